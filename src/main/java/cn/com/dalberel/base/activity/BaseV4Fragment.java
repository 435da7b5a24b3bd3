package cn.com.dalberel.base.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import cn.com.dalberel.base.view.LoadingDialog;

/**
 * Base of the v4 fragments: keeps the host activity at hand and shares one loading dialog.
 */
public class BaseV4Fragment extends Fragment {
    protected Context context;
    protected Context mContext;
    protected Activity activity;
    public LoadingDialog loadingDialog = new LoadingDialog();
    protected LoadingDialog loadingView = loadingDialog;
    protected AbsListView listView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.activity = getActivity();
    }

    public void applyScrollListener() {
        if (listView != null) {
            listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        }
    }
}
