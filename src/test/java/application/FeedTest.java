/*
 * Tests the feed code in Main, Weibo and ImageUT against a local HTTP server that serves files
 * written into a temporary folder. Before any test runs, startContentServer starts that server on
 * a free loopback port and publishes its address through the h4.server system property. It also
 * writes h4local.txt under the d: path, naming a home folder inside the temporary directory. Each
 * test then writes the JSON or image files it needs into the served folder. The folder and the
 * server are static and shared, so files left by one test can be seen by later ones.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import com.tellavan.pojo.WeiboInfo;
import com.tellavan.pojo.WeiboInfo.Info;
import com.renlato.util.JdbcUtils;
import com.web.ImageUT;
import com.web.Weibo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import javafx.application.Platform;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import org.fxmisc.flowless.VirtualFlow;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FeedTest {

	@TempDir
	static Path user;
	static Path served;
	static HttpServer server;
	static String address;

	@BeforeAll
	static void startContentServer() throws Exception {
		served = Files.createDirectories(user.resolve("served"));
		// Port 0 lets the system choose a free port, which is read back once the server has
		// started.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// The request path without its leading slash names a file in the served folder, e.g.
			// /weibo_1.json reads served/weibo_1.json.
			Path f = served.resolve(ex.getRequestURI().getPath().substring(1));
			byte[] body = Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
			// A response length of -1 sends the 404 with no body.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		server.start();
		address = "http://127.0.0.1:" + server.getAddress().getPort();
		// Set before any test creates Main or calls Weibo, so their requests can reach this
		// server.
		System.setProperty("h4.server", address);
		Files.createDirectories(Path.of("d:"));
		// The single line names the home folder where the first test later expects the downloaded
		// page to be saved under res.
		Files.writeString(Path.of("d:", "h4local.txt"), user.resolve("home") + "\n");
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/**
	 * Writes a blank ARGB PNG of the given size into the served folder, so it can be fetched from
	 * the server by name.
	 */
	static File picture(String name, int w, int h) throws Exception {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		File file = served.resolve(name).toFile();
		ImageIO.write(image, "png", file);
		return file;
	}

	@Test
	void initGathersTheWeiboPageAndThe163Albums() throws Exception {
		Files.writeString(served.resolve("weibo_1.json"), "{\"statuses\":[{\"text\":\"<b>你好</b>\",\"isLongText\":false,"
				+ "\"user\":{\"screen_name\":\"远山\"},\"pic_urls\":[{\"thumbnail_pic\":\"" + address + "/thumbnail/p1.jpg\"}],"
				+ "\"retweeted_status\":{\"text\":\"原文\",\"pic_urls\":[]}}]}");
		Files.writeString(served.resolve("pp163.json"), "[{\"ud\":{\"hostNickName\":\"网易\",\"hostAvatar\":\"a.jpg\"},"
				+ "\"window\":{\"PS\":{\"name\":\"秋日\"},\"pic960List\":{\"map\":{\"0\":{\"url\":\"big.jpg\","
				+ "\"tinyUrl\":\"tiny.jpg\",\"adurl\":\"http://target\"}}}}}]");
		Main main = new Main();
		main.init();
		Field field = Main.class.getDeclaredField("weibo");
		field.setAccessible(true);
		// The private weibo field is read by reflection to see the merged list of items.
		List<Info> items = ((WeiboInfo) field.get(main)).getStatuses();

		// Two items: the one Weibo status, followed by the one 163 album.
		assertEquals(2, items.size());
		Info post = items.get(0);
		assertEquals("远山", post.getUser().getScreen_name());
		assertTrue(post.isPic());
		assertNotNull(post.getRetweeted_status());
		// The larger picture's URL is expected to be the thumbnail URL with its thumbnail segment
		// replaced by bmiddle.
		assertEquals(address + "/bmiddle/p1.jpg", post.getPic_urls_bmiddle().get(0).getThumbnail_pic());
		Info album = items.get(1);
		// The album title from PS.name is expected to be wrapped as 《name》 and followed by a
		// comma.
		assertEquals("《秋日》,", album.getText());
		assertEquals("网易", album.getUser().getScreen_name());
		assertEquals("tiny.jpg", album.getPic_urls().get(0).getThumbnail_pic());
		assertEquals("big.jpg", album.getPic_urls_bmiddle().get(0).getThumbnail_pic());
		assertEquals("http://target", album.getPic_urls_bmiddle().get(0).getTarget());
		assertTrue(user.resolve("home/res/weibo_1.json").toFile().exists());
	}

	@Test
	void scrollingToTheBottomAppendsPagesTwoAndThreeOnceEach() throws Exception {
		picture("avatar.png", 30, 30);
		for (int p = 1; p <= 3; p++) {
			Files.writeString(served.resolve("weibo_" + p + ".json"), "{\"statuses\":[{\"text\":\"第" + p + "页\","
					+ "\"user\":{\"screen_name\":\"远山\",\"profile_image_url\":\"" + address + "/avatar.png\"}}]}");
		}
		// Removing the album file from the server and from the saved home copy keeps one status
		// per page, so the number of visible cells equals the number of pages loaded.
		Files.deleteIfExists(served.resolve("pp163.json"));
		Files.deleteIfExists(user.resolve("home/res/pp163.json"));
		Main main = new Main();
		main.init();
		JdbcUtils.count("select 1", null);
		// Starts the JavaFX toolkit, so onFx can run work on its thread.
		Platform.startup(() -> {
		});
		VirtualFlow<?, ?> flow = ItemDetailTest.onFx(() -> {
			Stage stage = new Stage();
			main.start(stage);
			return (VirtualFlow<?, ?>) ((BorderPane) stage.getScene().getRoot()).getCenter();
		});
		// Each round fires a burst of scroll events and expects exactly one more page: 2 cells,
		// then 3, and on the last round still 3, because only three pages exist on the server.
		for (int shown = 2; shown <= 4; shown++) {
			// 触底时一连串的滚动事件
			ItemDetailTest.onFx(() -> {
				for (int i = 0; i < 5; i++) {
					// The handler is called directly with a null event instead of firing a real
					// ScrollEvent.
					flow.getOnScroll().handle(null);
				}
				return null;
			});
			int expected = Math.min(shown, 3);
			// Polls up to 100 times at 50 ms, about five seconds, for the expected count.
			for (int i = 0; i < 100 && ItemDetailTest.onFx(() -> flow.visibleCells().size()) < expected; i++) {
				Thread.sleep(50);
			}
			// This extra wait gives a duplicate page load, triggered by the burst, time to appear
			// and break the equality.
			Thread.sleep(300);
			assertEquals(expected, ItemDetailTest.onFx(() -> flow.visibleCells().size()));
		}
	}

	@Test
	void missingOrBadContentGivesAnEmptyPageAndNoAlbums() throws Exception {
		// Points the code at an empty folder, so no saved copies from other tests are found.
		GLobal.user_dir = user.resolve("empty").toString();
		// Page 7 and the album file are not on the server, so both requests get a 404.
		Weibo.me().getFileFromServer(7);
		Weibo.me().getFileFromServer();
		assertTrue(Weibo.me().reOriginal(7).getStatuses().isEmpty());
		// Without an album file, reOriginal() gives null, whereas a missing page gives an empty
		// status list.
		assertNull(Weibo.me().reOriginal());
		// Malformed JSON for page 8 must also give an empty list.
		Files.writeString(served.resolve("weibo_8.json"), "{not json");
		Weibo.me().getFileFromServer(8);
		assertTrue(Weibo.me().reOriginal(8).getStatuses().isEmpty());
	}

	@Test
	void smallThumbnailFallbackCutsZoomsAndWritesAJpeg() throws Exception {
		picture("tall.png", 300, 1000);
		ImageUT ut = new ImageUT();
		File f = ut.getpic(address + "/tall.png");
		File cut = File.createTempFile("h4cut", "jpg");
		try (FileOutputStream fos = new FileOutputStream(cut)) {
			// Cuts the top 800 rows of the 300x1000 picture at full width.
			ut.cutImage(f, fos, 0, 0, ut.getImageSize(f)[0], 800);
		}
		assertArrayEquals(new int[] { 300, 800 }, ut.getImageSize(cut));
		File out = File.createTempFile("h4out", "jpg");
		ut.writeHighQuality(ut.zoomImage(cut), out);
		// zoomImage is expected to scale 300x800 down to 45x120, which is 0.15 of each side.
		assertArrayEquals(new int[] { 45, 120 }, ut.getImageSize(out));
		// The written file is checked by its content, which must be JPEG, not by its name.
		try (ImageInputStream in = ImageIO.createImageInputStream(out)) {
			ImageReader reader = ImageIO.getImageReaders(in).next();
			assertEquals("JPEG", reader.getFormatName().toUpperCase());
		}
	}

	@Test
	void cutStopsAtThePictureEdge() throws Exception {
		File f = picture("short.png", 200, 300);
		File cut = File.createTempFile("h4cut", "jpg");
		try (FileOutputStream fos = new FileOutputStream(cut)) {
			// The requested region, 500x800 from (0, 100), runs past the 200x300 picture, so the
			// cut is 200 wide and 300 - 100 = 200 tall.
			new ImageUT().cutImage(f, fos, 0, 100, 500, 800);
		}
		assertArrayEquals(new int[] { 200, 200 }, new ImageUT().getImageSize(cut));
	}
}
