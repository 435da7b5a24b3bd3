/*
 * Base form for describing a patient's condition. It binds a phone field, a consult-target picker,
 * a description box and a photo grid of up to four images. Submit is enabled only when all three
 * text inputs are filled and the description has at least ten characters. The photo list
 * imagePaths ends with a "last" placeholder entry: handlePickedPhotos rebuilds the list from
 * separate camera and album lists, and getImagePaths strips the placeholder. onActivityCreated
 * binds the views, calls the onInit hook, then attaches the text watchers. Subclasses supply
 * onSubmit and onIdentifyClick and switch the form between its verified and unverified states.
 */
package cn.com.dalberel.version_2.home.baseUpdateData;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.LogUtils;
import cn.com.dalberel.base.utils.StringUtils;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.ExStaggeredGridLayoutManager;
import cn.com.dalberel.base.view.LoadingDialog;
import cn.com.dalberel.version_2.home.adapter.SelectImageAdapter;
import cn.com.dalberel.version_2.home.dialogFragment.FuWuInfoFragmentDialog;
import cn.com.dalberel.version_2.home.phone_call.PhoneCallHelper;
import cn.com.dalberel.version_2.home.selectWenZhenDuiXiang.SelectWenZhenDuiXiangActivity;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class BaseUpdateDataFragment extends BaseV4Fragment implements TextWatcher, View.OnClickListener {
    public TextView targetNameText;
    public EditText phoneEdit;
    public ImageView phoneIcon;
    public EditText descriptionEdit;
    private TextView tipsText;
    public Button submitButton;
    /**
     * Request code for the consult-target picker. The contact picker uses 0, and onActivityResult
     * tells the two apart by these values.
     */
    private final int requestCode = 0x5;
    public String patientName;
    public String personId;
    public RelativeLayout phoneNumLayout;
    private TextView uploadTips;
    private RecyclerView photoList;
    SelectImageAdapter imageAdapter;
    /**
     * The two photo sources are kept apart so a new batch for request code 1 can replace
     * cameraPhotos while album picks accumulate; both lists are created in onActivityCreated.
     */
    public List<String> albumPhotos;
    public List<String> cameraPhotos;
    public UpdateDataHost listener;
    private RelativeLayout identifyLayout;
    private TextView certificationText;
    private ImageView identifyIcon;
    /**
     * Backing list handed to the image adapter, so it is changed in place rather than replaced.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Labels for the two picker choices, appended on every onActivityCreated.
     */
    List<String> pickOptions = new ArrayList<>();
    public String sex, date;
    private TextView descriptionTitle, descriptionTips;
    public Set<String> sortedSet = new TreeSet<>();
    GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryCallback(this);
    private ExStaggeredGridLayoutManager layoutManager;
    public PhoneCallHelper phoneCall;

    void handlePickedPhotos(List<PhotoInfo> data, int requestCode) {
        // Request code 1 replaces cameraPhotos with the new batch, stopping once the camera and
        // album lists hold four in total; for example, with 2 album photos and 5 new ones, only 2
        // are kept. Any other code appends the first picked photo to albumPhotos without a limit
        // check here.
        if (requestCode == 1) {
            cameraPhotos.clear();
            for (int i = 0; i < data.size(); i++) {
                LogUtils.log(data.get(i).getPhotoPath());
                try {
                    if (cameraPhotos.size() + albumPhotos.size() >= 4) {
                        ContextUtils.showToast("最多显示四张");
                        break;
                    }
                    cameraPhotos.add(data.get(i).getPhotoPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (data.size() > 0)
                albumPhotos.add(data.get(0).getPhotoPath());
        }
        // Rebuilds the adapter list in place as camera photos, then album photos, then the
        // placeholder, so the placeholder stays last.
        imagePaths.clear();
        imagePaths.addAll(cameraPhotos);
        imagePaths.addAll(albumPhotos);
        imagePaths.add("last");
        imageAdapter.refresh();
    }

    // drops the trailing "last" placeholder entry before handing out the paths
    public ArrayList<String> getImagePaths() {
        // Changes the shared list in place, so the grid lacks the placeholder until onResume or
        // the next handlePickedPhotos adds it back.
        imagePaths.remove("last");
        return imagePaths;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The photo lists must exist before initViews and onInit run, and they are recreated each
        // time the activity is created.
        albumPhotos = new ArrayList<>();
        cameraPhotos = new ArrayList<>();
        initViews();
        onInit();

        // Watchers are attached after onInit, so text set during setup, such as the prefilled
        // phone, does not trigger updateSubmitState.
        phoneEdit.addTextChangedListener(this);
        descriptionEdit.addTextChangedListener(this);
        pickOptions.add("拍照");
        pickOptions.add("手机相册");

    }

    public void onInit() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_phone_bingqingmiaoshu, null);
    }

    private void initViews() {
        targetNameText = (TextView) getView().findViewById(R.id.tv_duixiang);
        phoneEdit = (EditText) getView().findViewById(R.id.phone);
        phoneIcon = (ImageView) getView().findViewById(R.id.src_getPhone);
        descriptionEdit = (EditText) getView().findViewById(R.id.edittext);
        tipsText = (TextView) getView().findViewById(R.id.tv_tishi);
        submitButton = (Button) getView().findViewById(R.id.bt_pull);
        photoList = (RecyclerView) getView().findViewById(R.id.recycler_view);
        phoneNumLayout = (RelativeLayout) getView().findViewById(R.id.rl_phone_num);

        phoneNumLayout.setVisibility(getPhoneNumVisibility());
        uploadTips = (TextView) getView().findViewById(R.id.upload_img_tips);
        tipsText.setVisibility(getTipsVisibility());
        tipsText.setOnClickListener(this);
        identifyLayout = (RelativeLayout) getView().findViewById(R.id.identify_layout);
        certificationText = (TextView) getView().findViewById(R.id.tv_certification);
        identifyIcon = (ImageView) getView().findViewById(R.id.iv_identify);
        identifyLayout.setOnClickListener(this);
        descriptionTitle = (TextView) getView().findViewById(R.id.tv_description_title);
        descriptionTips = (TextView) getView().findViewById(R.id.tv_description_tips);
        // The placeholder is seeded before the adapter is built, so an empty grid still holds one
        // entry.
        imagePaths.add("last");
        imageAdapter = new SelectImageAdapter(R.layout.select_image_layout, imagePaths);
        layoutManager = new ExStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        photoList.setLayoutManager(layoutManager);
        imageAdapter.setListener(new ImageItemListener(this));
        phoneEdit.setText(CloudLoginUtil.getPhone());
        photoList.setAdapter(imageAdapter);
        submitButton.setOnClickListener(this);
        // Submit starts disabled; updateSubmitState turns it on once the form is complete.
        submitButton.setEnabled(false);
        phoneIcon.setOnClickListener(this);
        targetNameText.setOnClickListener(this);
    }

    public void showVerifiedState(String realName) {
        // Unlocks every input, including the photo grid, and shows realName as verified; the
        // identify row is disabled so it cannot be tapped again.
        identifyLayout.setVisibility(View.VISIBLE);
        identifyLayout.setEnabled(false);
        certificationText.setText(realName + "已实名认证!");
        certificationText.setTextColor(ContextUtils.getColor(R.color.text_gray3));
        identifyIcon.setImageResource(R.drawable.vedio_over);
        targetNameText.setEnabled(true);
        targetNameText.setHintTextColor(ContextUtils.getColor(R.color.text_gray9));
        ContextUtils.setDrawable(targetNameText, R.drawable.contacts);
        phoneNumLayout.setEnabled(true);
        phoneEdit.setHintTextColor(ContextUtils.getColor(R.color.text_gray9));
        phoneEdit.setTextColor(ContextUtils.getColor(R.color.text_gray3));
        phoneIcon.setEnabled(true);
        phoneEdit.setEnabled(true);
        ContextUtils.setDrawable(phoneEdit, R.drawable.contact_phone);
        descriptionTitle.setTextColor(ContextUtils.getColor(R.color.text_gray6));
        descriptionTips.setTextColor(ContextUtils.getColor(R.color.login_out_red));
        descriptionEdit.setEnabled(true);
        uploadTips.setTextColor(ContextUtils.getColor(R.color.text_gray9));
        imageAdapter.setEditable(true);
    }

    public void showUnverifiedState() {
        // Greys out and disables every input, including the photo grid, leaving only the identify
        // row clickable so the user can start verification.
        identifyLayout.setVisibility(View.VISIBLE);
        identifyLayout.setEnabled(true);
        certificationText.setText("您还未实名认证,请先认证再描述病情!");
        certificationText.setTextColor(ContextUtils.getColor(R.color.red_fe7261));
        identifyIcon.setImageResource(R.drawable.choose_gra);
        targetNameText.setEnabled(false);
        targetNameText.setHintTextColor(ContextUtils.getColor(R.color.enable_color));
        ContextUtils.setDrawable(targetNameText, R.drawable.someone_gray);
        phoneNumLayout.setEnabled(false);
        phoneEdit.setHintTextColor(ContextUtils.getColor(R.color.enable_color));
        phoneEdit.setTextColor(ContextUtils.getColor(R.color.enable_color));
        phoneEdit.setEnabled(false);
        phoneIcon.setEnabled(false);
        ContextUtils.setDrawable(phoneEdit, R.drawable.iphone_pre);
        descriptionTitle.setTextColor(ContextUtils.getColor(R.color.enable_color));
        descriptionTips.setTextColor(ContextUtils.getColor(R.color.enable_color));
        descriptionEdit.setEnabled(false);
        uploadTips.setTextColor(ContextUtils.getColor(R.color.enable_color));
        imageAdapter.setEditable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data, such as a cancelled pick, returns early and never reaches the
        // superclass call below.
        if (data == null)
            return;
        // Code 0 is the contact picker started by pickContact.
        if (0 == requestCode) {
            Uri uri = data.getData();
            phoneEdit.setText(readPhoneFromContact(uri));
        } else if (requestCode == this.requestCode) {
            patientName = data.getStringExtra("name");
            personId = data.getStringExtra("personId");
            sex = data.getStringExtra("sex");
            date = data.getStringExtra("date");
            targetNameText.setText(patientName);
            updateSubmitState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void pickContact() {//选择系统联系人
        // Uses the legacy contacts URI; the result returns to onActivityResult with request code
        // 0.
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        startActivityForResult(intent, 0);
    }

    final boolean isImageLimitReached() {
        boolean imageLimitReached = false;
        // Subtracts the placeholder entry: 4 photos plus "last" gives size 5, so 5 - 1 = 4 >= 4
        // and further adds are blocked.
        if ((imagePaths.size() - 1) >= 4) {
            ContextUtils.showToast("最多上传4张照片");
            imageLimitReached = true;
        }
        return imageLimitReached;
    }

    private String readPhoneFromContact(Uri contactData) {//获取联系人电话号码
        ContentResolver contentResolver = getActivity().getContentResolver();
        // Two queries: the picked contact row yields its _ID, then the phone table is queried for
        // that contact and only the first number is used.
        Cursor c = contentResolver.query(contactData, null, null, null, null);
        // Stays empty when no cursor comes back or the contact has no phone number.
        String telPhoneNumber = "";
        if (c != null) {
            c.moveToFirst();
            String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor telPhone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                    , null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{String.valueOf(contactId)}, null);
            if (telPhone != null) {
                if (telPhone.getCount() > 0) {
                    telPhone.moveToFirst();
                    int phoneColumn = telPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    telPhoneNumber = telPhone.getString(phoneColumn);
                    // Drops the +86 prefix and every space, so "+86 123 4567" becomes "1234567"
                    // before it goes into the phone field.
                    telPhoneNumber = telPhoneNumber.replace("+86", "");
                    telPhoneNumber = telPhoneNumber.replaceAll(" ", "");
                }
            }
            telPhone.close();
            c.close();
        }
        return telPhoneNumber;
    }

    public void openDoctorPicker() {//打开实名选择界面
        Intent intent = new Intent(getActivity(), SelectWenZhenDuiXiangActivity.class);
        startActivityForResult(intent, this.requestCode);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Submission is refused with a toast unless StringUtils.isMobile accepts the phone
            // text.
            if (!StringUtils.isMobile(phoneEdit.getText().toString())) {
                ToastUtil.show("手机号不合法", 2);
            } else {
                loadingDialog = new LoadingDialog();
                loadingDialog.show(getActivity());
                // Disabled before onSubmit so a second tap cannot submit twice while the subclass
                // works.
                disableSubmit();
                onSubmit(v);
            }
        } else if (phoneIcon == v) {
            pickContact();
        } else if (targetNameText == v) {
            openDoctorPicker();
        } else if (tipsText == v) {
            FuWuInfoFragmentDialog dialog = new FuWuInfoFragmentDialog();
            dialog.show(getFragmentManager(), "");
        } else if (v == identifyLayout) {
            onIdentifyClick();
        }
    }

    public void onSubmit(View v) {

    }

    public void onIdentifyClick() {

    }

    public int getTipsVisibility() {
        return View.VISIBLE;
    }

    public int getPhoneNumVisibility() {
        return View.VISIBLE;
    }

    public Button getSubmitButton() {
        return submitButton;
    }

    public void updateSubmitState() {
        // All three text fields must be non-empty and the description at least 10 characters; a
        // 9-character description keeps submit disabled. Photos are not required.
        if (StringUtils.isEmpty(phoneEdit.getText().toString()) || StringUtils.isEmpty(targetNameText.getText().toString()) || StringUtils.isEmpty(descriptionEdit.getText().toString())
                || descriptionEdit.getText().toString().length() < 10) {
            disableSubmit();
        } else {
            enableSubmit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the placeholder that getImagePaths removed, adding it only when missing so it
        // is never duplicated.
        if (imagePaths != null && !imagePaths.contains("last"))
            imagePaths.add("last");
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
        // Fires for both watched fields, phone and description; the target name is rechecked in
        // onActivityResult instead.
        updateSubmitState();
    }

    public void setListener(UpdateDataHost listener) {
        // Stored in a public field so subclasses can report back to their host.
        this.listener = listener;
    }
}
