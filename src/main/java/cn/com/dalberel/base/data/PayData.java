/*
 * Holds one static, app-wide value that any code may read or reset.
 */
package cn.com.dalberel.base.data;

/**
 * The coupon chosen for the payment, 0 for none.
 */
public class PayData {
    public static int youHuiQuanId;
}
