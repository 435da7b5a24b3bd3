package cn.com.dalberel.base.MVP;

/**
 * 基础model，用与M层的基类
 */

public class BaseMVPModel {

}
