/*
 * Receives the first-level departments and installs them in the fragment's recycler view as a
 * four-column grid with a new DepartmentAdapter. Each reply replaces both the layout manager and
 * the adapter, so a repeated load replaces the grid rather than adding to it.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import android.support.v7.widget.GridLayoutManager;

import cn.com.dalberel.R;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;

import java.util.List;

import okhttp3.Call;

/**
 * The first-level departments, shown as the doctor tab's grid.
 */
public class DepartmentLoadCallback extends ListModelCallBack<ServerListModel> {
    private final DoctorFragment fragment;

    public DepartmentLoadCallback(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<ServerListModel> getModel() {
        return ServerListModel.class;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShort(UIUtils.getString(R.string.Request_data));
    }

    @Override
    public void onResponse(List<ServerListModel> response) {
        // A null list or a fragment without an activity is ignored; the activity is needed as the
        // layout manager's context.
        if (response == null || fragment.getActivity() == null) {
            return;
        }
        // Four cells per row, so nine departments make three rows, the last holding one cell.
        fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
        fragment.recyclerView.setAdapter(new DepartmentAdapter(response));
    }
}
