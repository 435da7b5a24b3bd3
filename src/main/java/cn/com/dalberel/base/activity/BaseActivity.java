/*
 * Every view whose click listener is the activity reaches processClick, which subclasses override.
 * The keyboard helpers all end in HideKeyboard with a window token, and applyScrollListener pauses
 * image loading on fling for the listView a subclass assigns.
 */
package cn.com.dalberel.base.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Base of the screens: clicks go to processClick, keyboard helpers, and image loading that pauses
 * while the list flings.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected AbsListView listView;

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    public void processClick(View v) {
    }

    public void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing service or a null view skips the call.
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void hintKbTwo() {
        View focus = getCurrentFocus();
        // With no focused view, the decor view's token still identifies the window.
        HideKeyboard(focus != null ? focus : getWindow().getDecorView());
    }

    public void hideSoftInput() {
        hintKbTwo();
    }

    public void hintKey() {
        hintKbTwo();
    }

    /**
     * Call only after a subclass sets listView, because before that it does nothing. The flags
     * keep loading while scrolling and pause it only while flinging.
     */
    public void applyScrollListener() {
        if (listView != null) {
            listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        }
    }
}
