/*
 * Lists the files of a fixed directory as URL strings in a ListView and draws each row as the
 * image loaded from that URL. The ListView asks the factory for a cell per visible row and reuses
 * those cells as it scrolls, so ImageListCell.updateItem runs on every rebinding and prints a
 * timestamp each time it builds an image.
 */
package com.test;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.scene.Scene;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.util.Callback;

public class ImageGallery extends Application {
 
    @SuppressWarnings("Convert2Diamond")
    @Override
    public void start(final Stage primaryStage) {
        final ListView<String> listView = new ListView<String>();
        final File file = new File("F:\\pic\\watch");
        final List<String> lst = new ArrayList<String>();
        // 目录不存在或不可读时画廊为空
        final File[] files = file.listFiles();
        // A null result from listFiles is replaced by an empty array, so the loop simply runs zero
        // times.
        for (final File f : files == null ? new File[0] : files) {
            try {
                lst.add(f.toURI().toURL().toExternalForm());
            } catch (final MalformedURLException ex) {
                Logger.getLogger(ImageGallery.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        listView.setItems(FXCollections.<String>observableArrayList(lst));
        // Called once per cell the ListView needs, not once per item.
        listView.setCellFactory(new Callback<ListView<String>, ListCell<String>>() {
            @Override
            public ListCell<String> call(ListView<String> p) {
                return new ImageListCell();
            }
        });
 
        StackPane root = new StackPane();
        root.getChildren().add(listView);
        Scene scene = new Scene(root, 500, 600);
 
        primaryStage.setTitle("Image Gallery");
        primaryStage.setScene(scene);
        primaryStage.show();
    }
 
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        launch(args);
    }
 
    private static class ImageListCell extends ListCell<String> {
        /**
         * Runs whenever the ListView binds this cell to another item or empties it; item is null
         * for an empty cell.
         */
        protected void updateItem(String item, boolean empty) {
            super.updateItem(item, empty);
            if (item != null) {

                // A new Image is built on every call, even for an item shown before, so scrolling
                // back and forth loads the same file again.
                final Image image = new Image(item);
                System.out.println("Update timestamp: " + System.currentTimeMillis()
                        + " load image " + item);
                final ImageView imageView = new ImageView(image);
                setGraphic(imageView);
            } else {
                // a reused cell that became empty must not keep showing its old image
                setGraphic(null);
            }
        }
    }
}
