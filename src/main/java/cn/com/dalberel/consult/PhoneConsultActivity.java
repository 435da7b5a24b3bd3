/*
 * Collects a consultation request and hands it to PhoneConsultPresenter. The request holds a
 * department from the radio group, problem text that is typed or dictated, a phone number, and up
 * to three photos. The phone number is prefilled from stored user info or picked from the contacts
 * app, and the photos come from the gallery or camera and are shrunk, saved and shown in a grid.
 * The consultType intent extra decides which layout rows show and which field submitPhoneConsult
 * checks. The presenter answers through the PhoneConsultImp callbacks: success either sets up a
 * confirmation dialog and finishes three seconds later (type 1) or opens ChatActivity (type 0).
 * While isRecording is set, from starting dictation until onEndOfSpeech, the switch in
 * processClick handles no click.
 */
package cn.com.dalberel.consult;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.base.global.CommonAdapter;
import cn.com.dalberel.base.global.ViewHolder;
import cn.com.dalberel.base.utils.BitmapUtils;
import cn.com.dalberel.base.utils.ImageViewUtils;
import cn.com.dalberel.base.utils.LogUtils;
import cn.com.dalberel.base.utils.StringUtils;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.base.view.AlertDialogAffirm;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.clamour.RippleLayout;
import cn.com.dalberel.showPhoto.ViewPagerActivity;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.svprogresshud.SVProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话问诊功能:
 * 1.网络请求
 * 2.local图片处理
 * 3.语音转文字
 * 4.JSON解析
 */
