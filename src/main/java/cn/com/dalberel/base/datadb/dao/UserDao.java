/*
 * Wraps LJHYUserDao so callers deal in keyword strings. Reads go through a query builder ordered
 * by SQLite rowid. Writes first look for an equal searchContent, and deletes match on that same
 * column, so searchContent acts as the key even though the table does not enforce it.
 */
package cn.com.dalberel.base.datadb.dao;

import java.util.ArrayList;
import java.util.List;

import cn.com.dalberel.base.datadb.bean.LJHYUser;

/**
 * Search history over the LJHYUSER table: one row per keyword (kept in SearchContent).
 */
public class UserDao {
	private final LJHYUserDao dao;

	public UserDao(LJHYUserDao dao) {
		this.dao = dao;
	}

	/** The stored keywords, newest first. */
	public List<String> getAllUser() {
		List<String> keywords = new ArrayList<>();
		// Larger rowids normally belong to later inserts, so descending order lists the latest
		// keyword first; storing "a" then "b" returns [b, a].
		for (LJHYUser user : dao.queryBuilder().orderRaw("rowid DESC").list()) {
			keywords.add(user.getSearchContent());
		}
		return keywords;
	}

	public void save(LJHYUser user) {
		insertNoOne(user);
	}

	/** Stores the keyword unless it is stored already. */
	public void insertNoOne(LJHYUser user) {
		long stored = dao.queryBuilder()
				.where(LJHYUserDao.Properties.searchContent.eq(user.getSearchContent()))
				.count();
		// A keyword already present keeps its row, so searching it again does not move it to the
		// front.
		if (stored == 0) {
			dao.insert(user);
		}
	}

	/** Removes the keyword's row. */
	public void delete(String keyword) {
		dao.queryBuilder().where(LJHYUserDao.Properties.searchContent.eq(keyword)).buildDelete()
				.executeDeleteWithoutDetachingEntities();
	}

	/** Removes every keyword. */
	public void deleteAll() {
		dao.deleteAll();
	}
}
