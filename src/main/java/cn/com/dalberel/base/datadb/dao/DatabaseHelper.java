/*
 * Static front for the app's SQLite store. The first call to any method opens the database and
 * session, and every later call reuses them. Deleting a message only sets a flag and never removes
 * the row, so the list query skips flagged rows while the last-id lookup still sees them. Doctor
 * rows are written in bulk and read back per account.
 */
package cn.com.dalberel.base.datadb.dao;

import java.util.List;

import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.message.MessageModel;
import cn.com.dalberel.version_2.home.myDoctorActivity.MyReportBean;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * The app's database: search history, stored messages and the cached doctor list. Opened on first
 * use.
 */
public class DatabaseHelper {
	private static final String DB_NAME = "dalberel.db";
	/** isRead value of a message the user has opened. */
	private static final String READ = "1";
	/** isDelete value of a message the user deleted; it stays stored, so its id can stay the last. */
	private static final String DELETED = "1";
	private static DaoSession session;

	/**
	 * synchronized so that two threads arriving together cannot both see null and open two
	 * sessions. The first call opens a writable database.
	 */
	private static synchronized DaoSession getSession() {
		if (session == null) {
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(LJHYApplication.getContext(), DB_NAME, null);
			session = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return session;
	}

	public static UserDao getUserDao() {
		return new UserDao(getSession().getLJHYUserDao());
	}

	public static void saveMessages(List<MessageModel> messages) {
		getSession().getMessageModelDao().insertOrReplaceInTx(messages);
	}

	public static List<MessageModel> queryMessages() {
		// isNull is needed next to notEq because in SQL the test NULL != '1' is not true, so rows
		// whose flag was never set would drop out of a notEq-only filter.
		return getSession().getMessageModelDao().queryBuilder().whereOr(MessageModelDao.Properties.IsDelete.isNull(),
				MessageModelDao.Properties.IsDelete.notEq(DELETED)).list();
	}

	public static void deleteAllMessages() {
		MessageModelDao dao = getSession().getMessageModelDao();
		// Flags every stored row, including ones already flagged, and writes them all back in one
		// transaction. On an empty table the list is empty and nothing changes.
		List<MessageModel> messages = dao.loadAll();
		for (MessageModel message : messages) {
			message.setIsDelete(DELETED);
		}
		dao.updateInTx(messages);
	}

	public static void markAllMessagesRead() {
		MessageModelDao dao = getSession().getMessageModelDao();
		List<MessageModel> messages = dao.loadAll();
		for (MessageModel message : messages) {
			message.setIsRead(READ);
		}
		dao.updateInTx(messages);
	}

	public static void markMessageRead(long id) {
		MessageModelDao dao = getSession().getMessageModelDao();
		MessageModel message = dao.load(id);
		if (message != null) {
			message.setIsRead(READ);
			dao.update(message);
		}
	}

	public static void deleteMessage(long id) {
		MessageModelDao dao = getSession().getMessageModelDao();
		MessageModel message = dao.load(id);
		if (message != null) {
			message.setIsDelete(DELETED);
			dao.update(message);
		}
	}

	/** The server id (pendingHisId) of the newest stored message, "0" when none is stored. */
	public static String queryLastMessageId() {
		// The query ignores the delete flag, so flagged rows still count. Example: stored _id
		// values 3, 7 and 5 give the pendingHisId of row 7, even if row 7 was deleted; that value
		// is null if the row never had one.
		List<MessageModel> last = getSession().getMessageModelDao().queryBuilder()
				.orderDesc(MessageModelDao.Properties.Id).limit(1).list();
		return last.isEmpty() ? "0" : last.get(0).getPendingHisId();
	}

	public static void saveReports(List<MyReportBean> reports) {
		getSession().getMyReportBeanDao().insertOrReplaceInTx(reports);
	}

	/** The cached doctors of this account whose IM account is one of yunAccounts. */
	public static List<MyReportBean> queryReports(String userAccount, List<String> yunAccounts) {
		QueryBuilder<MyReportBean> query = getSession().getMyReportBeanDao().queryBuilder();
		// where joins both conditions with AND, so a row must belong to this account and also
		// carry one of the listed yunAccount values.
		query.where(MyReportBeanDao.Properties.UserAccount.eq(userAccount),
				MyReportBeanDao.Properties.YunAccount.in(yunAccounts));
		return query.list();
	}
}
