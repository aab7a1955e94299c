/*
 * Database and full-text index tests that share one H2 database under a temporary user folder; it
 * is set up by the first query, run before all tests. The tests rely on the folders, extensions
 * and system entries that the setup seeds. They add rows without removing them, so each test uses
 * its own ids, paths and words to keep its searches apart from the others. The file-lock test
 * reads /proc/self/fd, so it runs only where that directory exists.
 */
package com.renlato.util;

import static org.junit.jupiter.api.Assertions.*;

import application.GLobal;

import com.renlato.pojo.Dir;
import com.renlato.pojo.Dircell;
import com.renlato.pojo.H4Sys;
import com.renlato.pojo.SFile;
import com.renlato.util.db.BeanListHandler;
import com.renlato.util.db.H4SYSDao;
import com.renlato.util.db.MDirDao;
import com.renlato.util.db.SFileDao;
import com.renlato.util.lucene.CZIKAnaUtil;
import com.renlato.util.lucene.H2FulltextUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseTest {

	@TempDir
	static Path user;
	/**
	 * Index utility shared by all tests, obtained when the class loads.
	 */
	static H2FulltextUtil ft = H2FulltextUtil.me();

	@BeforeAll
	static void openDatabase() throws Exception {
		GLobal.user_dir = user.toString();
		JdbcUtils.count("select 1", null);
	}

	/**
	 * Builds a file row in folder 5 with type 0; usetime is a yyyyMMdd string such as 20160101.
	 */
	static SFile file(int id, String fpath, String usetime) {
		SFile sf = new SFile();
		sf.setId(id);
		sf.setVid(5);
		sf.setVname("美女20岁系列图");
		sf.setVtype(0);
		sf.setFpath(fpath);
		sf.setFilename(new File(fpath).getName());
		sf.setRemark("");
		sf.setUsetime(usetime);
		return sf;
	}

	/**
	 * Formats a date as dd/MM/yyyy, the form that queryTimeDir and queryTimeFile take here.
	 */
	static String day(long millis) {
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date(millis));
	}

	@Test
	void setUpCreatesTablesSeriesSeedsAndSystemEntries() throws Exception {
		assertTrue(new File(user.toFile(), "res/db/benefits.mv.db").exists());
		// The seeds are expected to be eight folders, with ids 1 to 8, carrying eleven extension
		// rows.
		assertEquals(8, JdbcUtils.count("select count(*) from M_DIR where ID <= 8", null));
		assertEquals(11, JdbcUtils.count("select count(*) from M_EXT where VID <= 8", null));
		assertEquals(1, JdbcUtils.count("select count(*) from M_DIR where NAME = '演员系列卷' and VTYPE = 3", null));
		assertEquals(H4SYSDao.me().find("VERSION_NOW").getH4value(), H4SYSDao.me().find("VERSION_SYS").getH4value());
		assertEquals("3", H4SYSDao.me().find("H4LJ_INIT").getH4value());
		assertNull(H4SYSDao.me().find("THREAD_NUM"));
		H4SYSDao.me().updateSys("DATA_REDO", "1");
		assertEquals("1", H4SYSDao.me().find("DATA_REDO").getH4value());
		// count(*) aliased as ID and a literal aliased as H4KEY go through BeanListHandler's
		// case-insensitive label-to-setter match, so the row count arrives through setId.
		List<?> counted = (List<?>) JdbcUtils.query("select count(*) as ID, 'ROWS' as H4KEY from H4SYS", null,
				new BeanListHandler(H4Sys.class));
		assertEquals(4, ((H4Sys) counted.get(0)).getId());
	}

	@Test
	void folderSearchFindsSeededFolderWithItsKeyValues() {
		List<Dircell> found = ft.queryDir(new String[] { "美女" });
		assertEquals(1, found.size());
		Dircell cell = found.get(0);
		assertEquals("美女20岁系列图", cell.getDirName());
		assertEquals("图片系统卷", cell.getDirTypeName());
		// Key values are name: value pairs joined by " | ".
		assertEquals("身体局部: 美胸 | 行为艺术: 性感舞姿 | 系列美女: 腿模", cell.getDirKeyValue());
		Dir dir = MDirDao.getInstance().find(cell.getDirId());
		assertEquals("美女20岁系列图", dir.getName());
		assertEquals(3, dir.getPicext().size());
		// An unknown folder id gives null.
		assertNull(MDirDao.getInstance().find(9999));
		assertTrue(ft.queryDir(new String[] { "不存在的词" }).isEmpty());
		List<Dircell> album = ft.queryDir(new String[] { "艾薇女优" });
		assertEquals("秋月小町专辑", album.get(0).getDirName());
		assertEquals("生日: 1993-03-23 | 职业: 艾薇女优", album.get(0).getDirKeyValue());
	}

	@Test
	void filesGoToThePictureOrVideoTableByExtension() {
		ft.addFileDocument(file(101, "/pics/春天花园.JPG", "20160101"));
		ft.addFileDocument(file(102, "/videos/春天花园.mp4", "20160101"));
		List<SFile> pics = ft.queryFile(new String[] { "花园" }, 0);
		List<SFile> videos = ft.queryFile(new String[] { "花园" }, 1);
		assertEquals(1, pics.size());
		assertEquals("/pics/春天花园.JPG", pics.get(0).getFpath());
		// keyname joins the folder's key names with spaces.
		assertEquals("身体局部 行为艺术 系列美女", pics.get(0).getKeyname());
		assertEquals(1, videos.size());
		assertEquals("/videos/春天花园.mp4", videos.get(0).getFpath());
		// An empty search word gives null rather than an empty list.
		assertNull(ft.queryFile(new String[] { "" }, 0));
	}

	@Test
	void timeSearchKeepsOnlyTheWeekBeforeTheDate() throws Exception {
		// Dated 25, 19 and 18 April 2016; a search from 25/04/2016 keeps dates up to six days
		// before and drops the one seven days before.
		ft.addFileDocument(file(201, "/week/in.png", "20160425"), 0);
		ft.addFileDocument(file(202, "/week/edge.png", "20160419"), 0);
		ft.addFileDocument(file(203, "/week/out.png", "20160418"), 0);
		List<String> paths = new ArrayList<String>();
		for (SFile sf : ft.queryTimeFile("25/04/2016", 0)) {
			paths.add(sf.getFpath());
		}
		assertTrue(paths.containsAll(List.of("/week/in.png", "/week/edge.png")));
		assertFalse(paths.contains("/week/out.png"));

		long dayMs = 24L * 3600 * 1000;
		Dir old = new Dir();
		old.setName("旧相册");
		old.setGrade(1);
		old.setRemark("");
		old.setVtype(0);
		// Created 30 days ago, so it falls outside a week ending tomorrow.
		old.setCreatetime(new Timestamp(System.currentTimeMillis() - 30 * dayMs));
		old.setLastuse(old.getCreatetime());
		ArrayList<com.renlato.pojo.DirExt> exts = new ArrayList<com.renlato.pojo.DirExt>();
		MDirDao.getInstance().add(old, exts);
		assertNotNull(old.getId());
		// A week ending tomorrow covers the seeded folder, which was created at setup in this run,
		// but not the folder dated 30 days ago.
		List<Dircell> thisWeek = ft.queryTimeDir(day(System.currentTimeMillis() + dayMs));
		assertTrue(thisWeek.stream().anyMatch(c -> c.getDirName().equals("美女20岁系列图")));
		assertFalse(thisWeek.stream().anyMatch(c -> c.getDirName().equals("旧相册")));
		assertTrue(ft.queryTimeDir(day(System.currentTimeMillis())).stream()
				.anyMatch(c -> c.getDirName().equals("美女20岁系列图")), "folders made on the day itself");
		// A search from 29 days ago covers the folder created one day before that date.
		assertTrue(ft.queryTimeDir(day(System.currentTimeMillis() - 29 * dayMs)).stream()
				.anyMatch(c -> c.getDirId().equals(old.getId())));
	}

	@Test
	void deleteAndUpdateIndexRows() {
		SFile sf = file(301, "/del/荷塘月色.jpg", "20160101");
		ft.addFileDocument(sf);
		assertEquals(1, ft.queryFile(new String[] { "荷塘月色" }, 0).size());
		sf.setFpath("/del/江南烟雨.jpg");
		sf.setFilename("江南烟雨.jpg");
		ft.updateFileIndex(sf);
		assertTrue(ft.queryFile(new String[] { "荷塘月色" }, 0).isEmpty());
		assertEquals(1, ft.queryFile(new String[] { "烟雨" }, 0).size());
		ft.deleteFileIndex(sf);
		assertTrue(ft.queryFile(new String[] { "烟雨" }, 0).isEmpty());

		// Updating the index for a file that was never added must not add it.
		ft.updateFileIndex(file(302, "/del/从未加入.jpg", "20160101"));
		assertTrue(ft.queryFile(new String[] { "加入" }, 0).isEmpty());

		// Renaming a seeded folder removes its old word from search, and its key values stay
		// attached under the new name.
		Dircell cell = ft.queryDir(new String[] { "淑女" }).get(0);
		Dir dir = MDirDao.getInstance().find(cell.getDirId());
		dir.setName("大战绅士系列视频");
		ft.updateDirIndex(dir);
		assertTrue(ft.queryDir(new String[] { "淑女" }).isEmpty());
		assertEquals("女演员身高: 154-156 | 女演员肤色: 奶白 | 影片情节: 偷情 | 影片场所: 澡堂",
				ft.queryDir(new String[] { "绅士" }).get(0).getDirKeyValue());
	}

	@Test
	void chineseTextIsSplitIntoWords() {
		// The analyzer keeps 20岁 together as one word.
		assertEquals(List.of("美女", "20岁", "系列", "图"), CZIKAnaUtil.IKAnalysisList("美女20岁系列图"));
		assertEquals("大战 淑女 系列 视频", CZIKAnaUtil.IKAnalysisSTR("大战淑女系列视频"));
	}

	/**
	 * Tells whether this process holds an open descriptor for the file, by resolving each link
	 * under /proc/self/fd; links that cannot be read, such as ones closed during the listing,
	 * count as no match.
	 */
	static boolean held(Path file) throws Exception {
		try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
			return fds.anyMatch(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(file);
				} catch (Exception e) {
					return false;
				}
			});
		}
	}

	/**
	 * Polls for about five seconds until the held state matches, then asserts it with the path as
	 * the message.
	 */
	static void await(Path file, boolean state) throws Exception {
		for (int i = 0; i < 100 && held(file) != state; i++) {
			Thread.sleep(50);
		}
		assertEquals(state, held(file), file.toString());
	}

	@Test
	void lockfileHoldsAndReleasesTheFilesOfTheFileTable() throws Exception {
		Path a = Files.writeString(user.resolve("a.jpg"), "a");
		Path b = Files.writeString(user.resolve("b.mp4"), "b");
		for (Path p : List.of(a, b)) {
			JdbcUtils.insert("insert into SFILE(VID,FPATH,FILENAME) values(?,?,?)",
					new Object[] { 5, p.toString(), p.getFileName().toString() });
		}
		// Inserting SFILE rows is expected to fill SFileDao.file_dirs, mapping each path to folder
		// id 5.
		assertEquals(5, SFileDao.file_dirs.get(a.toString()));
		assertEquals(5, SFileDao.file_dirs.get(b.toString()));
		// initlockdb is expected to open every file of the file table; pollLock releases one path,
		// addLock opens it again, and stop releases all of them.
		Lockfile.me().initlockdb();
		await(a, true);
		await(b, true);
		Lockfile.me().pollLock(a.toString());
		await(a, false);
		// Releasing a keeps b open.
		assertTrue(held(b));
		// Releasing a path that was never locked must not throw.
		Lockfile.me().pollLock(user.resolve("none.jpg").toString());
		Lockfile.me().addLock(a.toString());
		Lockfile.me().addLock(b.toString());
		await(a, true);
		Lockfile.me().stop();
		await(a, false);
		await(b, false);
	}
}
