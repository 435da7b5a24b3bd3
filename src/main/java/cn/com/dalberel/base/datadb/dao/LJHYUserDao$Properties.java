package cn.com.dalberel.base.datadb.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity LJHYUser.<br/>
 */
public class LJHYUserDao$Properties
{
  /**
   * Ordinals 0–3 and column names must match the column order in LJHYUserDao.createTable and the
   * bind order in bindValues.
   */
  public static final Property searchTime = new Property(0, String.class, "Search_Time", false, "SEARCH__TIME");
  public static final Property searchId = new Property(1, String.class, "SearchID", false, "SEARCH_ID");
  public static final Property userId = new Property(2, String.class, "UserID", false, "USER_ID");
  public static final Property searchContent = new Property(3, String.class, "SearchContent", false, "SEARCH_CONTENT");
}
