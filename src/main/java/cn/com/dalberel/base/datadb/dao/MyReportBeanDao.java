/*
 * Maps MyReportBean objects to rows of the MY_REPORT_BEAN table for greenDAO, with Void as the key
 * type. Every key method returns null, so rows are told apart only by their column values; the
 * helper writes them in bulk and reads them back by query. The 37 columns keep one order across
 * Properties, createTable, bindValues and both readEntity methods: ordinal n is cursor column
 * offset+n and statement parameter n+1. Duplicates are resolved inside SQLite by the table's
 * UNIQUE clause, not in Java.
 */
package cn.com.dalberel.base.datadb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.com.dalberel.version_2.home.myDoctorActivity.MyReportBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the cached doctor list. Rows have no key; a doctor is stored once per account, a newer
 * copy replaces the older one.
 */
public class MyReportBeanDao extends AbstractDao<MyReportBean, Void> {
    /**
     * The same name appears quoted in createTable.
     */
    public static final String TABLENAME = "MY_REPORT_BEAN";

    /** Ordinals follow the column order of createTable and the constructor of MyReportBean. */
    public static class Properties {
        /**
         * BIG_URL comes first, so column offset+0 and parameter 1 hold a URL string rather than a
         * key.
         */
        public static final Property BigUrl = new Property(0, String.class, "bigUrl", false, "BIG_URL");
        public static final Property DoctorName = new Property(1, String.class, "doctorName", false, "DOCTOR_NAME");
        public static final Property DoneDate = new Property(2, String.class, "doneDate", false, "DONE_DATE");
        public static final Property ThirdDepartId = new Property(3, String.class, "thirdDepartId", false, "THIRD_DEPART_ID");
        public static final Property InstallationId = new Property(4, String.class, "installationId", false, "INSTALLATION_ID");
        public static final Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public static final Property OpenId = new Property(6, String.class, "openId", false, "OPEN_ID");
        public static final Property ActiveArea = new Property(7, String.class, "activeArea", false, "ACTIVE_AREA");
        public static final Property DeviceType = new Property(8, String.class, "deviceType", false, "DEVICE_TYPE");
        /**
         * AduitDate and the other date columns are plain text; nothing here parses them or orders
         * by them.
         */
        public static final Property AduitDate = new Property(9, String.class, "aduitDate", false, "ADUIT_DATE");
        /**
         * DOCTOR_ID, ordinal 10 and parameter 11, is one half of the table's UNIQUE pair.
         */
        public static final Property DoctorId = new Property(10, String.class, "doctorId", false, "DOCTOR_ID");
        public static final Property State = new Property(11, String.class, "state", false, "STATE");
        public static final Property Password = new Property(12, String.class, "password", false, "PASSWORD");
        public static final Property CreateDate = new Property(13, String.class, "createDate", false, "CREATE_DATE");
        /**
         * YUN_ACCOUNT, ordinal 14, is matched with IN by queryReports. A NULL value never matches
         * IN, so a doctor stored without one is never returned by that query.
         */
        public static final Property YunAccount = new Property(14, String.class, "yunAccount", false, "YUN_ACCOUNT");
        public static final Property OneDepartId = new Property(15, String.class, "oneDepartId", false, "ONE_DEPART_ID");
        /**
         * USER_ID, ordinal 16, is a separate column from USER_ACCOUNT. Only USER_ACCOUNT takes
         * part in the UNIQUE pair and the account filter.
         */
        public static final Property UserId = new Property(16, String.class, "userId", false, "USER_ID");
        public static final Property DocIntroduction = new Property(17, String.class, "docIntroduction", false, "DOC_INTRODUCTION");
        public static final Property ThirdDepartName = new Property(18, String.class, "thirdDepartName", false, "THIRD_DEPART_NAME");
        public static final Property HeadUrl = new Property(19, String.class, "headUrl", false, "HEAD_URL");
        public static final Property HospitalName = new Property(20, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public static final Property SecondDepartId = new Property(21, String.class, "secondDepartId", false, "SECOND_DEPART_ID");
        public static final Property Label = new Property(22, String.class, "label", false, "LABEL");
        public static final Property DocStar = new Property(23, String.class, "docStar", false, "DOC_STAR");
        public static final Property StarDate = new Property(24, String.class, "starDate", false, "STAR_DATE");
        public static final Property LearningResult = new Property(25, String.class, "learningResult", false, "LEARNING_RESULT");
        public static final Property DocFeats = new Property(26, String.class, "docFeats", false, "DOC_FEATS");
        public static final Property QrcodeUrl = new Property(27, String.class, "qrcodeUrl", false, "QRCODE_URL");
        public static final Property SignDate = new Property(28, String.class, "signDate", false, "SIGN_DATE");
        public static final Property Source = new Property(29, String.class, "source", false, "SOURCE");
        public static final Property HospitalId = new Property(30, String.class, "hospitalId", false, "HOSPITAL_ID");
        public static final Property DocTitle = new Property(31, String.class, "docTitle", false, "DOC_TITLE");
        public static final Property Motto = new Property(32, String.class, "motto", false, "MOTTO");
        public static final Property BillId = new Property(33, String.class, "billId", false, "BILL_ID");
        public static final Property YunPassword = new Property(34, String.class, "yunPassword", false, "YUN_PASSWORD");
        public static final Property SignFlag = new Property(35, String.class, "signFlag", false, "SIGN_FLAG");
        /**
         * USER_ACCOUNT is the last column, ordinal 36 and parameter 37. It is the other half of
         * the UNIQUE pair and the account filter in queryReports.
         */
        public static final Property UserAccount = new Property(36, String.class, "userAccount", false, "USER_ACCOUNT");
    }

