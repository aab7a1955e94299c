/*
 * Keeps rows in H2 index tables for directories and for picture or video files. It queries them
 * through H2's FT_SEARCH_DATA full-text function, or by a date window covering the given day and
 * the six days before it. Names, file names and remarks are stored next to their IK-segmented,
 * space-joined forms so searches can match single words. Updates are a delete followed by an
 * insert; for files, the insert runs only if the delete removed a row. SQL errors are printed and
 * swallowed, and query methods that hit one fall back to an empty list.
 */
package com.renlato.util.lucene;

import com.google.common.io.Files;
import com.renlato.pojo.Dir;
import com.renlato.pojo.DirExt;
import com.renlato.pojo.Dircell;
import com.renlato.pojo.SFile;
import com.renlato.util.JdbcUtils;
import com.renlato.util.db.BeanListHandler;
import com.renlato.util.db.MDirDao;
import com.web.StringUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 全文检索工具
 */
public class H2FulltextUtil {

	Logger logger = Logger.getLogger(getClass());
	/**
	 * Day format for USETIME bounds in queryTimeFile; for example, 25 April 2016 becomes 20160425.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Timestamp format for the CREATETIME bounds in queryTimeDir.
	 */
	private SimpleDateFormat format_timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private static H2FulltextUtil h2ft = null;
	
	public H2FulltextUtil() {
	}

	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static H2FulltextUtil me(){
		if(h2ft == null){
			h2ft = new H2FulltextUtil();
		}
		return h2ft;
	}
	
