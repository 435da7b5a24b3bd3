/*
 * Collects the details for a home-visit appointment (contact phone, address, consulted person,
 * symptoms and time slot) and submits them through PullOrderPresenter, then opens PhonePayActivity
 * with the returned order id. Service title, price, duration and ids arrive as Intent extras in
 * onCreate and are later forwarded to the payment screen. Contact, address and consulted-person
 * choices come back through onActivityResult, keyed by request codes 0, 4 and 5. Text changes in
 * the watched fields, and the contact and consulted-person results, rerun updateSubmitState, which
 * keeps submit disabled until the required fields are filled.
 */
package cn.com.dalberel.version_2.home.pullOrder;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.base.utils.StringUtils;
import cn.com.dalberel.base.view.LoadingDialog;
import cn.com.dalberel.orderPull.OrderPullTimeDate;
import cn.com.dalberel.selectAddress.SelectAddressActivity;
import cn.com.dalberel.version_2.home.PhonePay.PhonePayActivity;
import cn.com.dalberel.version_2.home.selectWenZhenDuiXiang.SelectWenZhenDuiXiangActivity;

import java.util.ArrayList;
import java.util.List;

public class PullOrderActivity extends BaseMvpActivity implements TextWatcher {
    private ImageView pickContactIcon;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private LinearLayout timeContainer;
    private EditText symptomEdit;
    private TextView doctorView;
    private TextView titleView;
    private TextView durationView;
    private TextView priceView;
    private Button submitButton;
    /**
     * Dates offered for booking, filled from OrderPullTimeDate.getStatetime in populateViews;
     * index i here matches index i in timeFrames and the index given to that slot's click
     * listener.
     */
    List<OrderPullTimeDate.ModelDate> timeSlots;
    /**
     * Highlightable frame of each slot view, added in the same loop as timeSlots so
     * highlightTimeSlot can address both by one index.
     */
    private ArrayList<FrameLayout> timeFrames;
    private String timeLen;
    private String originalPriceNoStr;
    private String originalPrice;
    private String orderId;
    private String handUrl;
    private String doctortitle;
    private String serverTitle;//服务名称
    private String personId;
    /**
     * Chosen time passed to submitOrder; it is package-visible, and updateSubmitState keeps the
     * button disabled while it is null.
     */
    String selectedTime = null;
    private String serviceItemId;
    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismisses the loadingDialog field from the base activity; a submit later replaces it
        // with a fresh LoadingDialog.
        loadingDialog.dismiss();
        setContentView(R.layout.activity_come_project_info);
        originalPrice = getIntent().getStringExtra("originalPrice");
        originalPriceNoStr = getIntent().getStringExtra("originalPriceNoStr");
        orderId = getIntent().getStringExtra("orderId");
        handUrl = getIntent().getStringExtra("handUrl");
        doctortitle = getIntent().getStringExtra("doctortitle");
        serverTitle = getIntent().getStringExtra("serverTitle");
        timeLen = getIntent().getStringExtra("timelen");
        serviceItemId = getIntent().getStringExtra("serviceItemId");
        // Order matters: bindViews must fill the view fields before populateViews and
        // bindListeners use them, and populateViews sets the stored phone number before any
        // TextWatcher is attached, so that setText does not yet run updateSubmitState.
        bindViews();
        populateViews();
        bindListeners();
    }

    //绑定
    private void bindListeners() {
        pickContactIcon.setOnClickListener(this);
        doctorView.setOnClickListener(this);
        addressEdit.setOnClickListener(this);
        // Name edits rerun the check too, although updateSubmitState does not read the name.
        symptomEdit.addTextChangedListener(this);
        nameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
        // Starts disabled; afterTextChanged and the contact and person results enable it once
        // updateSubmitState finds the required fields filled.
        submitButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        //选择联系人
        if (v == pickContactIcon)
        {
            openContactPicker();
        }
        //联系人地址
        else if (addressEdit == v) {
            openAddressSelect();
        }
        //选择问诊对象
        else if (doctorView == v) {
            openDoctorSelect();
        }

        //提交信息
        else if (submitButton == v) {
            // A new dialog for each submit; navigateToPay dismisses it when the presenter reports
            // an order.
            loadingDialog = new LoadingDialog();
            loadingDialog.show(this);
            // Disabled while the request is out so repeated taps cannot send the order twice;
            // navigateToPay turns it back on.
            disableSubmit();
            ((PullOrderPresenter) presenter).submitOrder(serviceItemId, personId,
                    symptomEdit.getText().toString(), nameEdit.getText().toString(),
                    phoneEdit.getText().toString(), addressEdit.getText().toString(), selectedTime);
        }
    }

    private void openAddressSelect() {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        startActivityForResult(intent, addressRequestCode);
    }
    private void openDoctorSelect() {
        Intent intent = new Intent(this, SelectWenZhenDuiXiangActivity.class);
        startActivityForResult(intent, doctorRequestCode);
    }

    private void openContactPicker() {
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // Request code 0 is handled by the first case in onActivityResult, which reads the picked
        // contact's phone number.
        startActivityForResult(intent, 0);
    }

    private final int addressRequestCode = 4;
    private final int doctorRequestCode = 5;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result without data, such as a cancelled picker, is ignored before the switch.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                if (data != null) {
                    try {
                        // getContactPhone returns an empty string, not null, when the contact
                        // query yields no cursor, so this branch can also clear the field; a
                        // cursor or column error lands in the catch and shows a toast.
                        String contactPhone = getContactPhone(data.getData());
                        if (contactPhone != null) {
                            phoneEdit.setText(contactPhone);
                            // Moves the caret to the end of the inserted number.
                            phoneEdit.setSelection(phoneEdit.length());
                            updateSubmitState();
                        }
                    } catch (Exception e) {
                        ContextUtils.showToast(ContextUtils.getString(R.string.toast_err_phone));
                    }
                }
                break;
            case addressRequestCode:
                // The address is taken only when the result code is 0 and the adress extra is
                // present; otherwise the field keeps its text.
                if (resultCode == 0 && data != null) {
                    if (data.getStringExtra("adress") != null)
                        addressEdit.setText(data.getStringExtra("adress"));
                }

                break;
            case doctorRequestCode:
                // SelectWenZhenDuiXiangActivity.returnResult sets result code 1 with name and
                // personId extras; this case reads them without checking the result code.
                String name = data.getStringExtra("name");
                personId = data.getStringExtra("personId");
                doctorView.setText(name);
                updateSubmitState();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves a picked contact URI in two queries: first the contact row's _ID, then the phone
     * rows whose CONTACT_ID equals it, taking NUMBER from the first row, so a contact with several
     * numbers yields only the first one returned.
     */
    private String getContactPhone(Uri uri) {
        ContentResolver resolver = getContentResolver();
        Cursor phoneCursor = null;
        String contact = "";
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            phoneCursor = resolver
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null,
                            null);
            if (phoneCursor != null) {
                phoneCursor.moveToFirst();
                // 取得联系人的手机号
                contact = phoneCursor
                        .getString(phoneCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phoneCursor.close();
            cursor.close();
            return contact;

        }
        // Reached only when the first query returned no cursor, giving an empty string.
        return contact;
    }

    private void populateViews() {
        phoneEdit.setText(CloudLoginUtil.getPhoneNumber());
        titleView.setText(serverTitle);
        // For a timelen extra of "60" this shows 服务时长60分.
        durationView.setText(String.format("服务时长%s分", timeLen));
        priceView.setText(PriceUtils.formatPrice(originalPrice));
        OrderPullTimeDate timeSlotProvider = new OrderPullTimeDate();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        timeSlots = timeSlotProvider.getStatetime();
        timeFrames = new ArrayList<>();

        // One inflated date and week view per slot; the listener carries the loop index so a tap
        // can refer back to timeSlots and timeFrames.
        for (int i = 0; i < timeSlots.size(); i++) {
            LinearLayout timeSelectFrame = (LinearLayout) layoutInflater.inflate(R.layout.order_time_select, null);
            OrderPullTimeDate.ModelDate timeSlot = timeSlots.get(i);
            TextView dateText = (TextView) timeSelectFrame.findViewById(R.id.data);
            dateText.setText(timeSlot.date);
            TextView weekText = (TextView) timeSelectFrame.findViewById(R.id.week);
            weekText.setText(timeSlot.week);

            timeFrames.add((FrameLayout) timeSelectFrame.findViewById(R.id.fl_time));
            timeSelectFrame.setOnClickListener(new TimeSlotClickListener(this, i));
            timeContainer.addView(timeSelectFrame);
        }
    }


    protected PullOrderPresenter createPresenter() {
        return new PullOrderPresenter(this);
    }

    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.et_lianxiren);
        phoneEdit = (EditText) findViewById(R.id.phone);
        pickContactIcon = (ImageView) findViewById(R.id.image_get_phone);
        addressEdit = (EditText) findViewById(R.id.diss);
        timeContainer = (LinearLayout) findViewById(R.id.ll_HSV);
        symptomEdit = (EditText) findViewById(R.id.edittext);
        doctorView = (TextView) findViewById(R.id.zixunduixiang);
        titleView = (TextView) findViewById(R.id.title_name);
        durationView = (TextView) findViewById(R.id.tv_fuwu_time);
        priceView = (TextView) findViewById(R.id.tv_jiage);
        submitButton = (Button) findViewById(R.id.pull_ok);
    }

    // 高亮时间选择框
    void highlightTimeSlot(int index) {
        // Passes the index and every slot frame to PriceUtils.setSelectedFrame with two
        // backgrounds and black and white text colours; how frames are styled is decided there.
        PriceUtils.setSelectedFrame(index, timeFrames,
                R.color.transparent,
                R.drawable.order_time,
                getResources().getColor(R.color.black),
                getResources().getColor(R.color.white));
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
        // Requires a non-empty phone, a chosen consulted person, symptoms of at least 10
        // characters and a non-null selectedTime; name and address are not checked. For example, a
        // 5-character symptom text keeps the button disabled even when everything else is set.
        boolean allFilled = !StringUtils.isEmpty(phoneEdit.getText().toString()) && !StringUtils.isEmpty(doctorView.getText().toString()) &&
                (!StringUtils.isEmpty(symptomEdit.getText().toString()) && symptomEdit.getText().toString().length() >= 10) && selectedTime != null;

        if (allFilled) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    public void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.order_button);
        submitButton.setTextColor(Color.BLACK);
    }

    public void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.button_bg_gray);
        submitButton.setTextColor(Color.WHITE);
    }

    // 跳转到支付页面
    public void navigateToPay(String orderId) {
        // Called with the order id from the presenter, which is forwarded instead of the orderId
        // extra read in onCreate.
        loadingDialog.dismiss();
        enableSubmit();
        Intent payIntent = new Intent(this, PhonePayActivity.class);
        payIntent.putExtra("originalPrice", this.originalPrice);
        payIntent.putExtra("orderId", orderId);
        payIntent.putExtra("handUrl", handUrl);
        payIntent.putExtra("doctortitle", doctortitle);
        // doctorName is not kept in a field, so it is read straight from the Intent that started
        // this activity.
        payIntent.putExtra("doctorName", getIntent().getStringExtra("doctorName"));
        payIntent.putExtra("serverTitle", serverTitle);
        payIntent.putExtra("originalPriceNoStr", originalPriceNoStr);
        payIntent.putExtra("playType", 3);
        payIntent.putExtra("tishi", "提交预约,等待医生上门");
        startActivity(payIntent);
    }
}
