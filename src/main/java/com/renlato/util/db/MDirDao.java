/*
 * Saves and loads series in M_DIR with their key/value extensions in M_EXT, linked by VID. add
 * inserts the series first, uses the returned id as VID for each extension row, then puts the id
 * and extensions on the Dir before indexing it; find reverses this with two queries on the same
 * id.
 */
package com.renlato.util.db;

import com.renlato.pojo.Dir;
import com.renlato.pojo.DirExt;
import com.renlato.util.JdbcUtils;
import com.renlato.util.lucene.H2FulltextUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 系列(M_DIR)及其扩展属性(M_EXT)
 */
public class MDirDao {

	private static MDirDao instance = new MDirDao();

	public static MDirDao getInstance() {
		return instance;
	}

	/**
	 * 新增系列及其key/value，并加入目录全文索引
	 */
	public void add(Dir dir, ArrayList<DirExt> exts) throws SQLException {
		String sql = "insert into M_DIR(NAME,GRADE,CREATETIME,LASTUSE,VTYPE,REMARK) values(?,?,?,?,?,?)";
		int id = JdbcUtils.insert(sql, new Object[] { dir.getName(), dir.getGrade(), dir.getCreatetime(),
				dir.getLastuse(), dir.getVtype(), dir.getRemark() });
		ArrayList<Object[]> params = new ArrayList<Object[]>();
		for (DirExt ext : exts) {
			params.add(new Object[] { id, ext.getKeyname(), ext.getValueshow() });
		}
		// With an empty list no batch is sent; exts itself must not be null, or the loop above
		// throws.
		if (!params.isEmpty()) {
			JdbcUtils.bachInsert("insert into M_EXT(VID,KEYNAME,VALUESHOW) values(?,?,?)", params);
		}
		// Setting id and extensions on the caller's Dir before indexing lets the index entry carry
		// both.
		dir.setId(id);
		dir.setPicext(exts);
		H2FulltextUtil.me().addDirDocument(dir);
	}

	@SuppressWarnings("unchecked")
	public Dir find(Integer id) {
		try {
			List<Dir> dirs = (List<Dir>) JdbcUtils.query("select * from M_DIR where ID = ?", new Object[] { id },
					new BeanListHandler(Dir.class));
			// An unknown id gives null, as does any SQLException below.
			if (dirs == null || dirs.isEmpty()) {
				return null;
			}
			Dir dir = dirs.get(0);
			dir.setPicext((ArrayList<DirExt>) JdbcUtils.query("select * from M_EXT where VID = ?", new Object[] { id },
					new BeanListHandler(DirExt.class)));
			return dir;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