	/**
	 * 给 h2全文索引数据库增加目录记录
	 * @param dir
	 */
	public void addDirDocument(Dir dir){
		ArrayList<DirExt> picext = dir.getPicext();
		StringBuffer key = new StringBuffer();
		StringBuffer value = new StringBuffer();

		if(picext != null && picext.size() > 0){
			for(int i = 0; i< picext.size(); i++){
				DirExt dirext = picext.get(i);
				// Entries are separated by one space with none after the last, so keys "color" and
				// "size" give "color size".
				if(i== picext.size()-1){
					key.append(dirext.getKeyname());
					value.append(dirext.getValueshow());
				}else{
					key.append(dirext.getKeyname()+" ");
					value.append(dirext.getValueshow()+" ");
				}
			}
		}
		String sql = "insert into H2INDEX_DIR(NAME,IK_NAME ,DIR_ID ,CREATETIME ,VTYPE ,REMARK,"
				    + "IK_REMARK ,KEYNAME , VALUESHOW) values(?,?,?,?,?,?,?,?,?)";
		// IK columns hold the space-joined segmentation of the name and the remark next to the raw
		// text.
		Object[] params = new Object[]{ dir.getName(),CZIKAnaUtil.IKAnalysisSTR(dir.getName()),
				dir.getId(),dir.getCreatetime(),dir.getVtype(),dir.getRemark(),
				CZIKAnaUtil.IKAnalysisSTR(dir.getRemark()),key.toString().trim(),value.toString().trim()};
		try {
			JdbcUtils.insert(sql, params);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 给 h2全文索引数据库增加 文件记录
	 * @param sf
	 */
	public void addFileDocument(SFile sf){
		String extensionName  = Files.getFileExtension(sf.getFpath());
		// Picture and zip extensions map to 0 and video to 1; any other extension stays 0, the
		// picture table.
		int type = 0;
		if(StringUtils.isPic(extensionName) || StringUtils.isZip(extensionName)){
			type = 0;
		}else if(StringUtils.isVedio(extensionName)){
			type =  1;
		}
		addFileDocument(sf,type);
	}
	
	/**
	 * 给 h2全文索引数据库增加 文件记录
	 * @param sf
	 * @param type，0 : pic ; 1:vedio
	 */
	public void addFileDocument(SFile sf,int type){
		String tbname = null;
		if(type  == 0){
			tbname = "H2INDEX_PIC";
		}else if(type == 1){
			tbname = "H2INDEX_VEDIO";
		}
		Dir dir = MDirDao.getInstance().find(sf.getVid());
		StringBuffer key = new StringBuffer();
		StringBuffer value = new StringBuffer();
		// Extension pairs come from the file's directory, found by its vid; with no directory,
		// KEYNAME and VALUESHOW are stored as empty strings.
		if(dir != null){
			ArrayList<DirExt> picext = dir.getPicext();
			for(DirExt dirext : picext){
				// Every pair gets a trailing space, and the trim when the parameters are built
				// removes the last one.
				key . append(dirext.getKeyname() + " ");
				value.append(dirext.getValueshow() + " ");
			}
		}
		
		String sql = "insert into "+tbname+"(FILE_ID, VID,VNAME,IK_VNAME ,VTYPE , FPATH ,FILENAME,IK_FILENAME ,"
				+ " REMARK,IK_REMARK , USETIME,KEYNAME,VALUESHOW ) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] params = new Object[]{sf.getId(),sf.getVid(),sf.getVname(),CZIKAnaUtil.IKAnalysisSTR(sf.getVname()),
				sf.getVtype(),sf.getFpath(),sf.getFilename(),CZIKAnaUtil.IKAnalysisSTR(sf.getFilename()),
				sf.getRemark(),CZIKAnaUtil.IKAnalysisSTR(sf.getRemark()),sf.getUsetime(),key.toString().trim(),value.toString().trim()};
				try {
					JdbcUtils.insert(sql, params);
				} catch (SQLException e) {
					e.printStackTrace();
				}
	}
	
	/**
	 * 全文检索目录索引表
	 * @param dirwd
	 */
	public List<Dircell> queryDir(String[] dirwd){
		List<Dircell> dirl = new ArrayList<Dircell>();
		StringBuffer sb_wd = new StringBuffer();
		// All words are joined by spaces into one full-text query string.
		for(String str : dirwd){
			sb_wd.append(str + " ");
		}
		// 单引号转义，防止拼接进 SQL 字面量时被截断
		String sql = "SELECT T.* FROM FT_SEARCH_DATA('"+sb_wd.toString().trim().replace("'", "''")+"', 0, 0) FT, "
				+ "H2INDEX_DIR T WHERE FT.TABLE='H2INDEX_DIR' AND T.ID=FT.KEYS[0];";
        List<Dir> list = null;
		try {
			list = (List<Dir>) JdbcUtils.query(sql, null, new BeanListHandler(Dir.class));
		} catch (SQLException e) {
			e.printStackTrace();
		}
        if(list == null){
        	return dirl;
        }
		
		for(Dir dir : list){
			// Keys and values are packed into one field, separated by "@@@@".
			dirl.add(new Dircell(dir.getDir_id().toString(), dir.getName(), dir.getVtype().toString(), dir.getKeyname() +"@@@@"+ dir.getValueshow()));
		}
		return dirl;
	}
	
	/**
	 * 给一个文件搜索
	 * @param filewd
	 * @param type 0 : 图片  ， 1 :视频
	 */
	public List<SFile> queryFile(String[] filewd,int type){
		logger.info("queryFile type :" + type);
		List<SFile> list = null;
		// If the first word is empty, null is returned and no query runs.
		if(filewd != null && filewd.length > 0 && filewd[0].isEmpty()){
			return list;
		}
		// Any type other than 1 searches the picture table.
		String tbname = type ==1? "H2INDEX_VEDIO":"H2INDEX_PIC";	
		StringBuffer sb = new StringBuffer();
		for(String str : filewd){
			sb.append(str + " ");
		}
		// 单引号转义，防止拼接进 SQL 字面量时被截断
		String sql = "SELECT T.* FROM FT_SEARCH_DATA('"+sb.toString().trim().replace("'", "''")+"', 0, 0) FT, "
				+ tbname+" T WHERE FT.TABLE='"+tbname+"' AND T.ID=FT.KEYS[0];";
		logger.info("sql :" + sql);
        try {
			list = (List<SFile>) JdbcUtils.query(sql, null, new BeanListHandler(SFile.class));
		} catch (SQLException e) {
			e.printStackTrace();
		}
        if(list == null){
        	list = new ArrayList<SFile>();
        }
		return list;
	}
	
	/**
	 * 根据页面查询文件索引表 映射结果，查询使用时间， 之前一个星期
	 * @param dt 传进来的时间 ，格式  dd/MM/yyyy
	 * @param type 0 : pic ; 1:vedio
	 */
	public List<SFile> queryTimeFile(String dt,int type){
		  String tbname  = null;
		  
		  tbname = type ==1? "H2INDEX_VEDIO" : "H2INDEX_PIC";
          // tmp[0] is the given day and tmp[1] to tmp[6] are the six days before it. For example,
          // 25/04/2016 gives tmp[0]=20160425 and tmp[6]=20160419.
          String[] tmp = new String[7];
          SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
          try { 
        	  Date date = sdf.parse(dt);
              tmp[0] = format.format(date);
              GregorianCalendar g = new GregorianCalendar();
              g.setTime(date);
              for(int i = 1 ; i <= 6; i++){
                    g.add(Calendar.DATE, -1);
                    date = g.getTime();
                    tmp[i] = format.format(date);
               }
         } catch (ParseException e) {
              // An unparsable date is logged and gives an empty list without touching the
              // database.
              logger.error("queryTimeFile bad date:" + dt);
              return new ArrayList<SFile>();
          }
         // Both bounds are unquoted numeric literals, and the range is inclusive at both ends.
         String sql = "SELECT * FROM "+tbname+" WHERE USETIME<=" + tmp[0] + " and USETIME>="+tmp[6];
         logger.info("sql :" +sql);
         List<SFile> list = null;
		try {
			list = (List<SFile>) JdbcUtils.query(sql, null, new BeanListHandler(SFile.class));
		} catch (SQLException e) {
			 e.printStackTrace();
		}
		 if(list == null){
	        	list = new ArrayList<SFile>();
	      }
		return list;
	}
	
	
	/**
	 * 根据页面查询目录索引表 映射结果，查询使用时间， 之前一个星期
	 * @param dt 传进来的时间 ，格式  dd/MM/yyyy
	 */
	public List<Dircell> queryTimeDir(String dt){
		 List<Dircell> dirl = new ArrayList<Dircell>();
		 // A null date gives an empty list without touching the database.
		 if( dt == null ){
			 return dirl;
		 }
        String[] tmp = new String[7];
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        try { 
      	  	Date date = sdf.parse(dt);
            GregorianCalendar g = new GregorianCalendar();
            g.setTime(date);
            // 上限取次日零点，当天建的目录也在内
            g.add(Calendar.DATE, 1);
            tmp[0] = format_timestamp.format(g.getTime());
            // Resets to the given day so the six steps back start there rather than from the next
            // day. For example, 25/04/2016 gives bounds 2016-04-26 00:00:00 and 2016-04-19
            // 00:00:00.
            g.setTime(date);
            for(int i = 1 ; i <= 6; i++){
                  g.add(Calendar.DATE, -1);
                  date = g.getTime();
                  tmp[i] = format_timestamp.format(date);
             }
       } catch (ParseException e) {
            logger.error("queryTimeDir bad date:" + dt);
            return dirl;
        }
        List<Dir> list = null;
        // The window runs from midnight six days before the given day to midnight after it,
        // inclusive.
        String sql = "SELECT * FROM H2INDEX_DIR WHERE CREATETIME<=FORMATDATETIME(TIMESTAMP '" + tmp[0] + "', "
        		+"'yyyy-MM-dd HH:mm:ss') and CREATETIME>="+"FORMATDATETIME(TIMESTAMP '"+tmp[6]+"', 'yyyy-MM-dd HH:mm:ss')";
   	  try {
   		  logger.info("sql:"+sql);
   		  list = (List<Dir>) JdbcUtils.query(sql, null, new BeanListHandler(Dir.class));
   	  } catch (SQLException e) {
   		  e.printStackTrace();
   	  }
        
        if(list == null){
        	return dirl;
        }
        for(Dir dir : list){
			dirl.add(new Dircell(dir.getDir_id().toString(), dir.getName(), dir.getVtype().toString(), dir.getKeyname() +"@@@@"+ dir.getValueshow()));
		}
		return dirl;
	}
	
	
	/**
	 * 给 h2全文索引 数据库的  文件表 删除 一条记录
	 * @param sf
	 */
	public void deleteFileIndex(SFile sf){
		// Uses the same extension rule as addFileDocument, so a file is deleted from the table it
		// was added to.
		String extensionName  = Files.getFileExtension(sf.getFpath());
		int type = 0;
		if(StringUtils.isPic(extensionName) || StringUtils.isZip(extensionName)){
			type = 0;
		}else if(StringUtils.isVedio(extensionName)){
			type =  1;
		}
		deleteFileIndex(sf,type);
	}
	
	/**
	 * 给 h2全文索引 数据库的  文件表 删除 一条记录
	 * @param sf
	 * @param type，0 : pic ; 1:vedio
	 */
	public int deleteFileIndex(SFile sf,int type){
		String tbname = null;
		if(type  == 0){
			tbname = "H2INDEX_PIC";
		}else if(type == 1){
			tbname = "H2INDEX_VEDIO";
		}
		String sql = "delete from "+tbname+" where FILE_ID = ?";
		Object[] params = new Object[]{sf.getId()};	
		int row = 0;
		try {
			row = JdbcUtils.update(sql, params);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}
	
	/**
	 * 给 h2全文索引 数据库的  目录表 删除一条记录
	 * @param id
	 */
	public void deleteDirIndex(int id){
		// Removes every index row for the directory id, so repeated inserts for one directory are
		// all cleared.
		String sql = "delete from H2INDEX_DIR where DIR_ID = ?";
		Object[] params = new Object[]{id};
		try {
			JdbcUtils.update(sql, params);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更细H2 数据库  目录索引
	 * @param dir
	 */
	public void updateDirIndex(Dir dir){
		// Always re-inserts, even when no row was deleted, so an update also indexes a directory
		// that was missing.
		deleteDirIndex(dir.getId());
		addDirDocument(dir);
	}
	
	/**更细H2 数据库  文件索引
	 * @param sf
	 */
	public void updateFileIndex(SFile sf){
		String extensionName  = Files.getFileExtension(sf.getFpath());
		int type = 0;
		if(StringUtils.isPic(extensionName) || StringUtils.isZip(extensionName)){
			type = 0;
		}else if(StringUtils.isVedio(extensionName)){
			type =  1;
		}
		updateFileIndex(sf,type);
	}
	
	/**
	 * 更细H2 数据库  文件索引
	 * @param sf
	 * @param type
	 */
	public void updateFileIndex(SFile sf,int type){
		// Re-adds only when the delete removed at least one row, so a file that was never indexed
		// stays unindexed.
		int row = deleteFileIndex(sf,type);
		if(row > 0){
			addFileDocument(sf,type);
		}
	}
	
	public static void main(String[] args) {
			// Runs the video date-window query for one sample day and prints how many rows
			// matched.
			List<SFile> list = H2FulltextUtil.me().queryTimeFile("25/04/2016",1);
			System.out.println(list.size());
	}

	
}