    /**
     * Receives a config whose identity scope DaoSession has already set up.
     */
    public MyReportBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space separates the clause from the quoted table name that follows.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"BIG_URL\" TEXT,"
                + "\"DOCTOR_NAME\" TEXT,"
                + "\"DONE_DATE\" TEXT,"
                + "\"THIRD_DEPART_ID\" TEXT,"
                + "\"INSTALLATION_ID\" TEXT,"
                + "\"REMARK\" TEXT,"
                + "\"OPEN_ID\" TEXT,"
                + "\"ACTIVE_AREA\" TEXT,"
                + "\"DEVICE_TYPE\" TEXT,"
                + "\"ADUIT_DATE\" TEXT,"
                + "\"DOCTOR_ID\" TEXT,"
                + "\"STATE\" TEXT,"
                + "\"PASSWORD\" TEXT,"
                + "\"CREATE_DATE\" TEXT,"
                + "\"YUN_ACCOUNT\" TEXT,"
                + "\"ONE_DEPART_ID\" TEXT,"
                + "\"USER_ID\" TEXT,"
                + "\"DOC_INTRODUCTION\" TEXT,"
                + "\"THIRD_DEPART_NAME\" TEXT,"
                + "\"HEAD_URL\" TEXT,"
                + "\"HOSPITAL_NAME\" TEXT,"
                + "\"SECOND_DEPART_ID\" TEXT,"
                + "\"LABEL\" TEXT,"
                + "\"DOC_STAR\" TEXT,"
                + "\"STAR_DATE\" TEXT,"
                + "\"LEARNING_RESULT\" TEXT,"
                + "\"DOC_FEATS\" TEXT,"
                + "\"QRCODE_URL\" TEXT,"
                + "\"SIGN_DATE\" TEXT,"
                + "\"SOURCE\" TEXT,"
                + "\"HOSPITAL_ID\" TEXT,"
                + "\"DOC_TITLE\" TEXT,"
                + "\"MOTTO\" TEXT,"
                + "\"BILL_ID\" TEXT,"
                + "\"YUN_PASSWORD\" TEXT,"
                + "\"SIGN_FLAG\" TEXT,"
                + "\"USER_ACCOUNT\" TEXT,"
                + "UNIQUE (\"USER_ACCOUNT\", \"DOCTOR_ID\") ON CONFLICT REPLACE"
                + ");");
    }

    /**
     * Binds the 37 fields to parameters 1 to 37 of the insert or insert-or-replace statement the
     * framework passes in.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyReportBean entity) {
        // Clearing stops values bound for the previous bean from staying in parameters this bean
        // leaves unset. Each null field then binds as NULL.
        stmt.clearBindings();
        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            // Parameter 1 is an ordinary column, because the table has no key column to bind
            // first.
            stmt.bindString(1, bigUrl);
        }
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(2, doctorName);
        }
        String doneDate = entity.getDoneDate();
        if (doneDate != null) {
            stmt.bindString(3, doneDate);
        }
        String thirdDepartId = entity.getThirdDepartId();
        if (thirdDepartId != null) {
            stmt.bindString(4, thirdDepartId);
        }
        String installationId = entity.getInstallationId();
        if (installationId != null) {
            stmt.bindString(5, installationId);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(7, openId);
        }
        String activeArea = entity.getActiveArea();
        if (activeArea != null) {
            stmt.bindString(8, activeArea);
        }
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(9, deviceType);
        }
        String aduitDate = entity.getAduitDate();
        if (aduitDate != null) {
            stmt.bindString(10, aduitDate);
        }
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            // A bean without doctorId binds NULL here, which takes its row out of the
            // account-and-doctor replacement.
            stmt.bindString(11, doctorId);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(12, state);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(13, password);
        }
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(14, createDate);
        }
        String yunAccount = entity.getYunAccount();
        if (yunAccount != null) {
            // Parameter 15 feeds the column that queryReports matches against its list.
            stmt.bindString(15, yunAccount);
        }
        String oneDepartId = entity.getOneDepartId();
        if (oneDepartId != null) {
            stmt.bindString(16, oneDepartId);
        }
        // userId is parameter 17 and plays no part in the UNIQUE pair, so two beans that differ
        // only here still replace each other.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(17, userId);
        }
        String docIntroduction = entity.getDocIntroduction();
        if (docIntroduction != null) {
            stmt.bindString(18, docIntroduction);
        }
        String thirdDepartName = entity.getThirdDepartName();
        if (thirdDepartName != null) {
            stmt.bindString(19, thirdDepartName);
        }
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(20, headUrl);
        }
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(21, hospitalName);
        }
        String secondDepartId = entity.getSecondDepartId();
        if (secondDepartId != null) {
            stmt.bindString(22, secondDepartId);
        }
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(23, label);
        }
        String docStar = entity.getDocStar();
        if (docStar != null) {
            stmt.bindString(24, docStar);
        }
        String starDate = entity.getStarDate();
        if (starDate != null) {
            stmt.bindString(25, starDate);
        }
        String learningResult = entity.getLearningResult();
        if (learningResult != null) {
            stmt.bindString(26, learningResult);
        }
        String docFeats = entity.getDocFeats();
        if (docFeats != null) {
            stmt.bindString(27, docFeats);
        }
        String qrcodeUrl = entity.getQrcodeUrl();
        if (qrcodeUrl != null) {
            stmt.bindString(28, qrcodeUrl);
        }
        String signDate = entity.getSignDate();
        if (signDate != null) {
            stmt.bindString(29, signDate);
        }
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(30, source);
        }
        String hospitalId = entity.getHospitalId();
        if (hospitalId != null) {
            stmt.bindString(31, hospitalId);
        }
        String docTitle = entity.getDocTitle();
        if (docTitle != null) {
            stmt.bindString(32, docTitle);
        }
        String motto = entity.getMotto();
        if (motto != null) {
            stmt.bindString(33, motto);
        }
        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(34, billId);
        }
        String yunPassword = entity.getYunPassword();
        if (yunPassword != null) {
            stmt.bindString(35, yunPassword);
        }
        String signFlag = entity.getSignFlag();
        if (signFlag != null) {
            stmt.bindString(36, signFlag);
        }
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            // Parameter 37, the last. A bean without userAccount is stored with NULL there and is
            // never returned by queryReports, because an equality test never matches NULL.
            stmt.bindString(37, userAccount);
        }
    }

    @Override
    protected Void readKey(Cursor cursor, int offset) {
        // Always null whatever the cursor holds, since there is no key column; offset is not used.
        return null;
    }

    @Override
    protected MyReportBean readEntity(Cursor cursor, int offset) {
        // Argument n comes from column offset+n, so MyReportBean's constructor must take its 37
        // strings in ordinal order. With offset 0, column 14 fills yunAccount and column 36 fills
        // userAccount. NULL columns are turned into null explicitly.
        return new MyReportBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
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
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30),
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31),
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32),
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33),
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34),
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35),
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    }

    @Override
    protected void readEntity(Cursor cursor, MyReportBean entity, int offset) {
        // Refreshes an existing bean in place with the same mapping as the constructor form; any
        // change to the column order must be made in both.
        entity.setBigUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDoctorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoneDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThirdDepartId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstallationId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpenId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setActiveArea(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAduitDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDoctorId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setState(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPassword(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Column offset+14, the value queryReports filters on.
        entity.setYunAccount(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOneDepartId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDocIntroduction(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setThirdDepartName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHeadUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHospitalName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSecondDepartId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLabel(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDocStar(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setStarDate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLearningResult(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDocFeats(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setQrcodeUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSignDate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSource(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setHospitalId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setDocTitle(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setMotto(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBillId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setYunPassword(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSignFlag(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // The last setter reads offset+36. Each setter reads only its own column, so the order of
        // the calls carries no meaning of its own.
        entity.setUserAccount(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    }

    @Override
    protected Void updateKeyAfterInsert(MyReportBean entity, long rowId) {
        // The row id SQLite returns for the insert is dropped, because the bean has no field for
        // it and the key type is Void.
        return null;
    }

    @Override
    protected Void getKey(MyReportBean entity) {
        // Null for every bean, so no key tells two beans apart; only the UNIQUE columns do.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true like the keyed DAO, although with a Void key there is no key to write back
        // after an insert.
        return true;
    }
}
