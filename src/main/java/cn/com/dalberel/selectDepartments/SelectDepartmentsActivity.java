/*
 * Runs a two-pane department picker: departments are listed on the left, and the sub-departments
 * of the chosen one on the right. onCreate builds the views and both adapters, then starts the
 * presenter, which answers through showDepartments. showDepartments fills the left pane and asks
 * for the first department's sub-departments. Those arrive in showSubDepartments, and so does
 * every later left-pane click. The chosen department is passed to SearchResultActivity through
 * openSearchResult. The left and right lists are fields shared between the presenter callbacks and
 * the click handlers.
 */
package cn.com.dalberel.selectDepartments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.adapter.BaseRecyclerAdapter;
import cn.com.dalberel.base.adapter.ItemClickListener;
import cn.com.dalberel.base.bean.DepartDataEntity;
import cn.com.dalberel.base.bean.DepartmentsData;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.FullyLinearLayoutManager;
import cn.com.dalberel.search.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-pane picker: the left list holds departments, the right list holds the sub-departments of
 * the chosen left item. Left clicks come to onItemClick; right clicks go to SubDepartmentClickListener.
 */
public class SelectDepartmentsActivity extends BaseMvpActivity implements ItemClickListener {

    /**
     * Both panes are looked up in initViews and must exist before initAdapters attaches layout
     * managers and adapters to them.
     */
    private RecyclerView leftRecyclerView, rightRecyclerView;
    private BaseRecyclerAdapter<DepartDataEntity> leftAdapter;
    BaseRecyclerAdapter<DepartDataEntity> rightAdapter;
    /**
     * Starts empty so the right adapter can be built before any data arrives; showSubDepartments
     * replaces the reference with the loaded list.
     */
    List<DepartDataEntity> rightDepartments = new ArrayList<DepartDataEntity>();
    /**
     * Starts empty for the same reason; onItemClick reads names and ids from this list by adapter
     * position, so it must always be the list the left adapter shows.
     */
    private List<DepartDataEntity> leftDepartments = new ArrayList<>();
    TextView tvTitle, tvHint;

    @Override
    protected BasePresenter initPresenter() {
         return createPresenter();
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout has to be set before initViews, because findViewById only finds views
                // once it is in place.
                setContentView( getLayoutId());
                initViews();
                // Adapters are built before the presenter starts, so its callbacks always find
                // leftAdapter and rightAdapter ready.
                initAdapters();
                ((SelectDepartmentsPresenter)presenter).start();

    }



    protected int getLayoutId(){
        return R.layout.activity_departments_select;
    }

    protected void initViews(){
        // The loading dialog opened here is closed by showDepartments, showSubDepartments or
        // showError, whichever callback comes first.
        LoadingDialogUtil.show(this);
        leftRecyclerView = (RecyclerView) findViewById(R.id.xrv_left_departments);
        rightRecyclerView = (RecyclerView) findViewById(R.id.xrv_right_departments);
    }

    protected void initAdapters(){
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientationMode(LinearLayoutManager.VERTICAL);
        leftRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given the current leftDepartments list; later data goes in through
        // setData rather than by changing this list.
        leftAdapter = new DepartmentAdapter(this, R.layout.item_select_departments, leftDepartments);
        leftRecyclerView.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(this);

        FullyLinearLayoutManager rightLayoutManager = new FullyLinearLayoutManager(this);
        rightLayoutManager.setOrientationMode(LinearLayoutManager.VERTICAL);
        rightRecyclerView.setLayoutManager(rightLayoutManager);
        rightAdapter = new RightDepartmentAdapter(this, R.layout.item_select_right_departments, rightDepartments);
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new SubDepartmentClickListener(this));
    }

    @Override
    public void onItemClick(int position) {
        String departsName = leftDepartments.get(position).departName;
        // Marks the clicked row as selected in the left adapter before the right pane is reloaded
        // for it.
        leftAdapter.selectItem(position,new ItemSelectListener(this));
        String departId = leftDepartments.get(position).departId;
        ((SelectDepartmentsPresenter)presenter).loadSubDepartments(departId);
    }

    protected SelectDepartmentsPresenter createPresenter(){
        return new SelectDepartmentsPresenter(this);
    }

    public void openSearchResult(DepartDataEntity departDataEntity) {
        Intent intent = new Intent(ContextUtils.getContext(), SearchResultActivity.class);
        intent.putExtra("searchTitle",true);
        intent.putExtra("searchBoolDepartments",true);
        intent.putExtra("searchDepartments",departDataEntity);
        intent.putExtra("departLevel",Integer.valueOf(departDataEntity.departLevel));
        intent. putExtra("type",1);
        startActivity(intent);
    }

    public void showDepartments(DepartmentsData departmentData){
        LoadingDialogUtil.dismiss();
        // Expects at least one department; the first one's id is used so the right pane is filled
        // without waiting for a click.
        String departId = departmentData.departDataEntitys.get(0).departId;
        // Keeps the field in step with the adapter, so that a later onItemClick position picks the
        // matching entry from this list.
        leftDepartments = departmentData.departDataEntitys;
        leftAdapter.setData(leftDepartments,true);
        ((SelectDepartmentsPresenter)presenter).loadSubDepartments(departId);
    }

    public void showSubDepartments(DepartmentsData departmentData){
        LoadingDialogUtil.dismiss();
        // The field is swapped as well as the adapter data, keeping both pointing at the same
        // list.
        rightDepartments =departmentData.departDataEntitys;
        rightAdapter.setData(rightDepartments,true);
    }

    public void showError(String msg){
        LoadingDialogUtil.dismiss();
    }
}
