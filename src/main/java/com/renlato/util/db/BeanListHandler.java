/*
 * Maps each row of a JDBC result set to a new bean of the given class and returns the beans as a
 * list. Before reading rows it pairs each column label with a public one-argument method named
 * "set" plus that label, ignoring case. For each row it builds the bean through its no-argument
 * constructor and calls every matched setter with the column value converted to the setter's
 * parameter type.
 */
package com.renlato.util.db;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 把结果集的每一行封装成一个bean，列名对应同名的setter（不区分大小写）
 */
public class BeanListHandler implements ResultSetHandler {

	private Class<?> clazz;

	public BeanListHandler(Class<?> clazz) {
		this.clazz = clazz;
	}

	@Override
	public Object handler(ResultSet rs) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		ResultSetMetaData meta = rs.getMetaData();
		// 每一列对应的setter，没有setter的列为null
		Method[] setters = new Method[meta.getColumnCount() + 1];
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			for (Method method : clazz.getMethods()) {
				// The first match in getMethods order wins, so for overloaded setters of one name
				// the pick depends on that order.
				if (method.getName().equalsIgnoreCase("set" + meta.getColumnLabel(i)) && method.getParameterCount() == 1) {
					setters[i] = method;
					break;
				}
			}
		}
		try {
			while (rs.next()) {
				Object bean = clazz.getDeclaredConstructor().newInstance();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					if (setters[i] == null) {
						continue;
					}
					// 驱动按setter的参数类型（基本类型取其包装类）转换列值，null不传给基本类型
					Class<?> type = setters[i].getParameterTypes()[0];
					// wrap() turns a primitive parameter type into its wrapper, e.g. int becomes
					// Integer, because getObject needs a class to convert to.
					Object value = rs.getObject(i, MethodType.methodType(type).wrap().returnType());
					// A SQL NULL aimed at a primitive setter is skipped and the field keeps its
					// default; passing null there would throw IllegalArgumentException.
					if (value != null || !type.isPrimitive()) {
						setters[i].invoke(bean, value);
					}
				}
				list.add(bean);
			}
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			// Reflection failures, such as a missing no-argument constructor or an exception
			// thrown inside a setter, are rethrown as SQLException with the cause kept.
			throw new SQLException(e);
		}
		return list;
	}
}
