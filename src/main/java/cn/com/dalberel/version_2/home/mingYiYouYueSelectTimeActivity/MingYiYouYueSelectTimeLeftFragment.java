/*
 * Shows the day list passed in the "model" argument in a vertical RecyclerView backed by
 * LeftTimeAdapter. It passes the activity's TimeSelectListener to that adapter so taps reach the
 * activity.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;

import java.util.List;

/**
 * 明医有约服务套餐选择时间界面的左侧时间列表选择界面
 */

public class MingYiYouYueSelectTimeLeftFragment extends BaseV4Fragment {
    private RecyclerView recyclerView;
    private LeftTimeAdapter adapter;
    private List<MingYiYouYueSelectModel> timeList;//设置左侧的时间列表数据
    private TimeSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_mingyiyouyueselecttimeleft, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The RecyclerView must be found before setData, which sets its adapter. listener must
        // already have been set through setListener, because it is read here.
        initRecyclerView();
        timeList = (List<MingYiYouYueSelectModel>) getArguments().getSerializable("model");
        setData(timeList,listener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Each call builds a fresh adapter, replacing any previous one.
     */
    public void setData(List<MingYiYouYueSelectModel> arrayList,TimeSelectListener listener){
        adapter = new LeftTimeAdapter(arrayList, R.layout.items_mingyiyouyueselecttimeleft);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
    }


    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }
}
