/*
 * Loads every SFILE row once, when the class initializes, into a shared map from file path to VID;
 * a duplicate path keeps its last row.
 */
package com.renlato.util.db;

import com.renlato.util.JdbcUtils;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * 文件(SFILE)
 */
public class SFileDao {

	/** 文件绝对路径 -> 模型id */
	public static HashMap<String, Integer> file_dirs = new HashMap<String, Integer>();

	static {
		try {
			JdbcUtils.query("select FPATH, VID from SFILE", null, rs -> {
				while (rs.next()) {
					file_dirs.put(rs.getString(1), rs.getInt(2));
				}
				return file_dirs;
			});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
