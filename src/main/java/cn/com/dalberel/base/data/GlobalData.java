package cn.com.dalberel.base.data;

/**
 * The same static fields as {@link cn.com.dalberel.base.global.GlobalData}.
 */
public class GlobalData extends cn.com.dalberel.base.global.GlobalData {
}
