/*
 * Shows the home-visit services handed in under "models" and builds an order from them. The list
 * is read once in onCreate and shared by this screen, the adapter and the order intent, so every
 * change to a row's check flag is seen by all three. Tapping a row's description opens
 * CompreheConsultActivity with request code 1. A result with code 2 checks the returned row and
 * unchecks all others. OK sends entry 0 and the last checked later entry to OrderPullActivity.
 */
package cn.com.dalberel.doctorComeHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity;
import cn.com.dalberel.compreheConsult.CompreheConsultActivity;
import cn.com.dalberel.orderPull.OrderPullActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home-visit services of the older version: the list passed as "models" (the first entry is the
 * required one), at most one other entry selected. A row's description opens the service package
 * (CompreheConsultActivity), whose OK returns the row to select; OK here opens the order form with the
 * required service as "P_service" and the selected one as "service".
 */
public class DoctorComeHomeActivity extends BaseActivity implements ProjectRecyclerAdapter.ChackButtonClick {

    private List<GdHotService> models;
    private ProjectRecyclerAdapter adapter;
    private String doctorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_come_home);
        // A missing extra becomes an empty list, so the adapter and the OK guard never see null.
        models = (List<GdHotService>) getIntent().getSerializableExtra("models");
        if (models == null) {
            models = new ArrayList<>();
        }
        doctorType = getIntent().getStringExtra("doctorType");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProjectRecyclerAdapter(models, R.layout.doctor_come_home_items);
        adapter.setmChackButtonClick(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.pull_ok).setOnClickListener(this);
    }

    /**
     * Checkbox taps need no work here; the order is built from each model's own check flag.
     */
    @Override
    public void setCheckBoxClick(boolean hasChack, int position) {
    }

    @Override
    public void setPicStartActivityDetail(int position) {
        Intent intent = new Intent(this, CompreheConsultActivity.class);
        intent.putExtra("servicesModel", models.get(position));
        intent.putExtra("index", position);
        // Only one request is ever started, so onActivityResult does not look at the request code.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 carries the chosen row in "index"; a reply without one falls back to row 0, the
        // required service.
        if (resultCode == 2 && data != null) {
            int index = data.getIntExtra("index", 0);
            // Exactly one row ends up checked: for index 2 in a list of four, the flags become
            // false, false, true, false.
            for (int i = 0; i < models.size(); i++) {
                models.get(i).setIsChackButton(i == index);
            }
            adapter.oldPosition = index; // the adapter clears this row on the next tick
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.pull_ok:
                // Without this guard, get(0) would throw on an empty list.
                if (models.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(this, OrderPullActivity.class);
                intent.putExtra("P_service", models.get(0));
                // The loop starts at 1 because entry 0 always goes out as "P_service". If several
                // rows are checked, each putExtra replaces the last, so the highest one wins. If
                // none is checked, no "service" extra is sent.
                for (int i = 1; i < models.size(); i++) {
                    if (models.get(i).getIsChackButton()) {
                        intent.putExtra("service", models.get(i));
                    }
                }
                // The doctor type from the launching intent is passed on under a different key,
                // "dutyType".
                intent.putExtra("dutyType", doctorType);
                startActivity(intent);
                break;
        }
    }
}
