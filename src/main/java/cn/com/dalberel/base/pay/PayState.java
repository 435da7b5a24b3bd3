/*
 * Static fields that outlive the screen; playType starts at 2, the other fields at 0 and null.
 */
package cn.com.dalberel.base.pay;

/**
 * The order being paid, set by the pay screen for the later payment step.
 */
public class PayState {
    /** 0 or 1. */
    public static int consultType;
    public static String orderId;
    public static int playType = 2;
}
