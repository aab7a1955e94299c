/*
 * Default skin for the Magnifier control: it draws the wrapped content and, above it, a round lens
 * showing an enlarged copy of that content centred on the pointer. Mouse move and drag events call
 * show, which takes a snapshot of the content when the lens first appears. It then scales and
 * offsets that snapshot, clips it to a circle and places the frame and cross lines. Scroll events
 * change the scale factor or radius and redraw at the last pointer position. Leaving the control
 * or any change of the active property hides the lens, and dispose removes the handlers added in
 * the constructor.
 */
package com.view.magnifier;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;

/**
 * 放大镜的默认皮肤：内容之上一块跟随鼠标的圆形镜片
 */
public class MagnifierSkin extends SkinBase<Magnifier> {

    private final MagnifierBehavior behavior;
    private final ImageView lensView = new ImageView();
    private final Circle lensClip = new Circle();
    private final Circle frame = new Circle();
    private final Line hLine = new Line();
    private final Line vLine = new Line();
    /**
     * Child order is paint order, so the cross lines and frame are drawn over the enlarged image.
     */
    private final Group lens = new Group(lensView, hLine, vLine, frame);
    /**
     * Last position passed to show, reused by the scroll handler to redraw the lens.
     */
    private double mouseX;
    private double mouseY;
    // 加在控件上的处理器，换皮肤时在 dispose 中移除
    private final EventHandler<MouseEvent> moved = e -> show(e.getX(), e.getY());
    private final EventHandler<MouseEvent> exited = e -> lens.setVisible(false);
    /**
     * Assigned in the constructor, where the lambda captures the magnifier argument.
     */
    private final EventHandler<ScrollEvent> scrolled;

    public MagnifierSkin(Magnifier magnifier) {
        super(magnifier);
        behavior = new MagnifierBehavior(magnifier);
        // The circular clip turns the rectangular enlarged image into a round lens.
        lensView.setClip(lensClip);
        frame.setFill(null);
        frame.setStroke(Color.DIMGRAY);
        frame.radiusProperty().bind(magnifier.radiusProperty());
        frame.strokeWidthProperty().bind(magnifier.frameWidthProperty());
        for (Line line : new Line[] { hLine, vLine }) {
            line.strokeWidthProperty().bind(magnifier.scopeLineWidthProperty());
            line.visibleProperty().bind(magnifier.scopeLinesVisibleProperty());
        }
        // Unmanaged, so the lens, which is positioned by hand, does not take part in the control's
        // layout or size.
        lens.setManaged(false);
        // Mouse transparent, so pointer events pass through the lens to the content and the
        // control.
        lens.setMouseTransparent(true);
        lens.setVisible(false);
        // Content comes first and the lens second, so the lens paints on top; MagnifierTest reads
        // the lens as child 1.
        getChildren().addAll(magnifier.getContent(), lens);

        magnifier.addEventHandler(MouseEvent.MOUSE_MOVED, moved);
        magnifier.addEventHandler(MouseEvent.MOUSE_DRAGGED, moved);
        magnifier.addEventHandler(MouseEvent.MOUSE_EXITED, exited);
        // Any change of active hides the lens; after it turns on again, the next mouse move shows
        // it.
        registerChangeListener(magnifier.activeProperty(), o -> lens.setVisible(false));
        scrolled = e -> {
            double step = Math.signum(e.getDeltaY());
            if (magnifier.scalableOnScrollProperty().get()) {
                // Each scroll event moves the scale by 0.5 in the direction of the wheel delta,
                // never below 1; e.g. 1.5 with a negative delta gives 1.0 and stays there.
                magnifier.scaleFactorProperty().set(Math.max(1, magnifier.scaleFactorProperty().get() + step * 0.5));
            }
            if (magnifier.resizableOnScrollProperty().get()) {
                // The radius changes by 5 per event and never drops below 10.
                magnifier.radiusProperty().set(Math.max(10, magnifier.radiusProperty().get() + step * 5));
            }
            // Redraws at the last recorded pointer position, because this handler does not read
            // the event's coordinates.
            show(mouseX, mouseY);
        };
        magnifier.addEventHandler(ScrollEvent.SCROLL, scrolled);
    }

    /**
     * 镜片移到(x, y)，显示内容在该点附近放大后的样子
     */
    private void show(double x, double y) {
        mouseX = x;
        mouseY = y;
        Magnifier magnifier = getSkinnable();
        Node content = magnifier.getContent();
        Bounds bounds = content.getBoundsInParent();
        // The lens also hides when the pointer is outside the content's bounds within the skin.
        if (!magnifier.activeProperty().get() || !bounds.contains(x, y)) {
            lens.setVisible(false);
            return;
        }
        double radius = magnifier.radiusProperty().get();
        double scale = magnifier.scaleFactorProperty().get();
        // Pointer offset inside the content, in scaled pixels; with bounds starting at 0, scale 3
        // and pointer (50, 60), px is 150 and py is 180.
        double px = (x - bounds.getMinX()) * scale;
        double py = (y - bounds.getMinY()) * scale;
        // The snapshot is taken only while the lens is hidden, so changes to the content made
        // while it stays visible show up only after it hides and reappears.
        if (!lens.isVisible()) {
            // 镜片出现时取一次内容快照，移动时沿用
            lensView.setImage(content.snapshot(null, null));
        }
        lensView.setFitWidth(bounds.getWidth() * scale);
        lensView.setFitHeight(bounds.getHeight() * scale);
        // Shifts the image so that the scaled content point sits under the pointer; in the example
        // above it is laid out at (-100, -120).
        lensView.setLayoutX(x - px);
        lensView.setLayoutY(y - py);
        // The clip uses the image view's local coordinates, so its centre (px, py) maps back to
        // (x, y) in the skin.
        lensClip.setCenterX(px);
        lensClip.setCenterY(py);
        lensClip.setRadius(radius);
        frame.setCenterX(x);
        frame.setCenterY(y);
        hLine.setStartX(x - radius);
        hLine.setEndX(x + radius);
        hLine.setStartY(y);
        hLine.setEndY(y);
        vLine.setStartX(x);
        vLine.setEndX(x);
        vLine.setStartY(y - radius);
        vLine.setEndY(y + radius);
        lens.setVisible(true);
    }

    @Override
    public void dispose() {
        // Each handler added in the constructor is removed here, so that an old skin does not keep
        // reacting to events after the skin is replaced.
        getSkinnable().removeEventHandler(MouseEvent.MOUSE_MOVED, moved);
        getSkinnable().removeEventHandler(MouseEvent.MOUSE_DRAGGED, moved);
        getSkinnable().removeEventHandler(MouseEvent.MOUSE_EXITED, exited);
        getSkinnable().removeEventHandler(ScrollEvent.SCROLL, scrolled);
        super.dispose();
        behavior.dispose();
    }
}
