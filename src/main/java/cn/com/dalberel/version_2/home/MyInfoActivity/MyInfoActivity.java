/*
 * Presents an editable personal-info form and submits it through MyInfoPresenter. The submit
 * button starts disabled, and updateSubmitState re-evaluates it whenever the name or ID text
 * changes. Sex comes from a two-item picker dialog and the birth date from a date picker capped at
 * today. The UserInfo passed in the intent fills the form unless its status is 5. A submit
 * validates a non-empty ID number, shows the loading dialog and hands the fields to the presenter;
 * onSubmitSuccess and onSubmitFailure each dismiss that dialog and show the message.
 */
package cn.com.dalberel.version_2.home.MyInfoActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.selectDate.DatePickerDialogBuilder;
import cn.com.dalberel.base.selectDate.DatePickerListener;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.DateUtil;
import cn.com.dalberel.base.utils.IdCardUtil;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.version_2.home.dialogFragment.TwoDialogFragment;
import cn.com.dalberel.version_2.home.fragmentMine.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyInfoActivity extends BaseMvpActivity implements TextWatcher {
    private EditText nameInput;
    private EditText idCardInput;
    private EditText addressInput;
    TextView sexView;
    TextView birthView;
    private Button submitButton;
    private UserInfo userInfo;
    /**
     * Created once in bindViews and reused by every date picker opened from the birth field.
     */
    private DatePickerListener birthPickerListener;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        bindViews();
        // Listeners are attached before fillForm, so filling the name and ID inputs fires
        // afterTextChanged and can enable the button for a complete saved record.
        bindListeners();
        // Starts disabled; updateSubmitState enables it once the required fields are filled.
        disableSubmit();

        // The "usr" extra must be present, since userInfo is dereferenced right away and again
        // when the birth picker opens.
        userInfo = (UserInfo) getIntent().getSerializableExtra("usr");
        if (userInfo.getUserStatus() != 5) {
            fillForm(userInfo);
        }
    }

    /** 绑定输入框的文本监听和按钮点击监听 */
    private void bindListeners() {
        // Only the name and ID inputs are watched; sex and birth are TextViews filled by their
        // pickers, and the address is optional.
        nameInput.addTextChangedListener(this);
        idCardInput.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
        sexView.setOnClickListener(this);
        birthView.setOnClickListener(this);
    }

    /** 绑定控件 */
    private void bindViews() {
        nameInput = (EditText) findViewById(R.id.input_name);
        idCardInput = (EditText) findViewById(R.id.id_card);
        sexView = (TextView) findViewById(R.id.sex);
        birthView = (TextView) findViewById(R.id.bir);
        addressInput = (EditText) findViewById(R.id.diss);
        submitButton = (Button) findViewById(R.id.bt_tijiao);
        birthPickerListener = new BirthDateListener(this);
    }

    /** 将已有个人信息回填到各输入框 */
    public void fillForm(UserInfo userInfo) {
        nameInput.setText(userInfo.getUserName());
        sexView.setText(userInfo.getUserSex());
        birthView.setText(userInfo.getUserBirth());
        addressInput.setText(userInfo.getUserAddr());
        idCardInput.setText(userInfo.getUserCardNo());
    }

    @Override
    public void onClick(View v) {
        TwoDialogFragment dialog;
        switch (v.getId()) {
            case R.id.sex:
                dialog = new TwoDialogFragment();
                Bundle bundle = new Bundle();
                List<String> sexData = new ArrayList<>();
                sexData.add("男");
                sexData.add("女");
                // ArrayList is Serializable, so the cast holds; the two choices travel to the
                // dialog under the key "lists".
                bundle.putSerializable("lists", (Serializable) sexData);
                dialog.setArguments(bundle);
                dialog.setListener(new SexPickListener(this, dialog));
                dialog.show(getSupportFragmentManager(), "");
                break;

            case R.id.bir:
                new DatePickerDialogBuilder(getSupportFragmentManager())
                        .setListener(birthPickerListener)
                        .setSelectedDate(userInfo.getUserStatus() != 5 ? DateUtil.parseDate(userInfo.getUserBirth()) : new Date())
                        .setMaxDate(new Date())
                        .build()
                        .show();
                break;

            case R.id.bt_tijiao:
                // 身份证号校验
                if (!TextUtils.isEmpty(idCardInput.getText().toString())
                        && !IdCardUtil.isValid(idCardInput.getText().toString())) {
                    ToastUtil.show("请输入正确的身份证号码");
                    break;
                }
                // Shown before the presenter call; onSubmitSuccess and onSubmitFailure dismiss it.
                loadingDialog.show(this);
                ((MyInfoPresenter) presenter).submitUserInfo(
                        nameInput.getText().toString(),
                        birthView.getText().toString(),
                        addressInput.getText().toString(),
                        sexView.getText().toString(),
                        idCardInput.getText().toString()
                );
                break;

            default:
                break;
        }
    }

    /**
     * The MyInfoPresenter cast in onClick depends on this value reaching the base class through
     * initPresenter.
     */
    protected MyInfoPresenter createPresenter() {
        return new MyInfoPresenter(this);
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

    /** 根据各字段是否填写完整，更新提交按钮可用/禁用状态 */
    public void updateSubmitState() {
        // Disables first, then returns at the first empty required field, so enableSubmit is
        // reached only when name, sex, birth and ID are all non-empty. For example, all four
        // filled with an empty address enables the button.
        disableSubmit();
        if (TextUtils.isEmpty(nameInput.getText().toString())) return;
        if (TextUtils.isEmpty(sexView.getText().toString())) return;
        if (TextUtils.isEmpty(birthView.getText().toString())) return;
        if (TextUtils.isEmpty(idCardInput.getText().toString())) return;
        enableSubmit();
    }

    /** 启用提交按钮（样式切换 + 启用点击） */
    public void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.order_button);
        submitButton.setTextColor(Color.BLACK);
    }

    /** 禁用提交按钮（灰色样式 + 禁用点击） */
    public void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.button_bg_gray);
        submitButton.setTextColor(Color.WHITE);
    }

    /**
     * Success caches the saved name and closes the screen; failure keeps it open for another try.
     */
    public void onSubmitSuccess(String msg) {
        // Stores the name as currently typed, under "username", before finish closes the screen.
        UserInfoShareP.getSp().putDate("username", nameInput.getText().toString());
        loadingDialog.dismiss();
        ContextUtils.showToast(msg);
        finish();
    }

    public void onSubmitFailure(String msg) {
        loadingDialog.dismiss();
        ContextUtils.showToast(msg);
    }
}
