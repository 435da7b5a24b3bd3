package cn.com.dalberel.base.datadb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper{

	public DaoMaster$DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
		super(context, name, factory);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
	      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
	      for (String table : new String[]{MessageModelDao.TABLENAME, LJHYUserDao.TABLENAME, MyReportBeanDao.TABLENAME})
	            db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
	      // Passing true lets this run on a database that already holds some of the tables.
	      DaoMaster.createAllTables(db, true);
	}
}
