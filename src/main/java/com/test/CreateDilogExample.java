/*
 * Standalone JavaFX demo of CreateDilog: one anonymous RenlatoDilog supplies a padded label as
 * center and an OK button as foot, and that same object is handed to putCenter and putFoot after
 * the title is set, then the dialog is shown.
 */
package com.test;

import com.view.CreateDilog;
import com.view.RenlatoDilog;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class CreateDilogExample extends Application {

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) {
		CreateDilog dilog = new CreateDilog(primaryStage);
		RenlatoDilog content = new RenlatoDilog() {
			@Override
			public Node layoutCenter() {
				Label label = new Label("能拨动你心弦的，能撞击你灵魂的");
				label.setPadding(new Insets(30));
				return label;
			}

			@Override
			public Node layoutFoot() {
				Button ok = new Button("确定");
				// The button hides the dialog captured from start, not the primary stage.
				ok.setOnAction(e -> dilog.hide());
				HBox foot = new HBox(ok);
				foot.setPadding(new Insets(10));
				return foot;
			}
		};
		dilog.putWinTitle("图片系统卷");
		dilog.putCenter(content);
		dilog.putFoot(content);
		dilog.show();
	}
}
