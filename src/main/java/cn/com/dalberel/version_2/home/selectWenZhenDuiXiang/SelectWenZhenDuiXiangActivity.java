/*
 * Lets the user pick or enter the person being consulted and returns that person's name, sex,
 * birthday and id to the caller. onCreate asks the presenter to loadModels, and onModelsLoaded
 * then shows the entries in a four-column grid. On submit, an empty personId means a new person is
 * saved through the presenter; otherwise the entry is returned at once if name, birthday and sex
 * are unchanged, or updated first. The presenter callbacks onPersonSaved and onModifyResult end in
 * returnResult, which sets result code 1 and finishes.
 */
package cn.com.dalberel.version_2.home.selectWenZhenDuiXiang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.selectDate.DatePickerDialogBuilder;
import cn.com.dalberel.base.selectDate.DatePickerListener;
import cn.com.dalberel.base.utils.StringUtils;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.ExStaggeredGridLayoutManager;
import cn.com.dalberel.version_2.home.dialogFragment.TwoDialogFragment;
import cn.com.dalberel.version_2.home.pullOrder.PullOrderActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择问诊对象
 */
public class SelectWenZhenDuiXiangActivity extends BaseMvpActivity implements TextWatcher {
    private RecyclerView recyclerView;
    private ExStaggeredGridLayoutManager layoutManager;
    private List<SelectChangyongModel> models;
    private ModelAdapter adapter;
    SelectChangyongModel selectedModel;//用来记录点击的user
    EditText nameEdit;
    private DatePickerListener dateListener;
    TextView sexView;
    TextView birView;
    private Button submitButton;
    /**
     * Starts empty, which onClick treats as adding a new person; a non-empty value makes submit
     * compare the form against selectedModel.
     */
    String personId = "";
    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meni_add_fri);
        bindViews();
        nameEdit.addTextChangedListener(this);
        birView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        // Starts disabled; only updateSubmitState enables it, after a name edit.
        disableSubmit();

        ((SelectWenZhenDuiXiangPresenter) presenter).loadModels();
    }

    // 显示models
    private void showModels(List<SelectChangyongModel> newModels) {
        // A new layout manager and adapter are built on each load, replacing any previous models
        // list.
        layoutManager = new ExStaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        models = newModels;
        adapter = new ModelAdapter(models, R.layout.textview_in_fragment);
        adapter.setOnItemClickListener(new ModelItemListener(this));
        recyclerView.setAdapter(adapter);
    }


    protected SelectWenZhenDuiXiangPresenter createPresenter() {
        return new SelectWenZhenDuiXiangPresenter(this);
    }

    //初始化控件
    private void bindViews() {
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        nameEdit = (EditText) findViewById(R.id.name);
        sexView = (TextView) findViewById(R.id.sex);
        birView = (TextView) findViewById(R.id.bir);
        submitButton = (Button) findViewById(R.id.ok_pull);//提交按钮
        submitButton.setOnClickListener(this);//设置监听
        dateListener = new BirthdaySelectedListener(this);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {//提交按钮
            disableSubmit();
            if ("".equals(personId)) {//常用联系人为添加，则创建常用联系人
                ((SelectWenZhenDuiXiangPresenter) presenter).savePerson(
                        nameEdit.getText().toString(),
                        sexView.getText().toString(),
                        birView.getText().toString().replace("-","/"));

            }else {//如果修改了常用联系人信息，则去更改
                // Compares the unconverted birthday text with selectedModel, so only an edit of
                // name, birthday or sex goes to updatePerson; updatePerson takes birthday before
                // sex, the reverse of savePerson.
                if (selectedModel.getText().equals(nameEdit.getText().toString()) && selectedModel.getBir().equals(birView.getText().toString()) && selectedModel.getSex().equals(sexView.getText().toString())) {
                    returnResult(nameEdit.getText().toString(),
                            sexView.getText().toString(),
                            birView.getText().toString(),
                            personId);
                } else {
                    ((SelectWenZhenDuiXiangPresenter) presenter).updatePerson(
                            nameEdit.getText().toString(),
                            birView.getText().toString(),
                            sexView.getText().toString(),
                            selectedModel.getPersonId());
                }
            }
        }else if(v == birView){//选择生日，日历控件,仅可选择当天之前的
            // Opens on today and caps selection at today, so no future birthday can be picked.
            new DatePickerDialogBuilder(getSupportFragmentManager())
                    .setListener(dateListener)
                    .setDate(new Date()).setMaxDate(new Date())
                    .build()
                    .show();
        }else if (v == sexView) {//选择性别
            TwoDialogFragment fragment = new TwoDialogFragment();
            Bundle bundle = new Bundle();
            List<String> lists = new ArrayList<>();
            lists.add("男");
            lists.add("女");
            // The two options travel as a Serializable list under "lists"; SexSelectHandler
            // receives the fragment as well as this activity.
            bundle.putSerializable("lists",(Serializable) lists);
            fragment.setArguments(bundle);
            fragment.setListener(new SexSelectHandler(this,fragment));
            fragment.show(getSupportFragmentManager(),"");
        }
    }


    public void onModelsLoaded(List<SelectChangyongModel> newModels) {
        loadingDialog.dismiss();
        showModels(newModels);
    }

    public void onPersonSaved(String personId) {
        returnResult(nameEdit.getText().toString(),sexView.getText().toString(),birView.getText().toString(),personId);
    }

    public void onModifyResult(int result) {
        if (result == RequestCode.SUCCESS) {
            // Returns the personId field as it stood when submit was pressed.
            returnResult(nameEdit.getText().toString(),sexView.getText().toString(),birView.getText().toString(),personId);
        } else {
            ToastUtil.show("修改失败");
        }
    }

    public void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.order_button);
    }

    public void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.button_bg_gray);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }

    public void updateSubmitState() {
        // Requires a non-empty name and birthday; sex is not checked. This only ever enables, so
        // clearing the name afterwards leaves the button enabled until a submit disables it, and
        // only nameEdit is watched here.
        boolean filled = !StringUtils.isEmpty(nameEdit.getText().toString()) && !StringUtils.isEmpty(birView.getText().toString());

        if (filled) {
            enableSubmit();
        }
    }

    public void returnResult(String name,String sex,String personBirthday,String personId) {
        Intent intent = new Intent(this, PullOrderActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("sex",sex);
        intent.putExtra("date",personBirthday);
        intent.putExtra("personId",personId);
        // PullOrderActivity reads name and personId from this result; sex and date are sent as
        // well.
        setResult(1,intent);
        finish();
    }
}
