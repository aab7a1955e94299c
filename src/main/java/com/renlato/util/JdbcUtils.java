/*
 * Static JDBC helper for an embedded H2 file database kept under the user directory. The first use
 * of the class checks for the SFILE table and, if it is absent, calls initTable, which rebuilds
 * the schema, plain and full-text indexes and seed rows, then calls initdb to add sample
 * directories through MDirDao. Each helper (update, bachUpdate, insert, count, bachInsert, query)
 * opens its own connection through getConnection, binds the params array to the placeholders in
 * order from index 1, runs the statement and closes everything through release. No connection is
 * shared between calls.
 */
package com.renlato.util;

import application.GLobal;

import com.renlato.pojo.Dir;
import com.renlato.pojo.DirExt;
import com.renlato.util.db.MDirDao;
import com.renlato.util.db.ResultSetHandler;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

import javafx.application.Platform;

import org.apache.log4j.Logger;

public class JdbcUtils {

	private static Logger logger = Logger.getLogger(JdbcUtils.class);

	static {
		// Runs once, when the class is initialised; isTableExit answers true when no connection
		// can be opened, so a failed connection skips initialisation here instead of throwing.
		if (!JdbcUtils.isTableExit("SFILE")) {
			logger.info("start init db");
			JdbcUtils.initTable();
		}
	}

	/**
	 * Loads the H2 driver and opens the file database at <user_dir>/res/db/benefits; on a missing
	 * driver or SQL error it logs the URL and message and returns null, which query and
	 * isTableExit check for.
	 */
	public static Connection getConnection() {
		Connection conn = null;
		try {
			Class.forName("org.h2.Driver");
			conn = DriverManager.getConnection(
					"jdbc:h2:file:" + GLobal.user_dir + File.separator + "res" + File.separator + "db" + File.separator + "benefits", "sa", "123456");
		} catch (ClassNotFoundException | SQLException e) {
			logger.error("jdbc:h2:file:" + GLobal.user_dir + File.separator + "res" + File.separator + "db" + File.separator + "benefits");
			logger.error("DBConnectionPool create connection is failed:" + e.getMessage());
		}
		return conn;
	}

