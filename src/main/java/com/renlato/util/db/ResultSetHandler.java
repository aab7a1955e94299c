/*
 * Callback that turns a JDBC ResultSet into the object a query returns.
 */
package com.renlato.util.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 结果集处理器
 */
public interface ResultSetHandler {

	public Object handler(ResultSet rs) throws SQLException;
}
