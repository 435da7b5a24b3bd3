/*
 * Inflates the fixed cancelled-order layout, with no arguments or state. MingYiYouYueInfoActivity
 * adds it to its progress container for status 5.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;

public class MingYiYouYueQuXiaoFragment extends BaseV4Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mingyiyouyuequxiao, null);
        return view;
    }
}
