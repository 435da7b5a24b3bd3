/*
 * Plain serializable holder for one search record: a search time, a search ID, a user ID and the
 * search content, all strings. LJHYUserDao stores these four fields as the columns of its table.
 */
package cn.com.dalberel.base.datadb.bean;

import java.io.Serializable;

public class LJHYUser implements Serializable{
	private String Search_Time;
	private String SearchID;
	private String UserID;
	private String SearchContent;
	public LJHYUser(){
		
	}
	/**
	 * Argument order matches the column order that LJHYUserDao.readEntity reads, from offset+0 to
	 * offset+3.
	 */
	public LJHYUser(String search_Time, String searchID, String userID,
			String searchContent) {
		super();
		Search_Time = search_Time;
		SearchID = searchID;
		UserID = userID;
		SearchContent = searchContent;
	}



	public String getSearch_Time() {
		return Search_Time;
	}



	public void setSearch_Time(String search_Time) {
		Search_Time = search_Time;
	}



	public String getSearchID() {
		return SearchID;
	}



	public void setSearchID(String searchID) {
		SearchID = searchID;
	}



	public String getUserID() {
		return UserID;
	}



	public void setUserID(String userID) {
		UserID = userID;
	}



	public String getSearchContent() {
		return SearchContent;
	}



	public void setSearchContent(String searchContent) {
		SearchContent = searchContent;
	}

	
}