public class PhoneConsultActivity extends BaseMVPActivity<PhoneConsultActivity, PhoneConsultPresenter> implements PhoneConsultImp {
    private View mBack;
    private GridView vpul_pc_image;
    private RadioGroup rg_pc;
    private EditText et_pc_problem;
    private EditText et_phone_number;
    private RippleLayout rl_pc_view;
    private TextView id_right;
    /**
     * Starts as the rb_pc_code_mediX string to match the rb_pc_mediX button that initView checks,
     * so a request sent without touching the radio group still carries the code of the visibly
     * selected department.
     */
    private String departId = UIUtils.getString(R.string.rb_pc_code_mediX);
    /**
     * Filesystem paths of the shrunk photo copies, kept at three or fewer by the photo handlers.
     * The grid adapter, the photo viewer, the upload and the chat intent all read this one list,
     * and success deletes the files and empties it.
     */
    private ArrayList<String> files = new ArrayList<>();
    private ImageView iv_address_list, iv_pc_photo, iv_pc_take_photos, iv_pc_recording;
    private SVProgressHUD mSVProgressHUD;
    private int consultType;//0是文字 1是电话
    private RelativeLayout rl_pc_line;
    private TextView tv_phone_prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_consult);
        // A missing extra defaults to 1, the phone form. Any value other than 0 or 1 leaves the
        // prompt and phone row as the layout declares them and skips both input checks in
        // submitPhoneConsult.
        consultType = getIntent().getIntExtra("consultType", 1);
        initView();
        initData();
        if (consultType == 0) {
            tv_phone_prompt.setVisibility(View.GONE);
            rl_pc_line.setVisibility(View.GONE);
        } else if (consultType == 1) {
            tv_phone_prompt.setVisibility(View.VISIBLE);
            rl_pc_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected PhoneConsultPresenter createPresenter() {
        return new PhoneConsultPresenter(this);
    }

    private CommonAdapter<String> phoneConsultAdapter;

    private void initData() {
        // createPresenter() builds a new presenter on every call, so this one only runs
        // initRecognizer, which starts and at once stops a recognizer session. Dictation and
        // submission each use their own fresh presenter.
        createPresenter().initRecognizer();
        mSVProgressHUD = new SVProgressHUD(this);
        mBack.setOnClickListener(this);
        id_right.setOnClickListener(this);
        iv_address_list.setOnClickListener(this);
        iv_pc_photo.setOnClickListener(this);
        iv_pc_recording.setOnClickListener(this);
        iv_pc_take_photos.setOnClickListener(this);
        // Maps each checked button to its department code string. An id not listed here leaves
        // departId at its previous value.
        rg_pc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pc_mediX) {
                    departId = UIUtils.getString(R.string.rb_pc_code_mediX);
                } else if (checkedId == R.id.rb_pc_paediatrics) {
                    departId = UIUtils.getString(R.string.rb_pc_code_paediatrics);
                } else if (checkedId == R.id.rb_pc_gynaecology) {
                    departId = UIUtils.getString(R.string.rb_pc_code_gynaecology);
                } else if (checkedId == R.id.rb_pc_medical) {
                    departId = UIUtils.getString(R.string.rb_pc_code_medical);
                } else if (checkedId == R.id.rb_pc_surgeryl) {
                    departId = UIUtils.getString(R.string.rb_pc_code_surgeryl);
                }
            }
        });
        // Prefills the number saved under "phone" and moves the cursor to its end so the user can
        // edit from there.
        et_phone_number.setText(UserInfoShareP.getSp().getString("phone"));
        et_phone_number.setSelection(et_phone_number.length());
        HideKeyboard(et_phone_number);
        phoneConsultAdapter = new CommonAdapter<String>(UIUtils.getContext(),
                files, R.layout.item_update_consulting) {
            @Override
            public void convert(ViewHolder helper, final String item, final int position) {
                NetWorkImageView v1 = helper.getView(R.id.v1);
                Button d1 = helper.getView(R.id.d1);
                v1.setURL("file://" + item);
                v1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityViewPhoto();
                    }
                });
                d1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the index bound for this cell. notifyDataSetChanged then
                        // rebinds every cell, so the later cells pick up their shifted indexes.
                        files.remove(position);
                        phoneConsultAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        vpul_pc_image.setAdapter(phoneConsultAdapter);
    }

    private void startActivityViewPhoto() {
        Intent intent = new Intent(UIUtils.getContext(), ViewPagerActivity.class);
        List<String> urls = new ArrayList<>();
        for (String file : files) {
            urls.add("file://" + file);
        }
        // The cast holds because urls was created as an ArrayList just above.
        intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
        startActivity(intent);
    }

    private void initView() {
        mBack = findViewById(R.id.id_back);
        rg_pc = (RadioGroup) findViewById(R.id.rg_pc);
        ((RadioButton)findViewById(R.id.rb_pc_mediX)).setChecked(true);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        et_pc_problem = (EditText) findViewById(R.id.et_pc_problem);
        vpul_pc_image = (GridView) findViewById(R.id.vpul_pc_image);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        rl_pc_view = (RippleLayout) findViewById(R.id.rl_pc_view);
        iv_address_list = (ImageView) findViewById(R.id.iv_address_list);
        iv_pc_photo = (ImageView) findViewById(R.id.iv_pc_photo);
        iv_pc_take_photos = (ImageView) findViewById(R.id.iv_pc_take_photos);
        iv_pc_recording = (ImageView) findViewById(R.id.iv_pc_recording);
        iv_back.setBackground(UIUtils.getDrawable(R.drawable.back));
        TextView id_title = (TextView) findViewById(R.id.id_title);
        tv_phone_prompt = (TextView) findViewById(R.id.tv_phone_prompt);
        id_right = (TextView) findViewById(R.id.id_right);
        rl_pc_line = (RelativeLayout) findViewById(R.id.rl_pc_line);
        id_title.setTextColor(UIUtils.getColor(R.color.white));
        id_right.setText(UIUtils.getString(R.string.accomplish));//完成
        id_title.setText(UIUtils.getString(R.string.consult_tilte));//电话问诊
    }

    //录音期间屏蔽点击
    boolean isRecording = false;

    @Override
    public void processClick(View v) {
        // The base handling runs for every click, even during recording; only the switch below is
        // blocked.
        super.processClick(v);
        if (!isRecording) {
            switch (v.getId()) {
                case R.id.iv_address_list:
                    // Any exception from launching the contacts picker, such as no app handling
                    // ACTION_PICK, is swallowed and the click does nothing.
                    try{
                        intentPhoneAddress();
                    }catch (Exception e){
                    }

                    break;
                case R.id.iv_pc_photo:
                    // Three photos is the cap; at the cap the picker is not opened at all.
                    if (files.size() == 3) {
                        UIUtils.showToast(UIUtils.getString(R.string.toast_phone_consult_photo));
                        return;
                    }
                    ImageViewUtils.openGalleryMuti(new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                            for (int i = 0; i < resultList.size(); i++) {
                                LogUtils.i(resultList.get(i).getPhotoPath());
                                try {
                                    Bitmap bitmap = BitmapUtils.getSmallBitmap(resultList.get(i).getPhotoPath());
                                    String path = BitmapUtils.saveImg(bitmap, String.valueOf(System.currentTimeMillis()));
                                    // The gallery may return more photos than there is room for,
                                    // so the cap is checked again before each add, and return
                                    // drops the rest. Example: with 2 saved and 3 picked, the
                                    // first is added, the second reaches 3, shows the toast and
                                    // stops the loop.
                                    if (files.size()==3){
                                        UIUtils.showToast(UIUtils.getString(R.string.toast_phone_consult_photo));
                                        return;
                                    }
                                    files.add(path);
                                    phoneConsultAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                    break;
                case R.id.iv_pc_take_photos:
                    if (files.size() == 3) {
                        UIUtils.showToast(UIUtils.getString(R.string.toast_phone_consult_photo));
                        return;
                    }
                    // The camera result goes through the same shrink, save and cap steps as the
                    // gallery result above.
                    ImageViewUtils.openCamera(new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                            for (int i = 0; i < resultList.size(); i++) {
                                try {
                                    Bitmap bitmap = BitmapUtils.getSmallBitmap(resultList.get(i).getPhotoPath());
                                    String path = BitmapUtils.saveImg(bitmap, String.valueOf(System.currentTimeMillis()));
                                    if (files.size() == 3) {
                                        UIUtils.showToast(UIUtils.getString(R.string.toast_phone_consult_photo));
                                        return;
                                    }
                                    files.add(path);
                                    phoneConsultAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                    break;
                case R.id.iv_pc_recording:
                    // Passes the current problem text so the presenter can prepend it to the
                    // dictated words instead of replacing it.
                    createPresenter().getRecording(et_pc_problem.getText().toString());
                    rl_pc_view.startRippleAnimation();
                    rl_pc_view.setVisibility(View.VISIBLE);
                    // Stays true until onEndOfSpeech, which the presenter calls both at the end of
                    // speech and on a recognizer error.
                    isRecording = true;
                    break;
                case R.id.id_back:
                    finish();
                    break;
                case R.id.id_right:
                    submitPhoneConsult();
                    break;
            }
        }
    }
    //提交电话问诊的内容
    private void submitPhoneConsult() {
        HideKeyboard(id_right);
        String phone = et_phone_number.getText().toString();
        String consultTitle = et_pc_problem.getText().toString();

        // Type 0 (text) needs non-empty problem text, and type 1 (phone) needs a number that
        // StringUtils.isPhone accepts. Each type checks only its own field, so a text consultation
        // may carry any phone value.
        if (consultType == 0) {
            if ("".equals(consultTitle)) {
                UIUtils.showToast(UIUtils.getString(R.string.toast_pc_problem));
                return;
            }
        } else if (consultType == 1) {
            if (!StringUtils.isPhone(phone)) {
                UIUtils.showToast(UIUtils.getString(R.string.toast_pc_isphone));
                return;
            }
        }
        // The HUD stays up until success, failed or a back press dismisses it.
        mSVProgressHUD.showWithStatus(UIUtils.getString(R.string.toast_phone_consult_submit));
        createPresenter().submitConsult(phone, departId, consultType, consultTitle, files);
    }
    //跳转到系统通讯录
    private void intentPhoneAddress() {
        // Request code 0 is the one onActivityResult matches to read the picked contact.
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        startActivityForResult(intent, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // data is null when the picker is cancelled. That path returns without calling
                // super, while a handled pick breaks out and does reach super.
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        String[] contacts = getPhoneContacts(uri);
                        if (contacts != null) {
                            LogUtils.i(contacts[1]);
                            et_phone_number.setText(contacts[1]);
                            et_phone_number.setSelection(et_phone_number.length());
                        }
                    } catch (Exception e) {
                        UIUtils.showToast(UIUtils.getString(R.string.toast_err_phone));
                    }
                    break;
                }
                return;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //根据联系人的URI获取联系人的姓名
    /**
     * 根据Uri获取联系人String[0]=name.String[1]=number
     * @param uri
     * @return
     */
    private String[] getPhoneContacts(Uri uri) {
        // Reads two rows: the picked contact for its name and _ID, then the phone table filtered
        // by that CONTACT_ID. Only the first phone number is kept, read from the "data1" column.
        // Returns null only when the first query gives no cursor.
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // On an empty cursor the getString calls that follow throw, which onActivityResult
            // turns into its error toast.
            cursor.moveToFirst();
            //取得联系人名子
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex( ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + "=" + ContactId, null, null);
            if (phone != null) {
                phone.moveToFirst();
                // Only the first number is taken when a contact has several.
                contact[1] = phone.getString(phone.getColumnIndex("data1"));
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Created with the activity on the main thread, so the delayed finish below runs there.
     */
    Handler handler = new Handler();

    /**
     * 网络请求成功,这里我处理要更改的东西
     *
     * @param msg 返回消息的实体
     */
    @Override
    public void success(RequestData msg) {
        if (mSVProgressHUD == null) return; // the screen was left before the answer came
        if ((mSVProgressHUD.isShowing())) {
            mSVProgressHUD.dismiss();
        }

        // The phone form clears its inputs, prepares the confirmation dialog and closes the screen
        // after 3000 ms.
        if (consultType == 1) {
            et_phone_number.setText("");
            et_pc_problem.setText("");
            AlertDialogAffirm affirm = new AlertDialogAffirm(this);
            affirm.setTitle(UIUtils.getString(R.string.text_pc_success));
            affirm.setMessage(UIUtils.getString(R.string.text_pc_success_message));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        } else if (consultType == 0) {
            // The text form moves on to chat only when the server returns an account; otherwise
            // the screen stays as is.
            if (!TextUtils.isEmpty(msg.yunAccount)) {
                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                intent.putExtra("userId", msg.yunAccount);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", msg.yunAccount);
                intent.putExtra("consultTitle", msg.consultTitle);
                intent.putExtra("departId", departId);
                // The same list object is passed as the extra and then cleared just below, and the
                // clean-up step after this branch then receives an empty list.
                intent.putStringArrayListExtra("consultationFile", files);
                startActivity(intent);
                files.clear();
                et_pc_problem.setText("");
            }
        }
        // In the phone path this deletes the saved compressed copies and empties the list. The
        // chat path already emptied it above.
        try {
            if (files != null) {
                BitmapUtils.deleteImg(files);
                files.clear();
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the HUD lets a late success return early instead of touching a finished screen.
        mSVProgressHUD = null;
    }

    /**
     * 网络请求失败
     *
     * @param msg
     */
    @Override
    public void failed(String msg) {
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
        UIUtils.showToast(msg);
    }

    /**
     * 讯飞语音听写成功
     *
     * @param recording 听写返回的消息
     */
    @Override
    public void successRecording(String recording) {
        // The presenter sends the prefix plus all words so far each time, so replacing the whole
        // text is correct even when called twice in one session.
        et_pc_problem.setText("" + recording);
        et_pc_problem.setSelection(et_pc_problem.length());
    }

    /**
     * 讯飞语音听写失败
     *
     * @param recording
     */
    @Override
    public void failedRecording(String recording) {
        ToastUtils.showShort(recording);
    }

    /**
     * 讯飞语音结束时的回调
     */
    @Override
    public void onEndOfSpeech() {
        // Clears the flag that processClick checks, so clicks work again after dictation ends or
        // fails.
        isRecording = false;
        rl_pc_view.stopRippleAnimation();
        rl_pc_view.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts, not key repeats. While the HUD is up, that press just
        // dismisses it and returns without calling super, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
