/*
 * Builds one greenDAO session that creates and registers a DAO for each of three entity types.
 * Each DAO gets its own clone of the shared configuration, and the identity scope is created on
 * that clone rather than on the shared entry in the map. The getters return the same DAO instances
 * for as long as the session lives.
 */
package cn.com.dalberel.base.datadb.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import cn.com.dalberel.base.datadb.bean.LJHYUser;
import cn.com.dalberel.version_2.home.message.MessageModel;
import cn.com.dalberel.version_2.home.myDoctorActivity.MyReportBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One session over the database: each DAO gets its own copy of the master's configuration and
 * its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {
	private final LJHYUserDao lJHYUserDao;
	private final MessageModelDao messageModelDao;
	private final MyReportBeanDao myReportBeanDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// The map must hold a config for all three DAO classes: a missing entry makes get return
		// null, and the clone call then throws a NullPointerException.
		DaoConfig userConfig = daoConfigMap.get(LJHYUserDao.class).clone();
		userConfig.initIdentityScope(type);
		DaoConfig messageConfig = daoConfigMap.get(MessageModelDao.class).clone();
		messageConfig.initIdentityScope(type);
		DaoConfig reportConfig = daoConfigMap.get(MyReportBeanDao.class).clone();
		reportConfig.initIdentityScope(type);

		lJHYUserDao = new LJHYUserDao(userConfig, this);
		messageModelDao = new MessageModelDao(messageConfig, this);
		myReportBeanDao = new MyReportBeanDao(reportConfig, this);

		// registerDao keys each DAO by its entity class, so the base session's generic insert,
		// load and update calls can find it.
		registerDao(LJHYUser.class, lJHYUserDao);
		registerDao(MessageModel.class, messageModelDao);
		registerDao(MyReportBean.class, myReportBeanDao);
	}

	public LJHYUserDao getLJHYUserDao() {
		return lJHYUserDao;
	}

	public MessageModelDao getMessageModelDao() {
		return messageModelDao;
	}

	public MyReportBeanDao getMyReportBeanDao() {
		return myReportBeanDao;
	}
}
