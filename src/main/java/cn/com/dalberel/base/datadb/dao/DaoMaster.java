package cn.com.dalberel.base.datadb.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Registers the three entity DAOs against schema version 3.
 */
public class DaoMaster extends AbstractDaoMaster {

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		MessageModelDao.createTable(db, ifNotExists);
		LJHYUserDao.createTable(db, ifNotExists);
		MyReportBeanDao.createTable(db, ifNotExists);
	}

	public DaoMaster(SQLiteDatabase db) {
		// Keep this 3 in step with DaoMaster$OpenHelper, which opens the database at the same
		// version.
		super(db, 3);
		registerDaoClass(MessageModelDao.class);
		registerDaoClass(LJHYUserDao.class);
		registerDaoClass(MyReportBeanDao.class);

	}

	/**
	 * 创建一个新的会话
	 */
	public DaoSession newSession() {
		// Each new session gets its own identity scope.
		return new DaoSession(db, IdentityScopeType.Session, this.daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, this.daoConfigMap);
	}
}
