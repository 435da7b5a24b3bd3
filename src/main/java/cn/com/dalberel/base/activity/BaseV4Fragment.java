/*
 * Keeps the context and host activity from onAttach in several fields for subclasses. It listens
 * for the "LoginSessce" broadcast on the host activity from onCreate to onDestroy and forwards it
 * to onReceive. The loading dialog fields all refer to one LoadingDialog created with the
 * fragment.
 */
package cn.com.dalberel.base.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
    /**
     * loadingView and loadingHelper are set to this same object at construction; reassigning one
     * later does not change the others.
     */
    public LoadingDialog loadingDialog = new LoadingDialog();
    protected LoadingDialog loadingView = loadingDialog;
    protected LoadingDialog loadingHelper = loadingDialog;
    protected AbsListView listView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // context and mContext always hold the same object.
        this.mContext = context;
        this.activity = getActivity();
    }

    /** The log-in broadcast ("LoginSessce", sent by LoginActivity) goes to onReceive. */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseV4Fragment.this.onReceive(context, intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the activity, so it must be removed from that activity in
        // onDestroy; otherwise the activity reports a leaked receiver.
        getActivity().registerReceiver(loginReceiver, new IntentFilter("LoginSessce"));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws, so the two must stay together.
        getActivity().unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    /** A fragment that follows the log-in state refreshes here. */
    public void onReceive(Context context, Intent intent) {
    }

    public void applyScrollListener() {
        // Does nothing until a subclass sets listView; loading pauses only while flinging.
        if (listView != null) {
            listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        }
    }
}
