package cn.com.dalberel.MineHome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.Login.LoginActivity;
import cn.com.dalberel.MineHome.imp.PerfectMessageImp;
import cn.com.dalberel.MineHome.presenter.PerfectMessagePresenter;
import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.utils.IdcardUtils;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.base.view.AlertDialog;
import cn.com.dalberel.city_select.View.CityDialog;

import com.bigkoo.svprogresshud.SVProgressHUD;

/**
 * desc 完善个人信息
 */
public class PerfectMessageActivity extends BaseMVPActivity<PerfectMessageActivity, PerfectMessagePresenter> implements PerfectMessageImp {
    private View mBack;
    private View btn_message_submit;
    private TextView mEt_message_sex;
    private TextView mEt_message_time;
    private TextView et_message_status;
    private EditText et_message_name;
    private TextView et_message_address;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Gender code parsed from the ID card: "0" is shown as man, anything else as woman. It is set
     * only by the card watcher and the sex click, never from the cache.
     */
    private String indexSex;//性别的索引
    private TextView tv_perfect_message_phone;

    /**
     * Cached copies of the profile. They are filled only by initUserData when userStatus is "1"
     * and stay null otherwise. isUserdata compares the form against them.
     */
    private String name;
    private String time;
    private String address;
    private String sex;
    private String status;
    private String userCardNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_message);
        initView();
        initData();
        // This must run after initData. Setting the card text fires the watcher registered there,
        // which fills sex, birth date and indexSex from the card. The cached sex and birth date
        // then overwrite those two fields.
        initUserData();
    }

    /**
     * 获取本地缓存数据
     */
    private void initUserData() {

        //获取审核状态
        String userStatus = UserInfoShareP.getSp().getString("userStatus");
        //审核状态设置
        if ("1".equals(userStatus)) {
            //用户名
            name = UserInfoShareP.getSp().getString("username");
            // The cached values load only when userStatus is "1".
            et_message_name.setText(name);
            // Put the cursor after the prefilled name.
            et_message_name.setSelection(et_message_name.length());
            //用户身份证号
            userCardNo = UserInfoShareP.getSp().getString("userCardNo");
            et_message_status.setText(userCardNo);

            //用户性别
            sex = UserInfoShareP.getSp().getString("sex");
            // Any cached sex other than "0" is shown as woman.
            mEt_message_sex.setText("0".equals(sex)?UIUtils.getString(R.string.man):UIUtils.getString(R.string.woman));

            //用户出生年月日
            time = UserInfoShareP.getSp().getString("userBirth");
            mEt_message_time.setText(time);

            //用户居住地址
            address = UserInfoShareP.getSp().getString("userAddr");
            et_message_address.setText(address);
        }

    }

    private void initData() {
        mSVProgressHUD = new SVProgressHUD(this);
        mBack.setOnClickListener(this);
        mEt_message_sex.setOnClickListener(this);
        et_message_address.setOnClickListener(this);
        btn_message_submit.setOnClickListener(this);
        mEt_message_time.setOnClickListener(this);
        et_message_status.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String status = et_message_status.getText().toString().trim();
                // Partial card numbers make the parsers throw while typing. The exception is
                // swallowed, so sex and birth date keep their last values.
                try {
                    String sex ="0".equals(IdcardUtils.getGenderByIdCard(status))? UIUtils.getString(R.string.man):UIUtils.getString(R.string.woman);
                    mEt_message_time.setText(IdcardUtils.getBirthByIdCard(status));
                    indexSex=IdcardUtils.getGenderByIdCard(status);
                    mEt_message_sex.setText(sex);
                } catch (Exception e) {
                }

            }
        });
        //电话号码设置
        tv_perfect_message_phone.setText(UIUtils.getString(R.string.text_perfect_message_phone) + " " +UserInfoShareP.getSp().getString("phone"));
    }

    private void initView() {
        mBack = findViewById(R.id.id_back);
        btn_message_submit = findViewById(R.id.btn_message_submit);
        //性别
        mEt_message_sex = (TextView) findViewById(R.id.et_message_sex);
        //时间
        mEt_message_time = (TextView) findViewById(R.id.et_message_time);
        //身份证号
        et_message_status = (TextView) findViewById(R.id.et_message_status);
        //用户名
        et_message_name = (EditText) findViewById(R.id.et_message_name);
        //街道地址
        et_message_address = (TextView) findViewById(R.id.et_message_address);
        TextView title = (TextView) findViewById(R.id.id_title);

        tv_perfect_message_phone = (TextView) findViewById(R.id.tv_perfect_message_phone);

        title.setText(UIUtils.getString(R.string.title_perfect_message));
    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        // The keyboard is hidden on every click, before the fields are read.
        HideKeyboard(v);
        //身份证号码
        String status = et_message_status.getText().toString().trim();
        //真实姓名
        String name = et_message_name.getText().toString().trim();
        //出生年月日
        String time = mEt_message_time.getText().toString().trim();
        //街道
        String address = et_message_address.getText().toString().trim();
        //性别
        String sex = mEt_message_sex.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_message_submit:
                //判断文本框内容是否发生变化
                if (isUserdata(name, time, address, sex, status)) {
                     // This is reached only when some field differs from the cached profile.
                     // Checks run in the order name, card, sex, birth date, address. The first
                     // failure shows its toast and stops the submit.
                     if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort(UIUtils.getString(R.string.toast_perfect_message_name));
                        break;
                    }
                    if (!IdcardUtils.validateCard(status)) {
                        ToastUtils.showShort(UIUtils.getString(R.string.toast_perfect_message_status));
                        break;
                    }
                    if (TextUtils.isEmpty(sex)) {
                        ToastUtils.showShort(UIUtils.getString(R.string.toast_perfect_message_sex));
                        break;
                    }
                    if (TextUtils.isEmpty(time)) {
                        ToastUtils.showShort(UIUtils.getString(R.string.toast_perfect_message_time));
                        break;
                    }

                    if (TextUtils.isEmpty(address)) {
                        ToastUtils.showShort(UIUtils.getString(R.string.toast_perfect_message_address));
                        break;
                    }

                    // The HUD is dismissed in success or failed. The presenter is sent indexSex,
                    // not the displayed sex text.
                    mSVProgressHUD.showWithStatus(UIUtils.getString(R.string.toast_phone_consult_submit));

                    //提交完善的信息
                    createPresenter().submitPerfectMessage(name, status, indexSex, time, address);
                    break;

                }else {
                    // isUserdata has already run isShowAlertDialog before this toast appears.
                    UIUtils.showToast(UIUtils.getString(R.string.toast_is__perfect_message_submit));
                }
                break;
            // Sex is derived from the card number, not chosen by the user. An unparsable card
            // shows the card-error toast.
            case R.id.et_message_sex://性别
                try {
                    indexSex=IdcardUtils.getGenderByIdCard(status);
                    mEt_message_sex.setText("0".equals(indexSex)? UIUtils.getString(R.string.man):UIUtils.getString(R.string.woman));
                } catch (Exception e) {
                    ToastUtils.showShort(UIUtils.getString(R.string.toast_perfect_message_status));
                }
                break;
            case R.id.et_message_time://出身年月日
                try {
                    if (IdcardUtils.validateCard(status)) {
                        mEt_message_time.setText(IdcardUtils.getBirthByIdCard(status));
                        break;
                    } else {
                        ToastUtils.showShort(UIUtils.getString(R.string.toast_perfect_message_status));
                    }

                } catch (Exception e) {
                    ToastUtils.showShort(UIUtils.getString(R.string.toast_perfect_message_status));
                }
                break;
            case R.id.et_message_address:
                onShowDialogClick();
                break;
            case R.id.id_back://填充的信息发生变化则直接关闭，否则弹出提示
                    if (isUserdata(name, time, address, sex, status)) {
                        finish();
                    }
                break;
        }

    }

    public void onShowDialogClick() {
        // The chosen city name is written into the address field.
        CityDialog cityDialog = new CityDialog(this, R.style.loading_dialog);
        cityDialog.show();
        cityDialog.getCity(new CityDialog.OnCity() {

            @Override
            public void getCityName(String city_name) {
                et_message_address.setText(city_name);
            }
        });
    }

    @Override
    protected PerfectMessagePresenter createPresenter() {
        return new PerfectMessagePresenter(this);
    }

    @Override
    public void success() {
        if (mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
        ToastUtils.showLong(UIUtils.getString(R.string.perfect_message_seccess));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSVProgressHUD = null;
    }

    @Override
    public void failed(String msg) {
        if (mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void againLogin() {
        UserInfoShareP.removeKey("token");
        startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
    }


    /**
     * 实体机 返回键的监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //用户名
        String name = et_message_name.getText().toString().trim();
        //时间
        String time = mEt_message_time.getText().toString().trim();
        //地址
        String address = et_message_address.getText().toString().trim();
        //性别
        String sex = mEt_message_sex.getText().toString().trim();
        //身份证号码
        String status = et_message_status.getText().toString().trim();

        // Only the first press counts. Auto-repeated back events go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (isUserdata(name, time, address, sex, status)) {
                finish();
            }


            // A showing HUD is dismissed, and the press is not passed on to super.onKeyDown.
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 文本框内容显示
     */
    public void isShowAlertDialog() {
        // This checks the cached copies, not the current input. With all of them empty the screen
        // closes. Otherwise a confirm dialog is built whose affirm button finishes the activity.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(time) && TextUtils.isEmpty(address) && TextUtils.isEmpty(sex) && TextUtils.isEmpty(userCardNo)) {
            finish();
        } else {
            AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.isBottom(true);
            alertDialog.setAffirmButton(UIUtils.getString(R.string.btn_login_affirm));
            alertDialog.setCancelButton(UIUtils.getString(R.string.btn_login_cancel));
            alertDialog.setTitle(UIUtils.getString(R.string.toast_is_edittext));
            alertDialog.setMessage(UIUtils.getString(R.string.toast_is_edittext_content_perfect_message));
            alertDialog.setOnClick(new AlertDialog.IsOnClick() {
                @Override
                public void setOnClick() {
                    finish();
                }
            });
        }
    }

    /**
     * 判断用户的输入是否改变
     */
    private boolean isUserdata(String name, String time, String address, String sex, String status) {
        // Returns true when any field differs from its cached copy. TextUtils.equals(null, "") is
        // false, so with no cached profile even an empty form counts as changed. A false result
        // has a side effect: isShowAlertDialog runs, which may finish the activity.
        if (TextUtils.equals(this.name, name) && TextUtils.equals(this.time, time) && TextUtils.equals(this.address, address) && TextUtils.equals(this.sex, indexSex) && TextUtils.equals(userCardNo, status)) {
            isShowAlertDialog();
            return false;
        }
        return true;
    }
}
