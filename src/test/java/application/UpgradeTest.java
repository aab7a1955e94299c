/*
 * Drives the upgrade button of Main's version pane against a temporary user folder and its
 * database. The first press has no THREAD_NUM entry and must leave H4.jar unchanged. After a
 * sleeping process's pid is stored as THREAD_NUM, a second press must end that process, replace
 * H4.jar with H4update.jar and copy VERSION_SYS into VERSION_NOW.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import com.renlato.util.JdbcUtils;
import com.renlato.util.db.H4SYSDao;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpgradeTest {

	@TempDir
	Path user;

	@Test
	void upgradeButtonEndsTheOldProcessReplacesTheJarAndRecordsTheVersion() throws Exception {
		GLobal.user_dir = user.toString();
		// The version that the upgrade is expected to record as VERSION_NOW.
		H4SYSDao.me().updateSys("VERSION_SYS", "2.0");
		Path app = Files.createDirectories(user.resolve("app"));
		Files.writeString(app.resolve("H4.jar"), "old");
		Files.writeString(app.resolve("H4update.jar"), "new");
		Platform.startup(() -> {
		});
		AnchorPane pane = new Main().versionInfoPane();
		// The button is the first child of the pane's second child.
		Button upgrade = (Button) ((HBox) pane.getChildren().get(1)).getChildren().get(0);
		assertEquals("开始升级", upgrade.getText());

		upgrade.fire();
		assertEquals("old", Files.readString(app.resolve("H4.jar")), "no THREAD_NUM: nothing happens");

		// A sixty-second sleep process, which the upgrade must end well within the ten-second wait
		// below.
		Process old = new ProcessBuilder("sleep", "60").start();
		JdbcUtils.insert("insert into H4SYS(H4KEY,H4VALUE) values('THREAD_NUM',?)", new Object[] { "" + old.pid() });
		upgrade.fire();
		assertTrue(old.waitFor(10, TimeUnit.SECONDS));
		assertEquals("new", Files.readString(app.resolve("H4.jar")));
		assertFalse(Files.exists(app.resolve("H4update.jar")));
		assertEquals("2.0", H4SYSDao.me().find("VERSION_NOW").getH4value());
	}
}
