/*
 * Shows the doctors of one department in a list. onCreate wires the list and then asks the
 * presenter to load the department named by the "departId" extra. The presenter later hands the
 * parsed models back through setAdapter, which stores them and builds the adapter. Tapping a row
 * opens a DoctorDetailFragment for that doctor, with the doctor id also used as its fragment tag.
 */
package cn.com.dalberel.ListDactor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.dalberel.DoctorDetail.DoctorDetailFragment;
import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;

import java.util.List;

public class ListDoctorActivity extends BaseMVPActivity<ListDoctorActivity, ListDoctorPresenter> implements ListDoctorImp {
    private String departId;
    private List<ListDoctorModel> modelList;

    @Override
    protected void onPause() {
        super.onPause();
        applyScrollListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ljhy);
        listView = (ListView) findViewById(R.id.listview);
        ((ListView) listView).setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // modelList is set only in setAdapter, which also installs the adapter, so rows
                // exist only once it is non-null. Positions line up because the adapter is built
                // from this same list.
                ListDoctorModel doctorModel = modelList.get(position);
                DoctorDetailFragment doctorDetailFragment = new DoctorDetailFragment(doctorModel.getDoctorId());
                doctorDetailFragment.show(getFragmentManager(), doctorModel.getDoctorId());
            }
        });

        departId = getIntent().getStringExtra("departId");
        // When the extra is missing or empty, no request is made and the list gets no adapter.
        if (!TextUtils.isEmpty(departId))
            mPresents.loadData(departId);
    }

    @Override
    protected ListDoctorPresenter createPresenter() {
        return new ListDoctorPresenter(this);
    }

    @Override
    public void setAdapter(List<ListDoctorModel> modelList) {
        this.modelList = modelList;
        ListDoctorAdapter listDoctorAdapter = new ListDoctorAdapter(modelList, R.layout.items_ljhy, this);
        listView.setAdapter(listDoctorAdapter);
    }
}
