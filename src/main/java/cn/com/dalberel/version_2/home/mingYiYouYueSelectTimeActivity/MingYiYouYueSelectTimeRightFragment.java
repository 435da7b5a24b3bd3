/*
 * Shows the bookable time slots of one day as a three-column grid, and shows the text of a tapped
 * slot in dissText. On creation it copies the passed day model's fields through bindModel and then
 * calls loadTimes. loadTimes clears the grid and asks this fragment's own presenter for that day's
 * slots through a SlotCallback. initAdapter wraps whatever slots holds in a fresh adapter, and the
 * activity reads getSelectedSlot when booking.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;

import java.util.List;

/**
 * 明医有约服务套餐选择时间界面的右侧时间段选择界面
 */

public class MingYiYouYueSelectTimeRightFragment extends BaseV4Fragment implements SlotSelectListener {
    private RecyclerView recyclerView;
    List<TimeSlot> slots;
    private RightTimeAdapter adapter;
    private TextView dissText;
    private MingYiYouYuePresenter presenter;
    private MingYiYouYueSelectModel selectedModel;
    private String serviceItemId;
    private String addrString;
    private String timeString;
    private String longTime;
    List<DissModel> addrList;
    List<String> selectTimeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mingyiyouyueselecttimeright, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        selectedModel = (MingYiYouYueSelectModel) getArguments().getSerializable("model");
        serviceItemId = getArguments().getString("serviceItemId");
        // bindModel must run first: loadTimes below reads the longTime, addrString and timeString
        // fields it sets, and the presenter call needs serviceItemId.
        bindModel(serviceItemId,selectedModel);
        loadTimes(longTime,addrString,timeString);

    }

    public void initAdapter() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new RightTimeAdapter(slots, R.layout.time_textview);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }



    private void initViews() {
        // A separate presenter bound to the host activity; the cast requires this fragment to sit
        // in MingYiYouYueSelectTimeActivity.
        presenter = new MingYiYouYuePresenter((MingYiYouYueSelectTimeActivity)getActivity());
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        dissText = (TextView) getView().findViewById(R.id.diss);
    }


    public void bindModel(String serviceItemId,MingYiYouYueSelectModel model){
        this.serviceItemId = serviceItemId;
        this.longTime      = model.getLongTime();
        this.timeString    = model.getTimeString();
        this.addrList      = model.getListAdd();
        this.addrString    = model.getAddrString();
        this.selectTimeList      = model.getSelectTimeList();
    }

    public void loadTimes(String longTime,String addrString,String timeString)
    {
        dissText.setText("");
        // Dropping the adapter makes getSelectedSlot return null until a new adapter exists, so a
        // slot from the previous day cannot be booked for the new one.
        recyclerView.setAdapter(adapter = null);
        presenter.loadTimes(serviceItemId,longTime,new SlotCallback(this, timeString, addrString));
    }


    /**
     * adapter is null while a day's slots load, until initAdapter has run; no slot is chosen then.
     */
    public TimeSlot getSelectedSlot() {
        return adapter == null ? null : adapter.getSelectedSlot();
    }

    @Override
    public void onSlotSelected(TimeSlot slot, int index) {
        // Only shows the tapped slot's text; booking reads the selection from the adapter, not
        // from here.
        dissText.setText(slot.getText());
    }
}
