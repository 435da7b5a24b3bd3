/*
 * Ties three greenDAO DAOs to one SQLite database at schema version 3. createAllTables asks each
 * DAO to create its table, and the constructor registers the same three DAO classes so that
 * sessions from newSession can hand them out. OpenHelper creates every table when the database is
 * first made. DevOpenHelper handles any version change by dropping all three tables and creating
 * them again, so stored rows do not survive an upgrade.
 */
package cn.com.dalberel.base.datadb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		MessageModelDao.createTable(db, ifNotExists);
		LJHYUserDao.createTable(db, ifNotExists);
		MyReportBeanDao.createTable(db, ifNotExists);
	}

	public DaoMaster(SQLiteDatabase db) {
		// Keep this 3 in step with OpenHelper, which opens the database at the same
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
		// Uses Session identity scope; the overload below lets the caller choose a scope. Both
		// sessions share this master's database and DAO configuration map.
		return new DaoSession(db, IdentityScopeType.Session, this.daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, this.daoConfigMap);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper
	{

	  public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
	  {
	    super(context, name, factory, 3);
	  }

	  @Override
	  public void onCreate(SQLiteDatabase db)
	  {
	    Log.i("greenDAO", "Creating tables for schema version " + 3);
	    // Passes false because onCreate runs on a newly created database, where none of the tables
	    // exist yet.
	    DaoMaster.createAllTables(db, false);
	  }
	}

	public static class DevOpenHelper extends OpenHelper{

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		      // This list must name the same tables that createAllTables creates, or an old table
		      // would survive the upgrade next to a new one.
		      for (String table : new String[]{MessageModelDao.TABLENAME, LJHYUserDao.TABLENAME, MyReportBeanDao.TABLENAME})
		            db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
		      DaoMaster.createAllTables(db, true);
		}
	}
}