	/**
	 * Destroys and recreates every table it defines, since each script starts with DROP TABLE IF
	 * EXISTS, so calling it on a populated database loses all rows; initdb still runs afterwards
	 * even if the batch failed.
	 */
	public static void initTable() {

		// SFILE gets one row per file; ISEXIST and FILETYPE codes follow the inline notes, e.g.
		// ISEXIST 0 means the file is absent and any other value means present.
		String createSFile = "DROP TABLE IF EXISTS SFILE;"
				+ "CREATE TABLE  SFILE("
				+ "ID INT(10) NOT NULL AUTO_INCREMENT PRIMARY KEY, "
				+ "VID INT ," // 模型id
				+ "VNAME VARCHAR(200)," // 模型名称
				+ "VTYPE INT , " // 模型类型
				+ "FPATH VARCHAR(200)," // 文件绝对路径
				+ "FILENAME VARCHAR(200), "// 文件名
				+ "REMARK VARCHAR(250) , "// 备注
				+ "GRADE INT ,"// 等级
				+ "HIT INT ," // 点击次数
				+ "ISEXIST INT ," // 0不存在 else存在
				+ "FILETYPE INT ," // 0图片 1小视频 2漫画 3写真集
				+ "USETIME VARCHAR(20)"// 使用时间
				+ ");";

		// M_DIR rows are the series; M_EXT rows hang key/value pairs off a series through VID.
		String createMDir = "DROP TABLE IF EXISTS M_DIR;"
				+ "CREATE TABLE  M_DIR("
				+ "ID INT(10) NOT NULL AUTO_INCREMENT PRIMARY KEY, " // 系列id
				+ "NAME VARCHAR(100)," // 系列名称
				+ "GRADE INT, " // 总的点击次数
				+ "CREATETIME TIMESTAMP, " // 创建时间
				+ "LASTUSE TIMESTAMP, "// 最近使用时间
				+ "VTYPE INT ,"// 系列分类(美图,视频,漫画,系列写真集)
				+ "REMARK VARCHAR(250)"
				+ ");";

		String createMExt = "DROP TABLE IF EXISTS M_EXT;"
				+ "CREATE TABLE  M_EXT("
				+ "ID INT(10) NOT NULL AUTO_INCREMENT PRIMARY KEY, " // id
				+ "VID INT , " // 外键
				+ "KEYNAME VARCHAR(30), " // key字段
				+ "VALUESHOW VARCHAR(100) " // value字段
				+ ");";

		String createH4sys = "DROP TABLE IF EXISTS H4SYS;"
				+ "CREATE TABLE  H4SYS("
				+ "ID INT(10) NOT NULL AUTO_INCREMENT PRIMARY KEY, " // 全局字典
				+ "H4KEY VARCHAR(20) , " // key
				+ "H4VALUE VARCHAR(100)" // value
				+ ");";

		// Each of these strings packs a drop and a create into one batch entry, separated by a
		// semicolon, like the DROP/CREATE TABLE strings above.
		String indexFindfilePath = "drop index  if exists fullpath; create index findfile_path on SFILE(FPATH)";
		String indexFindfileName = "drop index  if exists filename; create index findfile_name on SFILE(FILENAME)";
		String indexModelvid = "drop index  if exists modelvid; create index modelvid on SFILE(VID)";
		String indexInfotype = "drop index  if exists infotype; create index infotype on SFILE(FILETYPE)";

		// ===========DIR增加索引========================
		String createH2indexDir = "DROP TABLE IF EXISTS H2INDEX_DIR; " +
				"CREATE TABLE H2INDEX_DIR(" +
				"ID INT(10) NOT NULL AUTO_INCREMENT PRIMARY KEY, " +
				"NAME VARCHAR(100)," +
				"IK_NAME VARCHAR(100)," +
				"DIR_ID INT(10), " +
				"CREATETIME TIMESTAMP,  " +
				"VTYPE INT ," +
				"REMARK VARCHAR(250),IK_REMARK VARCHAR(250),KEYNAME VARCHAR(200), VALUESHOW VARCHAR(200)" +
				")";
		
		// =============PIC 增加索引======================= 
		String createH2indexPic = "DROP TABLE IF EXISTS H2INDEX_PIC; " +
				"CREATE TABLE H2INDEX_PIC(" +
				"ID INT(10) NOT NULL AUTO_INCREMENT PRIMARY KEY, " + // ID
				"FILE_ID INT(10), " + // fileid
				"VID INT(10) ," + // 模型id
				"VNAME VARCHAR(230)," + // 模型名称
				"IK_VNAME VARCHAR(230)," + // 模型名称
				"VTYPE INT , " + // 模型类型
				"FPATH VARCHAR(200)," + // 文件绝对路径
				"FILENAME VARCHAR(200),"+
				"IK_FILENAME VARCHAR(200), "+
				"REMARK VARCHAR(250) ,"+
				"IK_REMARK VARCHAR(250), "+ // 备注
				"USETIME VARCHAR(20)," + // 使用时间
				"KEYNAME VARCHAR(200), "+
				"VALUESHOW VARCHAR(200)" + 
				")";
		
		// =============VEDIO 增加索引=======================
		String createH2indexVedio = "DROP TABLE IF EXISTS H2INDEX_VEDIO; " +
				"CREATE TABLE H2INDEX_VEDIO(" +
				"ID INT(10) NOT NULL AUTO_INCREMENT PRIMARY KEY," + // ID
				"FILE_ID INT(10), " + // fileid
				"VID INT(10) ," + // 模型id
				"VNAME VARCHAR(230)," + // 模型名称
				"IK_VNAME VARCHAR(230)," + // 模型名称
				"VTYPE INT , " + // 模型类型
				"FPATH VARCHAR(200)," + // 文件绝对路径
				"FILENAME VARCHAR(200),"+
				"IK_FILENAME VARCHAR(200), "+
				"REMARK VARCHAR(250)," +
				"IK_REMARK VARCHAR(250) , " + // 备注
				"USETIME VARCHAR(20)," + // 使用时间 
				"KEYNAME VARCHAR(200), "+
				"VALUESHOW VARCHAR(200)" + 
				")";
		
		// =================创建索引================================
		String createFtAlias = "CREATE ALIAS IF NOT EXISTS FT_INIT FOR \"org.h2.fulltext.FullText.init\"";
		// CREATE ALIAS maps FT_INIT to H2's FullText.init, and calling it registers the FT_
		// functions used later, so both must run before any FT_DROP_INDEX or FT_CREATE_INDEX
		// entry.
		String callFtInit = "CALL FT_INIT()";
		// 创建目录索引
		String dropFtH2indexDir = "CALL FT_DROP_INDEX('PUBLIC', 'H2INDEX_DIR')";
		// Indexes the IK_ copies rather than NAME and REMARK, plus CREATETIME and the key/value
		// columns, in the PUBLIC schema.
		String createFtH2indexDir = "CALL FT_CREATE_INDEX('PUBLIC', 'H2INDEX_DIR', 'IK_NAME,CREATETIME,IK_REMARK,KEYNAME,VALUESHOW');";
		// 创建美图文件索引
		String dropFtH2indexPic = "CALL FT_DROP_INDEX('PUBLIC', 'H2INDEX_PIC')";
		String createFtH2indexPic = "CALL FT_CREATE_INDEX('PUBLIC', 'H2INDEX_PIC', 'IK_VNAME,IK_FILENAME,IK_REMARK,USETIME,KEYNAME,VALUESHOW');";
		// 创建视频文件索引
		String dropFtH2indexVedio = "CALL FT_DROP_INDEX('PUBLIC', 'H2INDEX_VEDIO')";
		String createFtH2indexVedio = "CALL FT_CREATE_INDEX('PUBLIC', 'H2INDEX_VEDIO', 'IK_VNAME,IK_FILENAME,IK_REMARK,USETIME,KEYNAME,VALUESHOW');";
		
		
		
		//==========创建初始化系列分类===================
		String insertDir1 = "insert into M_DIR(name,grade,createtime,lastuse,vtype,remark) values('图片系统卷',1,'2012-10-23 13:31:33','2012-10-23 13:31:33',0,'non')";
		// Together with insertDir1 these seed one M_DIR row for each VTYPE 0 to 3; on the freshly
		// created table they receive IDs 1 to 4 in batch order.
		String insertDir2 = "insert into M_DIR(name,grade,createtime,lastuse,vtype,remark) values('视频系统卷',1,'2012-10-23 13:31:33','2012-10-23 13:31:33',1,'non')";
		String insertDir3 = "insert into M_DIR(name,grade,createtime,lastuse,vtype,remark) values('漫画系列卷',1,'2012-10-23 13:31:33','2012-10-23 13:31:33',2,'non')";
		String insertDir4 = "insert into M_DIR(name,grade,createtime,lastuse,vtype,remark) values('演员系列卷',1,'2012-10-23 13:31:33','2012-10-23 13:31:33',3,'non')";
		

		// Seeds the H4SYS dictionary with four key/value rows that other code reads by H4KEY.
		String insertH4sys1 = "insert into H4SYS(H4KEY,H4VALUE) values('DATA_REDO','0')";
		String insertH4sys2 = "insert into H4SYS(H4KEY,H4VALUE) values('H4LJ_INIT','3')";
		String insertH4sys3 = "insert into H4SYS(H4KEY,H4VALUE) values('VERSION_NOW','1.0')";
		String insertH4sys4 = "insert into H4SYS(H4KEY,H4VALUE) values('VERSION_SYS','1.0')";

		Statement pstat = null;
		Connection conn = null;
		try {
			

			// 执行create table 语句
			conn = getConnection();
			// All statements go into one batch on a single Statement and run in the order added:
			// tables first, then seed rows and indexes, FT_INIT, the H2INDEX tables, and finally
			// their full-text indexes, each depending on what came before it.
			pstat = conn.createStatement();
			pstat.addBatch(createSFile);
			pstat.addBatch(createMDir);
			pstat.addBatch(createMExt);
			pstat.addBatch(createH4sys);
			
			pstat.addBatch(insertDir1);
			pstat.addBatch(insertDir2);
			pstat.addBatch(insertDir3);
			pstat.addBatch(insertDir4);
			pstat.addBatch(insertH4sys1);
			pstat.addBatch(insertH4sys2);
			pstat.addBatch(insertH4sys3);
			pstat.addBatch(insertH4sys4);
			
			pstat.addBatch(indexFindfilePath);
			pstat.addBatch(indexFindfileName);
			pstat.addBatch(indexModelvid);
			pstat.addBatch(indexInfotype);
			// 执行 InitFulltext语句
			pstat.addBatch(createFtAlias);
			pstat.addBatch(callFtInit);
			// 执行 create ik_table 语句
			pstat.addBatch(createH2indexDir);
			pstat.addBatch(createH2indexPic);
			pstat.addBatch(createH2indexVedio);
			
			// 执行 增加索引并 create fulltext语句
			pstat.addBatch(dropFtH2indexDir);
			pstat.addBatch(createFtH2indexDir);
			pstat.addBatch(dropFtH2indexPic);
			pstat.addBatch(createFtH2indexPic);
			pstat.addBatch(dropFtH2indexVedio);
			pstat.addBatch(createFtH2indexVedio);
			
			// A SQLException from the batch is only printed below, so initialisation carries on to
			// the file deletion being skipped and initdb still running.
			pstat.executeBatch();
			// Deletes package/soft under the user directory after a successful batch; File.delete
			// removes only a file or empty directory and its false result is ignored.
			String softPath = GLobal.user_dir + File.separator + "package" + File.separator + "soft";
			new File(softPath).delete();
		} catch (SQLException e) {
			e.printStackTrace();
			
			
		} finally {
			// Close failures are swallowed so the connection close is still attempted after a
			// failing statement close.
			try {
				if (pstat != null) {
					pstat.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
			}
		}
		
		//===============初始化数据内容===================================
		//添加初始化数据
		initdb();
	}
	
	
	/**
	 * 初始化数据
	 */
	private static void initdb() {
		//初始化表格内容：	模拟写入数据
		Dir photoDir = new Dir();
		// Builds four sample Dir objects, one per VTYPE 0 to 3, each with its own list of DirExt
		// key/value pairs, all timestamped with the current time.
		photoDir.setCreatetime(new Timestamp(System.currentTimeMillis()));
		photoDir.setLastuse(new Timestamp(System.currentTimeMillis()));
		photoDir.setGrade(1);
		photoDir.setName("美女20岁系列图");
		photoDir.setRemark("");
		photoDir.setVtype(0);
		ArrayList<DirExt> photoExts = new ArrayList<DirExt>();
		DirExt photoExt1 = new DirExt();
		photoExt1.setKeyname("身体局部");
		photoExt1.setValueshow("美胸");
		photoExts.add(photoExt1);
		DirExt photoExt2 = new DirExt();
		photoExt2.setKeyname("行为艺术");
		photoExt2.setValueshow("性感舞姿");
		photoExts.add(photoExt2);
		DirExt photoExt3 = new DirExt();
		photoExt3.setKeyname("系列美女");
		photoExt3.setValueshow("腿模");
		photoExts.add(photoExt3);
		
		
		//初始化表格内容：	模拟写入数据
		Dir vediodir = new Dir();
		vediodir.setCreatetime(new Timestamp(System.currentTimeMillis()));
		vediodir.setLastuse(new Timestamp(System.currentTimeMillis()));
		vediodir.setGrade(1);
		vediodir.setName("大战淑女系列视频");
		vediodir.setRemark("");
		vediodir.setVtype(1);
		ArrayList<DirExt> videoExts = new ArrayList<DirExt>();
		DirExt videoExt1 = new DirExt();
		videoExt1.setKeyname("女演员身高");
		videoExt1.setValueshow("154-156");
		videoExts.add(videoExt1);
		DirExt videoExt2 = new DirExt();
		videoExt2.setKeyname("女演员肤色");
		videoExt2.setValueshow("奶白");
		videoExts.add(videoExt2);
		DirExt videoExt3 = new DirExt();
		videoExt3.setKeyname("影片情节");
		videoExt3.setValueshow("偷情");
		videoExts.add(videoExt3);
		DirExt videoExt4 = new DirExt();
		videoExt4.setKeyname("影片场所");
		videoExt4.setValueshow("澡堂");
		videoExts.add(videoExt4);
		
		
		//初始化表格内容：	模拟写入数据
		Dir comicDir = new Dir();
		comicDir.setCreatetime(new Timestamp(System.currentTimeMillis()));
		comicDir.setLastuse(new Timestamp(System.currentTimeMillis()));
		comicDir.setGrade(1);
		comicDir.setName("中文全彩家教女友");
		comicDir.setRemark("");
		comicDir.setVtype(2);
		ArrayList<DirExt> comicExts = new ArrayList<DirExt>();
		DirExt comicExt1 = new DirExt();
		comicExt1.setKeyname("剧情");
		comicExt1.setValueshow("可爱");
		comicExts.add(comicExt1);
		DirExt comicExt2 = new DirExt();
		comicExt2.setKeyname("年份");
		comicExt2.setValueshow("2015年11月");
		comicExts.add(comicExt2);
		
		
		//初始化表格内容：	模拟写入数据
		Dir albumDir = new Dir();
		albumDir.setCreatetime(new Timestamp(System.currentTimeMillis()));
		albumDir.setLastuse(new Timestamp(System.currentTimeMillis()));
		albumDir.setGrade(1);
		albumDir.setName("秋月小町专辑");
		albumDir.setRemark("");
		albumDir.setVtype(3);
		ArrayList<DirExt> albumExts = new ArrayList<DirExt>();
		DirExt albumExt1 = new DirExt();
		albumExt1.setKeyname("生日");
		albumExt1.setValueshow("1993-03-23");
		albumExts.add(albumExt1);
		DirExt albumExt2 = new DirExt();
		albumExt2.setKeyname("职业");
		albumExt2.setValueshow("艾薇女优");
		albumExts.add(albumExt2);
		try {
			// Each add opens its own connections through MDirDao after initTable's connection is
			// closed; an exception stops the remaining adds and is only printed.
			MDirDao.getInstance().add(photoDir, photoExts);
			MDirDao.getInstance().add(vediodir, videoExts);
			MDirDao.getInstance().add(comicDir, comicExts);
			MDirDao.getInstance().add(albumDir, albumExts);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
		

	/**
	 * 判断表名为tableName的表是否存在
	 * 
	 * @param tableName
	 *            表名
	 */
	public static boolean isTableExit(String tableName) {
		// Looks the name up through DatabaseMetaData.getTables, where the name is a pattern; H2
		// stores unquoted names upper case, so callers pass e.g. "SFILE", and any matching row
		// gives true.
		boolean result = false;
		ResultSet rs = null;
		Connection conn = getConnection();
		if (conn == null) {
			// No connection counts as "exists", which keeps the static block from calling
			// initTable.
			return true;
		}
		try {
			rs = conn.getMetaData().getTables(null, null, tableName, null);
			if (rs.next()) {
				result = true;
			}
			rs.close();
		} catch (SQLException e) {
			// A metadata error ends the application: file handles are closed, GLobal.shutdown runs
			// and the JavaFX platform exits; the method then returns false.
			Lockfile.me().stop();
			GLobal.shutdown();
			Platform.exit();	
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
			}
		}
		return result;
	}

	/**
	 * 实现帮助删除、修改
	 */
	public static int update(String sql, Object[] params) throws SQLException {
		// Returns executeUpdate's affected row count; null params means the SQL has no
		// placeholders, and rs stays null and is passed to release only for uniform cleanup.
		Connection conn = null;
		PreparedStatement pstat = null;
		ResultSet rs = null;
		int total = 0;
		try {
			conn = getConnection();
			pstat = conn.prepareStatement(sql);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					pstat.setObject(i + 1, params[i]);
				}
			}
			total = pstat.executeUpdate();
		} finally {
			release(pstat, rs, conn);
		}
		return total;
	}

