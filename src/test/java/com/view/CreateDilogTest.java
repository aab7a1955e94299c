/*
 * Shows a CreateDilog on its own stage, with an anonymous RenlatoDilog supplying the center and
 * foot nodes. The test checks that both nodes land in the root BorderPane and that the title label
 * follows putWinTitle. It then clicks the X button with a real Robot and waits for the dialog to
 * hide. It needs a display, because the click goes through the screen.
 */
package com.view;

import static application.ItemDetailTest.onFx;
import static org.junit.jupiter.api.Assertions.*;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.BorderPane;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class CreateDilogTest {

	@Test
	void dialogShowsItsContentAndAClickOnTheXHidesIt() throws Exception {
		Platform.startup(() -> {
		});
		// Keeps the toolkit running after the dialog's window closes, so the later onFx calls
		// still have an FX thread.
		Platform.setImplicitExit(false);
		Label center = new Label("能拨动你心弦的");
		Button foot = new Button("确定");
		CreateDilog dilog = onFx(() -> {
			CreateDilog d = new CreateDilog(new Stage());
			RenlatoDilog content = new RenlatoDilog() {
				public Node layoutCenter() {
					return center;
				}

				public Node layoutFoot() {
					return foot;
				}
			};
			d.putWinTitle("图片系统卷");
			d.putCenter(content);
			d.putFoot(content);
			d.show();
			return d;
		});
		BorderPane root = (BorderPane) dilog.getScene().getRoot();
		assertSame(center, root.getCenter());
		assertSame(foot, root.getBottom());
		// The title is looked up among nodes with the label style class, not by its position.
		assertTrue(root.lookupAll(".label").stream()
				.anyMatch(n -> "图片系统卷".equals(((Label) n).getText())));
		onFx(() -> {
			dilog.putWinTitle("视频系统卷");
			return null;
		});
		assertTrue(root.lookupAll(".label").stream()
				.anyMatch(n -> "视频系统卷".equals(((Label) n).getText())));

		// Gives the window time to appear on screen, so the robot clicks where the button really
		// is.
		Thread.sleep(500);
		onFx(() -> {
			Button close = (Button) root.lookupAll(".button").stream().filter(n -> "X".equals(((Button) n).getText()))
					.findFirst().get();
			// Screen coordinates of the button, whose centre the robot moves to.
			Bounds b = close.localToScreen(close.getBoundsInLocal());
			Robot robot = new Robot();
			robot.mouseMove(b.getCenterX(), b.getCenterY());
			robot.mouseClick(MouseButton.PRIMARY);
			return null;
		});
		// Polls for about five seconds until the window has hidden.
		for (int i = 0; i < 50 && onFx(dilog::isShowing); i++) {
			Thread.sleep(100);
		}
		assertFalse(onFx(dilog::isShowing));
	}
}
