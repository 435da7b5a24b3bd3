/*
 * A process-wide static field that holds 0 until something sets it.
 */
package cn.com.dalberel.base.pay;

/**
 * The kind of order being paid.
 */
public class PayConfig {
    public static int orderType;
}