	/**
	 * 批量修改
	 */
	public static int bachUpdate(String sql, ArrayList<Object[]> paramList) throws SQLException {
		// Each Object[] fills the placeholders and becomes one batch entry on a single
		// PreparedStatement; paramList must not be null, and the per-entry counts are summed, e.g.
		// {1, 0, 2} gives 3.
		Connection conn = null;
		PreparedStatement pstat = null;
		ResultSet rs = null;
		int total = 0;
		try {
			conn = getConnection();
			pstat = conn.prepareStatement(sql);
			for (Object[] params : paramList) {
				for (int i = 0; i < params.length; i++) {
					pstat.setObject(i + 1, params[i]);
				}
				pstat.addBatch();
			}

			for (int count : pstat.executeBatch()) {
				total += count;
			}
		} finally {
			release(pstat, rs, conn);
		}
		return total;
	}

	/**
	 * 实现添加数据
	 * 
	 * @return 新插入数据ID
	 */
	public static int insert(String sql, Object[] params) throws SQLException {
		// Returns the first generated key when one exists, otherwise falls back to the row count,
		// e.g. an insert with no key column returns 1.
		Connection conn = null;
		PreparedStatement pstat = null;
		ResultSet rs = null;
		int total = 0;
		try {
			conn = getConnection();
			pstat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					pstat.setObject(i + 1, params[i]);
				}
			}
			total = pstat.executeUpdate();
			ResultSet rs_col = pstat.getGeneratedKeys();
			if (rs_col.next()) {
				total = rs_col.getInt(1);
			}
		} finally {
			release(pstat, rs, conn);
		}
		return total;
	}

	/**
	 * 实现查询结果集返回单值数据
	 */
	public static int count(String sql, Object[] params) throws SQLException {
		// Returns the first column of the first row as an int, or 0 when the query yields no rows.
		Connection conn = null;
		PreparedStatement pstat = null;
		ResultSet rs = null;
		int total = 0;
		try {
			conn = getConnection();
			pstat = conn.prepareStatement(sql);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					pstat.setObject(i + 1, params[i]);
				}
			}
			rs = pstat.executeQuery();
			if (rs.next()) {
				total = rs.getInt(1);
			}
		} finally {
			release(pstat, rs, conn);
		}
		return total;
	}

	public static int[] bachInsert(String sql, ArrayList<Object[]> paramList) throws SQLException {
		Connection conn = null;
		PreparedStatement pstat = null;
		ResultSet rs = null;
		// Starts as a zero-filled array sized to paramList, replaced by executeBatch's per-entry
		// counts on success.
		int[] total = new int[paramList.size()];
		try {
			conn = getConnection();
			// Auto-commit is off, so the whole batch is committed once after executeBatch; on an
			// exception commit is never reached before release closes the connection.
			conn.setAutoCommit(false);
			pstat = conn.prepareStatement(sql);
			for (Object[] params : paramList) {
				for (int i = 0; i < params.length; i++) {
					pstat.setObject(i + 1, params[i]);
				}
				pstat.addBatch();
			}
			total = pstat.executeBatch();
			conn.commit();
		} finally {
			release(pstat, rs, conn);
		}
		return total;
	}

	/**
	 * 帮助查询
	 */
	public static Object query(String sql, Object[] params, ResultSetHandler handler) throws SQLException {
		// Returns null when no connection opens, otherwise whatever the handler builds; the
		// handler must finish reading rs before returning, because release closes it in the
		// finally block.
		Connection conn = null;
		PreparedStatement pstat = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			if (conn == null) {
				return null;
			}
			pstat = conn.prepareStatement(sql);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					pstat.setObject(i + 1, params[i]);
				}
			}
			rs = pstat.executeQuery();
			return handler.handler(rs);
		} finally {
			release(pstat, rs, conn);
		}
	}

	/**
	 * 用于释放连接资源
	 */
	public static void release(Statement pstat, ResultSet rs, Connection conn) {
		// Closes result set, then statement, then connection, skipping nulls; each failure is
		// printed and does not stop the later closes.
		if (rs != null) {
			try {
				rs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			rs = null;
		}
		if (pstat != null) {
			try {
				pstat.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 测试
	 */
	public static void main(String[] args) throws SQLException {
		// Referencing main first initialises the class, so the static block may already rebuild
		// the schema when SFILE is missing before initTable runs again here.
		initTable();
	}
}
