/*
 * Runs a standalone JavaFX application that shows one image inside a Magnifier control. Each
 * setting is held in a local property, given a starting value, then bound to the matching
 * magnifier property, so changing the local value updates the magnifier. Radius is bound both ways
 * and the other settings one way. The window is shown first, and the image and magnifier are then
 * built and placed in the center.
 */
package com.view.magnifier;

import javafx.application.Application;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class MagnifierDemo2 extends Application {

    private BorderPane root;

    private DoubleProperty radius = new SimpleDoubleProperty();
    private DoubleProperty frameWidth = new SimpleDoubleProperty();
    private DoubleProperty scaleFactor = new SimpleDoubleProperty();
    private DoubleProperty scopeLineWidth = new SimpleDoubleProperty();
    private BooleanProperty scopeLinesVisible = new SimpleBooleanProperty();
    private BooleanProperty active = new SimpleBooleanProperty();
    private BooleanProperty scalableOnScroll = new SimpleBooleanProperty();
    private BooleanProperty resizableOnScroll = new SimpleBooleanProperty();

    @Override
    public void start(Stage stage) throws Exception {

        stage.setTitle("Magnifier");
        stage.setWidth(1000);
        stage.setHeight(700);

        root = new BorderPane();
        root.setPadding(new Insets(10));

        Scene scene = new Scene(root, Color.CORNSILK);

        stage.setScene(scene);

        // The stage is shown before its content exists; the scene updates when the magnifier is
        // later set as the center.
        stage.show();

        ImageView imageView = new ImageView(new Image("http://img0.ph.126.net/RMdbAcwEqja6GXT1txwlMQ==/6631675795628700075.jpg"));
        imageView.setFitHeight(620);
        // preserveRatio is left false, so the image is stretched to exactly 420 by 620.
        imageView.setFitWidth(420);
        Magnifier magnifier = new Magnifier(imageView);

        radius.setValue(50);
        // Bidirectional, so a change made on either side reaches the other.
        magnifier.radiusProperty().bindBidirectional(radius);

        frameWidth.setValue(3);
        // One-way bindings make these magnifier properties follow the local values; setting them
        // directly on the magnifier would throw, because a bound property cannot be set.
        magnifier.frameWidthProperty().bind(frameWidth);

        scaleFactor.setValue(3);
        magnifier.scaleFactorProperty().bind(scaleFactor);

        scopeLineWidth.setValue(1.5);
        magnifier.scopeLineWidthProperty().bind(scopeLineWidth);

        scopeLinesVisible.setValue(false);
        magnifier.scopeLinesVisibleProperty().bind(scopeLinesVisible);

        active.setValue(true);
        magnifier.activeProperty().bind(active);

        scalableOnScroll.setValue(false);
        magnifier.scalableOnScrollProperty().bind(scalableOnScroll);

        resizableOnScroll.setValue(false);
        magnifier.resizableOnScrollProperty().bind(resizableOnScroll);

        root.setCenter(magnifier);

    }

    /**
     * Starts the JavaFX runtime, which creates this application and calls start on the FX thread.
     */
    public static void main(String[] args) {
        launch(args);
    }
}
