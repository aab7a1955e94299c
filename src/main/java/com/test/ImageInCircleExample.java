/*
 * Shows an image clipped to a circle and lets the user drag the image under a circle that stays
 * fixed on screen. A press stores the pointer position, and each drag moves the image by the
 * pointer's delta while moving the clip by the opposite delta. This is needed because the clip
 * lives in the image's own coordinates.
 */
package com.test;

import javafx.application.Application;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Circle;
import javafx.stage.Stage;

public class ImageInCircleExample extends Application {

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) {
		Pane root = new Pane();
		final ImageView imageView = new ImageView("http://images.example/uploads/sample.jpg");

		// Centre (300, 200) and radius 200 in the image's local coordinates; with the image at
		// layout (0, 0), that is the middle of the 600x400 scene.
		final Circle clip = new Circle(300, 200, 200);
		imageView.setClip(clip);

		root.getChildren().add(imageView);

		final ObjectProperty<Point2D> mouseAnchor = new SimpleObjectProperty<>();

		imageView.setOnMousePressed(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				mouseAnchor.set(new Point2D(event.getSceneX(), event.getSceneY()));
			}
		});

		imageView.setOnMouseDragged(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {

				// The delta is measured from the previous event, not from the press, because the
				// anchor is updated at the end of every drag event.
				double deltaX = event.getSceneX() - mouseAnchor.get().getX();
				double deltaY = event.getSceneY() - mouseAnchor.get().getY();

				imageView.setLayoutX(imageView.getLayoutX() + deltaX);
				imageView.setLayoutY(imageView.getLayoutY() + deltaY);
				// Dragging right by 10 raises layoutX by 10 and moves centerX from 300 to 290,
				// which keeps the circle at scene x = 300.
				clip.setCenterX(clip.getCenterX() - deltaX);
				clip.setCenterY(clip.getCenterY() - deltaY);
				mouseAnchor.set(new Point2D(event.getSceneX(), event.getSceneY()));
			}

		});

		primaryStage.setScene(new Scene(root, 600, 400));
		primaryStage.show();
	}
}
