/*
 * Checks MagnifierSkin on a 200x100 rectangle with scale factor 3 and radius 40, firing synthetic
 * mouse-moved events and reading the lens nodes back from the skin. All checks run inside one
 * runLater block on the FX thread. Any failure is passed back through a future, so the JUnit
 * thread sees it within ten seconds.
 */
package com.view.magnifier;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;

import org.junit.jupiter.api.Test;

class MagnifierTest {

	/**
	 * The scene and screen coordinates are set equal to the local ones.
	 */
	static void move(Magnifier magnifier, double x, double y) {
		magnifier.fireEvent(new MouseEvent(MouseEvent.MOUSE_MOVED, x, y, x, y, MouseButton.NONE, 0, false, false,
				false, false, false, false, false, false, false, false, null));
	}

	@Test
	void lensFollowsTheMouseEnlargedWhileActive() throws Exception {
		Platform.startup(() -> {
		});
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		Platform.runLater(() -> {
			try {
				Magnifier magnifier = new Magnifier(new Rectangle(200, 100, Color.CORNFLOWERBLUE));
				magnifier.activeProperty().set(false);
				magnifier.scaleFactorProperty().set(3);
				magnifier.radiusProperty().set(40);
				StackPane root = new StackPane(magnifier);
				new Scene(root, 200, 100);
				// applyCss and layout create the skin and size the content without showing a
				// window.
				root.applyCss();
				root.layout();
				// The lens is the skin's second child; inside it, the image view is first and the
				// frame is last.
				Group lens = (Group) ((SkinBase<?>) magnifier.getSkin()).getChildren().get(1);
				ImageView view = (ImageView) lens.getChildren().get(0);
				Circle frame = (Circle) lens.getChildren().get(3);

				// While inactive, the move leaves the lens hidden.
				move(magnifier, 50, 60);
				assertFalse(lens.isVisible());
				magnifier.activeProperty().set(true);
				move(magnifier, 50, 60);
				assertTrue(lens.isVisible());
				// The fit width is the 200-wide content times 3.
				assertEquals(600, view.getFitWidth());
				// The pointer offset 50 becomes 150 after scaling, so the image starts at 50 -
				// 150; y likewise gives 60 - 180.
				assertEquals(50 - 150, view.getLayoutX());
				assertEquals(60 - 180, view.getLayoutY());
				assertEquals(40, ((Circle) view.getClip()).getRadius());
				assertEquals(50, frame.getCenterX());
				move(magnifier, 120, 30);
				assertEquals(120, frame.getCenterX());
				// At x 120 the scaled offset is 360.
				assertEquals(120 - 360, view.getLayoutX());
				magnifier.activeProperty().set(false);
				// Turning active off hides the lens at once through the skin's change listener.
				assertFalse(lens.isVisible());
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			}
		});
		done.get(10, TimeUnit.SECONDS);
	}
}
