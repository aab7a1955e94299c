/*
 * JavaFX control that holds a fixed content node and exposes the lens settings as properties; the
 * drawing comes from MagnifierSkin, which JavaFX creates through createDefaultSkin when no other
 * skin is set. Each property names this control as its bean and its own name, so listeners can
 * identify the source.
 */
package com.view.magnifier;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

/**
 * 放大镜控件：鼠标在内容上移动时，以圆形镜片显示鼠标下的内容，放大 scaleFactor 倍
 */
public class Magnifier extends Control {

    private final Node content;

    /**
     * Defaults: radius 50, frame width 3, scale factor 2, scope line width 1; the lens starts
     * active, while scope lines and both scroll options start off because a boolean property
     * without an initial value is false.
     */
    private final DoubleProperty radius = new SimpleDoubleProperty(this, "radius", 50);
    private final DoubleProperty frameWidth = new SimpleDoubleProperty(this, "frameWidth", 3);
    private final DoubleProperty scaleFactor = new SimpleDoubleProperty(this, "scaleFactor", 2);
    private final DoubleProperty scopeLineWidth = new SimpleDoubleProperty(this, "scopeLineWidth", 1);
    private final BooleanProperty scopeLinesVisible = new SimpleBooleanProperty(this, "scopeLinesVisible");
    private final BooleanProperty active = new SimpleBooleanProperty(this, "active", true);
    private final BooleanProperty scalableOnScroll = new SimpleBooleanProperty(this, "scalableOnScroll");
    private final BooleanProperty resizableOnScroll = new SimpleBooleanProperty(this, "resizableOnScroll");

    /**
     * Content is fixed for the control's life, with no setter; other content needs a new
     * Magnifier.
     */
    public Magnifier(Node content) {
        this.content = content;
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        return new MagnifierSkin(this);
    }

    public Node getContent() {
        return content;
    }

    public DoubleProperty radiusProperty() {
        return radius;
    }

    public DoubleProperty frameWidthProperty() {
        return frameWidth;
    }

    public DoubleProperty scaleFactorProperty() {
        return scaleFactor;
    }

    public DoubleProperty scopeLineWidthProperty() {
        return scopeLineWidth;
    }

    public BooleanProperty scopeLinesVisibleProperty() {
        return scopeLinesVisible;
    }

    public BooleanProperty activeProperty() {
        return active;
    }

    public BooleanProperty scalableOnScrollProperty() {
        return scalableOnScroll;
    }

    public BooleanProperty resizableOnScrollProperty() {
        return resizableOnScroll;
    }
}
