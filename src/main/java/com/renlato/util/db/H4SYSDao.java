/*
 * Singleton access to the H4SYS key/value dictionary: find reads the row whose H4KEY matches, and
 * updateSys rewrites H4VALUE of an existing key.
 */
package com.renlato.util.db;

import com.renlato.pojo.H4Sys;
import com.renlato.util.JdbcUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 全局字典(H4SYS)
 */
public class H4SYSDao {

	private static H4SYSDao instance = new H4SYSDao();

	public static H4SYSDao me() {
		return instance;
	}

	@SuppressWarnings("unchecked")
	public H4Sys find(String key) {
		try {
			List<H4Sys> list = (List<H4Sys>) JdbcUtils.query("select * from H4SYS where H4KEY = ?", new Object[] { key },
					new BeanListHandler(H4Sys.class));
			// Only the first matching row is used; no row, a null list or an SQLException all give
			// null, so a missing key looks the same as a database error.
			return list == null || list.isEmpty() ? null : list.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * No row is inserted here, so an unknown key changes nothing.
	 */
	public void updateSys(String key, String value) throws Exception {
		JdbcUtils.update("update H4SYS set H4VALUE = ? where H4KEY = ?", new Object[] { value, key });
	}
}
