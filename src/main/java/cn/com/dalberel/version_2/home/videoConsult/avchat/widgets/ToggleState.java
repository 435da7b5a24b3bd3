/*
 * The three states a toggle button can be in: disabled, off or on.
 */
package cn.com.dalberel.version_2.home.videoConsult.avchat.widgets;

/**
 * btn 切换状态
 */
public enum  ToggleState {
    DISABLE, OFF, ON
}
