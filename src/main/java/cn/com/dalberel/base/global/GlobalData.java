/*
 * Static fields with no synchronisation; each value stays for the life of the process until
 * another screen overwrites it.
 */
package cn.com.dalberel.base.global;

/**
 * State handed between the v2 order screens; base.data.GlobalData is the same holder.
 */
public class GlobalData {
    public static int serviceFlag;
    /** IM account of the doctor being consulted. */
    public static String yunAccount;
    public static String doctorId;
    public static int cureType;
}
