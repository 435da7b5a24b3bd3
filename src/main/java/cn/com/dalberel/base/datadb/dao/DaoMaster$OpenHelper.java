package cn.com.dalberel.base.datadb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper
{

  public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
  {
    // SQLite compares version 3 with the stored version to choose between onCreate and onUpgrade.
    super(context, name, factory, 3);
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    Log.i("greenDAO", "Creating tables for schema version " + 3);
    // The database is fresh, so plain CREATE TABLE is used.
    DaoMaster.createAllTables(db, false);
  }
}
