/*
 * Groups enums that map integer codes to constants, each carrying display text in describe. Every
 * enum has a static lookup that switches on the code and returns null for any unlisted code, so
 * callers must handle null.
 */
package cn.com.dalberel.base.code;

public class EnumType {

    /**
     * By describe, 0 is online consultation and 1 is phone consultation.
     */
    public enum ConsultType {
        ONLINE(0, "在线咨询"),
        ONPHONE(1, "电话咨询");

        public int code;
        public String describe;

        ConsultType(int code, String describe) {
            this.code = code;
            this.describe = describe;
        }

        /**
         * Any code other than 0 or 1, for example 2, falls through the switch and returns null.
         */
        public static ConsultType getConsultTypeByCode(int code) {
            ConsultType consultType = null;

            switch (code) {
                case 0:
                    consultType = ONLINE;
                    break;
                case 1:
                    consultType = ONPHONE;
                    break;
            }

            return consultType;
        }

    }

    /**
     * By describe, 0 is woman and 1 is man.
     */
    public enum UserSex {
        WOMAN(0, "女"),
        MAN(1, "男");

        public int code;
        public String describe;

        UserSex(int code, String describe) {
            this.code = code;
            this.describe = describe;
        }

        public static UserSex getUserSexByCode(int code) {
            UserSex userSex = null;

            switch (code) {
                case 0:
                    userSex = WOMAN;
                    break;
                case 1:
                    userSex = MAN;
                    break;
            }

            return userSex;
        }

    }


    /**
     * The codes are not contiguous: by describe, 0 is not yet verified, 1 is awaiting review and 9
     * is verified, so any of 2 to 8 looks up as null.
     */
    public enum UserStatus {

        CERTIFICATION(0, "未认证"),
        CERTIFICATIONSTAY(1, "待审核"),
        NOTCERTIFICATION(9, "已认证");

        public int code;
        public String describe;

        UserStatus(int code, String describe) {
            this.code = code;
            this.describe = describe;
        }

        public static UserStatus getUserStatusByCode(int code) {
            UserStatus userStatus = null;

            switch (code) {
                case 0:
                    userStatus = CERTIFICATION;
                    break;
                case 1:
                    userStatus = CERTIFICATIONSTAY;
                    break;
                case 9:
                    userStatus = NOTCERTIFICATION;
                    break;
            }

            return userStatus;
        }
    }

    /**
     * These codes start at 1 (patient, doctor, customer service), so 0 looks up as null in
     * getUserTypeByCode.
     */
    public enum UserType {

        PATIENT(1, "患者"),
        DOCTOR(2, "医生"),
        SERVICER(3, "客服");

        public int code;
        public String describe;

        UserType(int code, String describe) {
            this.code = code;
            this.describe = describe;
        }

        public String getDescribe() {
            return describe;
        }

        public int getCode() {
            return code;
        }

        public static UserType getUserTypeByCode(int code) {
            UserType userType = null;

            switch (code) {
                case 1:
                    userType = PATIENT;
                    break;
                case 2:
                    userType = DOCTOR;
                    break;
                case 3:
                    userType = SERVICER;
                    break;
            }

            return userType;
        }
    }

    /**
     * By describe, 0 is awaiting reply and 1 is done.
     */
    public enum ConsultStatus{
        UNREPLY(0,"待回复"),REPLY(1,"完成");

        public int code;
        public String describe;

        ConsultStatus(int code, String describe) {
            this.code = code;
            this.describe = describe;
        }

        /**
         * Returns the ConsultStatus constant for code 0 or 1 and null otherwise; the text has to
         * be read from describe on the result.
         */
        public static ConsultStatus getDescribe(int code){
            ConsultStatus consultStatus = null;
            switch (code){
                case 0:
                    consultStatus = UNREPLY;
                    break;
                case 1:
                    consultStatus = REPLY;
                    break;
            }
            return consultStatus;
        }
    }

    /**
     * Department codes: 10001 pediatrics, 10002 gynecology, 10003 internal medicine, 10004 surgery
     * and 99999 general practice. Any other value, such as 10005, looks up as null.
     */
    public enum AdminOffice{
        PEDIATRIC(10001,"儿科"),GYNECOLOGY(10002,"妇科"),
        MEDICINE(10003,"内科"),SURGICAL(10004,"外科"),
        GENERAL(99999,"全科");

        public int code;
        public String describe;

        AdminOffice(int code, String describe) {
            this.code = code;
            this.describe = describe;
        }

        public static AdminOffice getAdminOfficeByCode(int code) {
            AdminOffice adminOffice = null;

            switch (code) {
                case 10001:
                    adminOffice = PEDIATRIC;
                    break;
                case 10002:
                    adminOffice = GYNECOLOGY;
                    break;
                case 10003:
                    adminOffice = MEDICINE;
                    break;
                case 10004:
                    adminOffice = SURGICAL;
                    break;
                case 99999:
                    adminOffice = GENERAL;
                    break;
            }
            return adminOffice;
        }
    }
}
