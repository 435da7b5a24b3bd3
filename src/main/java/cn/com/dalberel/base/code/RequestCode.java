/*
 * Plain int constants, not an enum, so a status value outside this set has no name here; 0 is
 * SUCCESS and 99 is FAIL.
 */
package cn.com.dalberel.base.code;

/**
 * 服务端请求状态码的封装类
 */
public class RequestCode {

    public static final int SUCCESS = 0;
    public static final int DISABLEDOUT = 1;
    public static final int NOTFOUND = 2;
    public static final int NOTFOUNDCODE = 3;
    public static final int FAIL = 99;
}
