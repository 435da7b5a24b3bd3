/*
 * Callback that a screen implements to adjust its layout when the keyboard appears or goes away.
 */
package cn.com.dalberel.base.view;

/**
 * Told by ReSizeRelativeLayout when its height jumps, as the soft keyboard shows or hides.
 */
public interface SizeChangeListener {
    void onSizeChanged(boolean keyboardVisible, int delta);
}
