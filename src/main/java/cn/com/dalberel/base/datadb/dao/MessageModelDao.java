/*
 * Maps MessageModel objects to rows of the MESSAGE_MODEL table and back for greenDAO. Properties,
 * createTable, bindValues and both readEntity methods must list the 24 columns in one order:
 * property ordinal n is cursor column offset+n and statement parameter n+1. The row id that SQLite
 * assigns on insert is written back into the entity, which is how later loads and updates reach
 * the row and how the newest message is found.
 */
package cn.com.dalberel.base.datadb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.com.dalberel.version_2.home.message.MessageModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the stored messages. The key is the row id _id, assigned on insert.
 */
public class MessageModelDao extends AbstractDao<MessageModel, Long> {
    /**
     * The same name appears quoted in createTable, and queries run against it.
     */
    public static final String TABLENAME = "MESSAGE_MODEL";

    /** Ordinals follow the column order of createTable and the constructor of MessageModel. */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. The column is SQLite's rowid alias, so its
         * value comes from the database unless the entity already carries one.
         */
        public static final Property Id = new Property(0, Long.class, "_id", true, "_id");
        public static final Property PendingOrdId = new Property(1, String.class, "pendingOrdId", false, "PENDING_ORD_ID");
        /**
         * The server id returned by queryLastMessageId. It is text, so the newest row is chosen by
         * the integer _id rather than by this column.
         */
        public static final Property PendingHisId = new Property(2, String.class, "pendingHisId", false, "PENDING_HIS_ID");
        public static final Property AppCode = new Property(3, String.class, "appCode", false, "APP_CODE");
        public static final Property AppType = new Property(4, String.class, "appType", false, "APP_TYPE");
        public static final Property OrderId = new Property(5, String.class, "orderId", false, "ORDER_ID");
        public static final Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public static final Property DoctorId = new Property(7, String.class, "doctorId", false, "DOCTOR_ID");
        public static final Property PlatformType = new Property(8, String.class, "platformType", false, "PLATFORM_TYPE");
        public static final Property AudienceType = new Property(9, String.class, "audienceType", false, "AUDIENCE_TYPE");
        public static final Property AudienceValue = new Property(10, String.class, "audienceValue", false, "AUDIENCE_VALUE");
        public static final Property PushType = new Property(11, String.class, "pushType", false, "PUSH_TYPE");
        public static final Property PushTitle = new Property(12, String.class, "pushTitle", false, "PUSH_TITLE");
        public static final Property PushContent = new Property(13, String.class, "pushContent", false, "PUSH_CONTENT");
        public static final Property MsgType = new Property(14, String.class, "msgType", false, "MSG_TYPE");
        /**
         * PushDate and the other date columns are plain text; nothing in this DAO parses them or
         * orders by them.
         */
        public static final Property PushDate = new Property(15, String.class, "pushDate", false, "PUSH_DATE");
        public static final Property State = new Property(16, String.class, "state", false, "STATE");
        public static final Property HisDate = new Property(17, String.class, "hisDate", false, "HIS_DATE");
        public static final Property ErrMsg = new Property(18, String.class, "errMsg", false, "ERR_MSG");
        public static final Property CreateDate = new Property(19, String.class, "createDate", false, "CREATE_DATE");
        public static final Property DoneDate = new Property(20, String.class, "doneDate", false, "DONE_DATE");
        /**
         * IsRead and IsDelete hold string flags that stay NULL until set. The helper only ever
         * writes "1" into them.
         */
        public static final Property IsRead = new Property(21, String.class, "isRead", false, "IS_READ");
        public static final Property IsDelete = new Property(22, String.class, "isDelete", false, "IS_DELETE");
        /**
         * Last column: ordinal 23, bound as parameter 24.
         */
        public static final Property H5Url = new Property(23, String.class, "h5Url", false, "H5_URL");
    }

    public MessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name that follows.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"PENDING_ORD_ID\" TEXT,"
                + "\"PENDING_HIS_ID\" TEXT,"
                + "\"APP_CODE\" TEXT,"
                + "\"APP_TYPE\" TEXT,"
                + "\"ORDER_ID\" TEXT,"
                + "\"USER_ID\" TEXT,"
                + "\"DOCTOR_ID\" TEXT,"
                + "\"PLATFORM_TYPE\" TEXT,"
                + "\"AUDIENCE_TYPE\" TEXT,"
                + "\"AUDIENCE_VALUE\" TEXT,"
                + "\"PUSH_TYPE\" TEXT,"
                + "\"PUSH_TITLE\" TEXT,"
                + "\"PUSH_CONTENT\" TEXT,"
                + "\"MSG_TYPE\" TEXT,"
                + "\"PUSH_DATE\" TEXT,"
                + "\"STATE\" TEXT,"
                + "\"HIS_DATE\" TEXT,"
                + "\"ERR_MSG\" TEXT,"
                + "\"CREATE_DATE\" TEXT,"
                + "\"DONE_DATE\" TEXT,"
                + "\"IS_READ\" TEXT,"
                + "\"IS_DELETE\" TEXT,"
                + "\"H5_URL\" TEXT"
                + ");");
    }

    /**
     * Fills whichever insert or insert-or-replace statement the framework passes in, with 24
     * parameters in column order.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageModel entity) {
        // The statement is reused between rows, so clearing first stops the previous entity's
        // values from staying in parameters skipped below. Every null field is then bound as NULL.
        stmt.clearBindings();
        Long id = entity.get_id();
        // A null id binds NULL, so an insert gets a fresh row id. A set id makes insertOrReplace
        // overwrite the row that has that id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pendingOrdId = entity.getPendingOrdId();
        if (pendingOrdId != null) {
            stmt.bindString(2, pendingOrdId);
        }
        // PENDING_HIS_ID is parameter 3, its ordinal 2 plus one, and every later field follows the
        // same rule.
        String pendingHisId = entity.getPendingHisId();
        if (pendingHisId != null) {
            stmt.bindString(3, pendingHisId);
        }
        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(4, appCode);
        }
        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(5, appType);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(6, orderId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(8, doctorId);
        }
        String platformType = entity.getPlatformType();
        if (platformType != null) {
            stmt.bindString(9, platformType);
        }
        String audienceType = entity.getAudienceType();
        if (audienceType != null) {
            stmt.bindString(10, audienceType);
        }
        String audienceValue = entity.getAudienceValue();
        if (audienceValue != null) {
            stmt.bindString(11, audienceValue);
        }
        String pushType = entity.getPushType();
        if (pushType != null) {
            stmt.bindString(12, pushType);
        }
        String pushTitle = entity.getPushTitle();
        if (pushTitle != null) {
            stmt.bindString(13, pushTitle);
        }
        String pushContent = entity.getPushContent();
        if (pushContent != null) {
            stmt.bindString(14, pushContent);
        }
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(15, msgType);
        }
        String pushDate = entity.getPushDate();
        if (pushDate != null) {
            stmt.bindString(16, pushDate);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(17, state);
        }
        String hisDate = entity.getHisDate();
        if (hisDate != null) {
            stmt.bindString(18, hisDate);
        }
        String errMsg = entity.getErrMsg();
        if (errMsg != null) {
            stmt.bindString(19, errMsg);
        }
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(20, createDate);
        }
        String doneDate = entity.getDoneDate();
        if (doneDate != null) {
            stmt.bindString(21, doneDate);
        }
        // Parameters 22 and 23 carry the read and deleted flags that the helper's queries and
        // updates work on.
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(22, isRead);
        }
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(23, isDelete);
        }
        String h5Url = entity.getH5Url();
        if (h5Url != null) {
            // Parameter 24 is the last. A new column needs a matching index here, in createTable,
            // in Properties and in both readEntity methods.
            stmt.bindString(24, h5Url);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset alone locates it. The
        // isNull check matters because getLong returns 0 for NULL, which would look like a real
        // id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected MessageModel readEntity(Cursor cursor, int offset) {
        // Argument n comes from column offset+n, so the constructor's parameter order must match
        // the ordinals; with offset 0, column 22 fills isDelete. Each NULL column is turned into
        // null explicitly.
        return new MessageModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    @Override
    protected void readEntity(Cursor cursor, MessageModel entity, int offset) {
        // Refreshes an entity already in memory, in place, using the same column-to-field mapping
        // as the constructor form, so the two methods must change together.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPendingOrdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPendingHisId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDoctorId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlatformType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudienceType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAudienceValue(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPushType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPushTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPushContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMsgType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPushDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setState(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHisDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setErrMsg(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreateDate(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDoneDate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsRead(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsDelete(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setH5Url(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    @Override
    protected Long updateKeyAfterInsert(MessageModel entity, long rowId) {
        // Copies the new row id into the entity, so that a later update or a load by id, as in
        // markMessageRead, reaches this row. The returned value is the key the framework then uses
        // for the entity.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MessageModel entity) {
        // Yields null both for a null entity and for one that was never inserted.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true, marking MessageModel as an entity the framework may write to, for example
        // to set the row id after an insert.
        return true;
    }
}
