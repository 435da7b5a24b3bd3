/*
 * Adapter from the SelectStateListener interface to an abstract onSelectChanged, so one subclass
 * can be handed to either view.
 */
package cn.com.dalberel.base.view;

/**
 * Selection callback taken both by SearchLinearLayout.setSelect and by SearchPopupWindow.
 */
public abstract class OnSelectChangeListener implements SelectStateListener {

    public abstract void onSelectChanged(boolean select);

    @Override
    public void onSelect(boolean selected) {
        onSelectChanged(selected);
    }
}
