/*
 * Maps LJHYUser objects to the LJHYUSER table, whose four TEXT columns hold the entity's four
 * strings. bindValues writes the fields into statement slots 1 to 4, and both readEntity methods
 * read them back from cursor columns offset+0 to offset+3. Properties, createTable, bindValues and
 * readEntity must therefore list the columns in one order. The key type is Void and every key
 * method returns null, so rows have no primary key and no entity gets a row ID.
 */
package cn.com.dalberel.base.datadb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.com.dalberel.base.datadb.bean.LJHYUser;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class LJHYUserDao  extends AbstractDao<LJHYUser,Void>{
	public static final String TABLENAME = "LJHYUSER";

	/**
	 * Properties of entity LJHYUser.<br/>
	 */
	public static class Properties
	{
	  /**
	   * The column name SEARCH__TIME has a double underscore and must match the name used in
	   * createTable.
	   */
	  public static final Property searchTime = new Property(0, String.class, "Search_Time", false, "SEARCH__TIME");
	  public static final Property searchId = new Property(1, String.class, "SearchID", false, "SEARCH_ID");
	  public static final Property userId = new Property(2, String.class, "UserID", false, "USER_ID");
	  public static final Property searchContent = new Property(3, String.class, "SearchContent", false, "SEARCH_CONTENT");
	}

	public LJHYUserDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// No PRIMARY KEY column is declared, which matches the Void key type of this DAO.
		db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
				+ "\"SEARCH__TIME\" TEXT,"
				+ "\"SEARCH_ID\" TEXT,"
				+ "\"USER_ID\" TEXT,"
				+ "\"SEARCH_CONTENT\" TEXT);");

	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, LJHYUser entity) {
		// Clearing first makes a null field leave its slot unbound, so it is stored as NULL rather
		// than as a value left over from the previous entity.
		stmt.clearBindings();

		String searchTime = entity.getSearch_Time();
		if (searchTime != null) {
			// Statement slots are 1-based, while Property ordinals and cursor offsets are 0-based.
			stmt.bindString(1, searchTime);
		}

		String searchID = entity.getSearchID();
		if (searchID != null) {
			stmt.bindString(2, searchID);
		}

		String userID = entity.getUserID();
		if (userID != null) {
			stmt.bindString(3, userID);
		}

		String searchContent = entity.getSearchContent();
		if (searchContent != null) {
			stmt.bindString(4, searchContent);
		}
	}

	/** @inheritdoc */
	public Void readKey(Cursor cursor, int offset) {
      return null;
     }
	/** @inheritdoc */
	@Override
	public LJHYUser readEntity(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor row. With offset 2, for
		// example, the four fields are read from columns 2 to 5.
		LJHYUser entity = new LJHYUser( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // searchTime
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchID
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userID
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // searchContent
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, LJHYUser entity, int offset) {
		entity.setSearch_Time(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setSearchID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setUserID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setSearchContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));

	}

	/** @inheritdoc */
	 protected Void updateKeyAfterInsert(LJHYUser entity, long rowId)
	    {
	      // The SQLite row ID from the insert is discarded because the entity has no key field.
	      return null;
	    }
	/** @inheritdoc */
	public Void getKey(LJHYUser entity)
	 {
      return null;
    }

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets greenDAO update existing LJHYUser rows.
		return true;
	}

	


}
