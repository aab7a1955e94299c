/*
 * Builds an undecorated, non-resizable window owned by another stage, with a custom title bar at
 * the top of a BorderPane root. Dragging the bar moves the window, and its close button hides the
 * window. Callers set the title through putWinTitle and fill the body by passing a RenlatoDilog to
 * putCenter and putFoot, which place its center and foot nodes. Drag state is kept in two static
 * offsets that a mouse press writes and each later drag reads.
 */
package com.view;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.apache.log4j.Logger;

public class CreateDilog extends Stage {

    private Logger logger = Logger.getLogger(getClass());
    private  Stage stage;
    private CreateDilog instance;
    private BorderPane borderPane_root;
    private WindowButtons toolBar;
    /**
     * Static, so every instance shares one pair of offsets; this works because only one
     * press-then-drag sequence runs at a time.
     */
    private static double xOffset = 0;
    private static double yOffset = 0;


    /**
     * initStyle and initOwner are called before the window is ever shown, because Stage rejects
     * them once it has been shown.
     */
    public CreateDilog(Stage stage){
        this.initStyle(StageStyle.UNDECORATED);
        this.setResizable(false);
        this.initOwner(stage);
        this.stage = stage;
        this.instance = this;
        init();
    }

    /**
     * Always returns this same object, which the constructor stored.
     */
    public CreateDilog getInstance(){
        return this.instance;
    }


    /**
     * The scene wraps the root here, so later calls to putCenter and putFoot change the window's
     * content in place.
     */
    private void init(){
        this.borderPane_root = new BorderPane();
        this.setScene(new Scene(borderPane_root));
        borderPane_root.setStyle("-fx-background-color: white;-fx-background-radius: 10;-fx-border-color: #cddaea;-fx-border-radius: 5;");

        this.toolBar = new WindowButtons();
        this.toolBar.setStyle("-fx-background-color: #6699cc;");
        borderPane_root.setTop(this.toolBar);

        /*鼠标拖动工具栏*/
        this.toolBar.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // Stores the window position minus the pointer's screen position. For example, a
                // window at x=100 pressed at screen x=130 gives xOffset=-30, so dragging the
                // pointer to 200 moves the window to 170 and keeps the grab point under the
                // cursor.
                xOffset = getX() - event.getScreenX();
                yOffset = getY() - event.getScreenY();
            }
        });

        this.toolBar.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                setX(event.getScreenX() + xOffset);
                setY(event.getScreenY() + yOffset);
            }
        });

    }


    class WindowButtons extends AnchorPane {

        private  Label title;

        public WindowButtons(){
            setPrefSize(400,50);

            final Button closeBtn = new Button("X");
            closeBtn.setStyle("-fx-background-color: transparent");
            closeBtn.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // AnchorPane has no hide method, so this resolves to the enclosing stage's
                    // hide, which closes the whole dialog window.
                    hide();
                }
            });


            // The hover style is swapped on enter and reset on exit, so the button is transparent
            // whenever the pointer is not over it.
            closeBtn.setOnMouseEntered(new EventHandler<Event>() {
                @Override
                public void handle(Event event) {
                    closeBtn.setStyle("-fx-background-color: #d4d0c8");
                }
            });

            closeBtn.setOnMouseExited(new EventHandler<Event>() {
                @Override
                public void handle(Event event) {
                    closeBtn.setStyle("-fx-background-color: transparent");
                }
            });

            HBox box = new HBox();
            box.getChildren().addAll(closeBtn);


            getChildren().add(box);
            AnchorPane.setTopAnchor(box, 0.0);
            AnchorPane.setRightAnchor(box, 0.0);

            title = new Label("");
            title.setFont(Font.font("黑体", FontWeight.BOLD, 14));
            title.setTextFill(Color.WHITE);
            title.setPrefWidth(400);
            title.setWrapText(true);
            // Mouse-transparent, so presses on the title fall through to the bar and dragging
            // still works over the text.
            title.setMouseTransparent(true);
        }

        public void setWinTitle(String text){
            this.title.setText(text);
            // The label joins the bar only on the first call; adding the same node twice would
            // fail as a duplicate child.
            if (!getChildren().contains(title)) {
                getChildren().add(title);
            }
            AnchorPane.setTopAnchor(title, 10.0);
            AnchorPane.setLeftAnchor(title, 20.0);

        }
    }


    public void putWinTitle(final String text){
        this.toolBar.setWinTitle(text);
    }


    /**
     * Calls layoutCenter on every use and replaces any center set earlier.
     */
    public void putCenter(RenlatoDilog dilog){
        borderPane_root.setCenter(dilog.layoutCenter());
    }

    public void putFoot(RenlatoDilog dilog){
        borderPane_root.setBottom(dilog.layoutFoot());
    }
}
