/*
 * Tests ItemDetail on the JavaFX thread, using small PNG files in a temporary folder that are
 * referred to by file URIs. One test checks that each picture ends up inside a Magnifier with a
 * context menu and download user data. The other checks that the download action copies the
 * picture's bytes. onFx is public and static, so other test classes reuse it to run work on the FX
 * thread and wait for the result.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import com.tellavan.pojo.WeiboInfo.Info;
import com.tellavan.pojo.WeiboInfo.Pic;
import com.view.magnifier.Magnifier;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ItemDetailTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void startToolkit() {
		Platform.startup(() -> {
		});
	}

	/**
	 * Runs work on the FX application thread and blocks the caller for at most 10 seconds; if work
	 * throws, the future never completes, so the caller gets a timeout instead of that exception.
	 */
	public static <T> T onFx(Supplier<T> work) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Platform.runLater(() -> result.complete(work.get()));
		return result.get(10, TimeUnit.SECONDS);
	}

	static String picture(String name) throws Exception {
		File file = dir.resolve(name).toFile();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		// Returns a file: URI string, so the picture can be used where a URL is expected.
		return file.toURI().toString();
	}

	@Test
	void pictureDetailPutsEveryLargePictureUnderAMagnifier() throws Exception {
		Info info = new Info();
		ArrayList<Pic> pics = new ArrayList<Pic>();
		for (String name : new String[] { "a.png", "b.png", "c.png" }) {
			Pic pic = new Pic();
			pic.setThumbnail_pic(picture(name));
			pics.add(pic);
		}
		// Only the second picture has a target, so exactly one magnifier's content should be a
		// StackPane.
		pics.get(1).setTarget("http://example.invalid/origin");
		info.setPic_urls(pics);
		info.setText("三张图");
		ItemDetail detail = onFx(() -> new ItemDetail(info, 280, null));
		VBox body = (VBox) ((ScrollPane) detail.getCenter()).getContent();
		// The third child of the scroll pane's VBox is expected to hold one Magnifier per picture.
		ObservableList<Node> images = ((VBox) body.getChildren().get(2)).getChildren();
		// Pictures may be added after construction, so the count is polled on the FX thread for
		// about five seconds.
		for (int i = 0; i < 100 && onFx(images::size) < 3; i++) {
			Thread.sleep(50);
		}
		assertEquals(3, images.size());
		int targets = 0;
		for (Node node : images) {
			Magnifier magnifier = (Magnifier) node;
			assertNotNull(magnifier.getContextMenu());
			if (magnifier.getContent() instanceof StackPane) {
				targets++;
			}
			// Each content's user data is expected to be download# followed by the picture's file
			// URI.
			assertTrue(magnifier.getContent().getUserData().toString().startsWith("download#file:"));
		}
		assertEquals(1, targets);
	}

	@Test
	void downloadActionWritesThePictureBytes() throws Exception {
		String source = picture("d.png");
		Info info = new Info();
		info.setText("");
		ItemDetail detail = onFx(() -> new ItemDetail(info, 280, null));
		File saved = dir.resolve("saved.jpg").toFile();
		// DummyAction is an inner class, so it is created on the detail; download is expected to
		// copy the bytes named by the download# source to the given path.
		detail.new DummyAction("下载图片").download(saved.getPath(), "download#" + source);
		assertArrayEquals(Files.readAllBytes(dir.resolve("d.png")), Files.readAllBytes(saved.toPath()));
	}
}
