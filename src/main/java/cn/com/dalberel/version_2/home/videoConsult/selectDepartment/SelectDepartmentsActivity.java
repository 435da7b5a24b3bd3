/*
 * Shows the departments passed in the launching intent as a four-column grid, keeps the chosen
 * department's id, and opens the condition-description screen with it. The list arrives already
 * built under the extra "VideoDepartment". The first entry is preselected, and taps on any entry
 * except the last change the selection. The next button forwards the current id together with a
 * fixed fee.
 */
package cn.com.dalberel.version_2.home.videoConsult.selectDepartment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.listener.LoadMoreListener;
import cn.com.dalberel.base.listener.ViewItemClickListener;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.version_2.home.videoConsult.conditionDescription.ConditionDescriptionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室
 */
public class SelectDepartmentsActivity extends BaseMvpActivity
        implements ViewItemClickListener {

    private RecyclerView departmentList;
    private DepartmentsAdapter adapter;
    private TextView nextButton;
    private List<VideoDepartments> departments;
    private String departId;

    //page init
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected DepartmentsPresenter createPresenter() {
        return new DepartmentsPresenter(this);
    }

    private void initView() {
        setContentView(R.layout.activity_select_department);
        departmentList = (RecyclerView) findViewById(R.id.select_departments_list);
        nextButton = (TextView) findViewById(R.id.next_btn);
    }

    private void initData() {
        adapter = new DepartmentsAdapter(this);
        nextButton.setOnClickListener(this);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        departmentList.setLayoutManager(layoutManager);
        departmentList.setAdapter(adapter);
        // This activity is given to the touch listener as its item-click callback, so taps reach
        // onItemClick.
        departmentList.addOnItemTouchListener(new LoadMoreListener(departmentList, this, this, null));
        // This empty list is only a starting value; loadDepartments replaces it with the list from
        // the intent.
        departments = new ArrayList<VideoDepartments>();
        loadDepartments();
    }

    @Override
    public void processClick(View view) {
        super.processClick(view);
        switch (view.getId()){
            case R.id.next_btn:
              //跳转到病情详情页
                Intent intent = new Intent();
                intent.setClass(this, ConditionDescriptionActivity.class);
                intent.putExtra("departId", departId);
                // The fee is a fixed string and does not depend on the selected department.
                intent.putExtra("charges", "29.9");//固定值
                startActivity(intent);
                break;
        }
    }

    //选择科室更新数据 影响页面科室item
    private void selectDepartment(int position){
        departId =  adapter.getItem(position).getDepartId();
        adapter.setSelectedPosition(position);
    }

    //加载科室 展示
    private void loadDepartments() {
        departments = (List<VideoDepartments>)getIntent().getSerializableExtra("VideoDepartment");
        adapter.setData(departments);
        // Preselecting position 0 sets departId even if the user never taps, so the list must hold
        // at least one entry.
        selectDepartment(0);
    }

    @Override
    public void onItemClick(View item, int position) {
        // The last entry is skipped because json2Model appends a placeholder with no department id
        // at the end. With two departments plus that placeholder, positions 0 and 1 select and
        // position 2 does nothing.
        if (position == adapter.getItemCount() - 1){
            //点击了敬请期待科室
        }else {
            selectDepartment(position);

        }
    }

}
