/*
 * Callback that a view owner implements to hear each press of SearchLinearLayout.
 */
package cn.com.dalberel.base.view;

/**
 * Told by SearchLinearLayout on each press, with the state from before the toggle.
 */
public interface SelectStateListener {
    void onSelect(boolean selected);
}
