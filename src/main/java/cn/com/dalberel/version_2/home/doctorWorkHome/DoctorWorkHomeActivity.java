/*
 * Shows a doctor's studio page. It reads the "flag" and "doctorId" extras, then asks
 * DoctorWorkPresenter either for the follow relationship (when a token is stored) or directly for
 * the doctor data, and showDoctorInfo fills the views. The flag decides which request type is sent
 * and which sections stay hidden. Tapping a service row routes by its numeric service type to a
 * consult, project, time-slot or chat/order screen. The booking button opens a bottom project list
 * and, once an item is selected, books it through PullOrderActivity. Several navigation methods
 * read doctorModel, so showDoctorInfo must have run first.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.data.GlobalData;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.base.view.ExStaggeredGridLayoutManager;
import cn.com.dalberel.base.view.ListViewInScrollView;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.moreEvealuate.MoreEvealuateActivity;
import cn.com.dalberel.version_2.home.PhonePay.PhonePayActivity;
import cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity.MingYiYouYueSelectTimeActivity;
import cn.com.dalberel.version_2.home.phoneZhiXun.PhoneZhiXunActivity;
import cn.com.dalberel.version_2.home.pullOrder.PullOrderActivity;
import cn.com.dalberel.version_2.home.serverProject2.ServerProjectInfoActivity;

import java.util.List;

public class DoctorWorkHomeActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener {
    /**
     * Whether the user already has a relationship with this doctor. onConcernResult sets it, the
     * service adapter receives it, and onItemClick uses it to open chat instead of creating an
     * order for type-2 services.
     */
    private boolean concernFlag;
    private TextView nameText, keshiText;
    private TextView schoolText, buyCountText, collectCountText, mottoText, mingyanText;
    private Button yuyueButton;
    private NetWorkImageView doctorPic;
    private CircleImageView doctorHand, userHand;
    private ListViewInScrollView serviceList;
    private ExStaggeredGridLayoutManager tagLayoutManager;
    private DoctorWordModel doctorModel;
    private ServiceItem clickedItem;
    private DoctorServiceAdapter serviceAdapter;
    private RecyclerView tagRecycler;
    private BottomTextAdapter projectAdapter;
    private TextView remarkText, remarkTitle;
    private TextView docFeatsText, learningText, judgeText, learningTitle,dissText;

    private TextView usernameText, servernameText, judgeTimeText,careerText,moreEvaluateText;
    private TitleBar titleBar;
    private ImageView rightImage;
    /**
     * Follow state for the title-bar image: 0 means followed (select_pre icon) and 1 means not
     * followed (select icon). initViews starts it at 1 and showDoctorInfo resets it from the
     * model.
     */
    private int concernState;
    private String doctorId;
    /**
     * Mode taken from the "flag" extra, 0 when absent; requestDoctorData treats 1, 5, 6 and 7
     * specially.
     */
    private int flag=0;
    /**
     * Booking-button state: 1 opens the bottom project list and 2 books selectedItem. Both onClick
     * branches that close the list set it back to 1.
     */
    int mode=1;
    private RecyclerView projectRecycler;
    private View bottomView;
    private List<ServiceItem> serviceItems;
    private RelativeLayout bottomLayout;
    private LinearLayout userEvaluateLayout;
    /**
     * Project chosen in the bottom list. selectedIndex is its position in serviceItems (0 by
     * default), and its selected mark is cleared when the list closes or the booking proceeds.
     */
    ServiceItem selectedItem;
    int selectedIndex;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_home);

        concernFlag=false;
        flag =getIntent().getIntExtra("flag",0);
        doctorId=getIntent().getStringExtra("doctorId");
        initViews();

        // The booking bar and bottom picker start hidden; requestDoctorData shows the bar only for
        // flag 1.
        bottomView.setVisibility(View.GONE);
        dissText.setOnClickListener(this);
        bottomLayout.setVisibility(View.GONE);

        // Without a login token the relationship query is skipped
        if("".equals(AppInstance.getInstance().getPreferences().getString("token"))){
            requestDoctorData();
        }
        else {
            ((DoctorWorkPresenter) presenter).queryRelationship(doctorId);
        }
    }

    /**
     * Lays the evaluation tags out three per row in a vertical staggered grid; every call makes a
     * new layout manager and adapter.
     */
    private void showTags(List<BiaoQianModel> datas) {
        tagLayoutManager = new ExStaggeredGridLayoutManager(3, ExStaggeredGridLayoutManager.VERTICAL);
        tagRecycler.setLayoutManager(tagLayoutManager);
        TagAdapter tagAdapter = new TagAdapter(datas, R.layout.textview);
        tagRecycler.setAdapter(tagAdapter);

    }
    /**
     * A null list leaves serviceList without an adapter, so onItemClick, which reads
     * serviceAdapter, can only fire after a non-null list was shown.
     */
    private void showServiceList(List<ServiceItem>datas){

        if(datas!=null) {
            serviceAdapter = new DoctorServiceAdapter(datas, R.layout.doctor_home_items,this);
            // concernFlag is copied into the adapter here, so it must be set before the doctor
            // data arrives; onConcernResult sets it before requesting.
            serviceAdapter.setConcernFlag(concernFlag);
            serviceList.setAdapter(serviceAdapter);
            serviceList.setOnItemClickListener(this);

            // post queues the runnable to run on the UI thread after the current work instead of
            // running it inline.
            tagRecycler.post(new ShowContentRunnable(this));
        }
    }
    /**
     * Presenter factory called from createPresenter; the casts to DoctorWorkPresenter elsewhere
     * rely on this returning that type.
     */
    protected DoctorWorkPresenter newPresenter(){
        return new DoctorWorkPresenter(this);
    }
    /**
     * Must run before any other view access. It binds every view field and registers this activity
     * as click listener for the follow icon, the bottom layout and the more-evaluations link.
     */
    private void initViews() {
        doctorPic =(NetWorkImageView)(findViewById(R.id.doctor_pic));
        doctorHand=(CircleImageView)findViewById(R.id.doctor_hand);
        nameText = (TextView) findViewById(R.id.name);
        keshiText = (TextView) findViewById(R.id.title_keshi);
        schoolText = (TextView) findViewById(R.id.school_name);
        buyCountText = (TextView) findViewById(R.id.tv_renshu);
        collectCountText = (TextView) findViewById(R.id.tv_fensishu);
        mottoText = (TextView) findViewById(R.id.tv_geyuan);
        mingyanText = (TextView) findViewById(R.id.mingyan_name);
        serviceList = (ListViewInScrollView) findViewById(R.id.listview);
        docFeatsText = (TextView) findViewById(R.id.shanchang);
        learningText = (TextView) findViewById(R.id.xueshuchengjiu);
        judgeText = (TextView) findViewById(R.id.pingjia);
        tagRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        userHand = (CircleImageView) findViewById(R.id.hand);
        usernameText = (TextView) findViewById(R.id.username);
        servernameText = (TextView) findViewById(R.id.servername);
        judgeTimeText = (TextView) findViewById(R.id.time);
        yuyueButton = (Button) findViewById(R.id.bt_yuyue);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // The follow icon lives inside the TitleBar, so it is looked up there.
        rightImage = (ImageView) titleBar.findViewById(R.id.rightimage);
        rightImage.setImageResource(R.drawable.select);
        scrollView=(ScrollView)findViewById(R.id.scroll_view);
        bottomView=findViewById(R.id.bottomView);
        projectRecycler=(RecyclerView)findViewById(R.id.recycler_view_project);
        bottomLayout=(RelativeLayout)findViewById(R.id.ll_bottom);
        userEvaluateLayout=(LinearLayout)findViewById(R.id.yonghupingjia);
        learningTitle=(TextView)findViewById(R.id.title_xueshuchengjiu);
        remarkText=(TextView)findViewById(R.id.jinnengrenzhen);
        remarkTitle=(TextView)findViewById(R.id.title_jinnengrenzhen);
        careerText=(TextView)findViewById(R.id.zhiyejingli);
        dissText=(TextView)findViewById(R.id.diss);
        bottomLayout.setOnClickListener(this);

        // Starts as not followed; showDoctorInfo overrides this once the model arrives.
        concernState=1;
        rightImage.setOnClickListener(this);
        rightImage.setVisibility(View.VISIBLE);

        moreEvaluateText=(TextView)findViewById(R.id.tv_more_eve);
        moreEvaluateText.setOnClickListener(this);

    }


    /**
     * Stores the relationship answer and only then requests the doctor data, so showServiceList
     * sees the final flag. The loading dialog shown here is closed by showDoctorInfo or showError.
     */
    public void onConcernResult(boolean result){
        concernFlag=result;
        LoadingDialogUtil.show(DoctorWorkHomeActivity.this);
        requestDoctorData();
    }

    /**
     * Picks the request from flag. Flag 6 calls loadDoctorInfo and hides tags and services. Flag 5
     * requests type "5" and also hides the project list and evaluations. Flag 7 requests type "5"
     * and leaves every section visible. Flag 1 requests "4" and shows the booking button. Any
     * other flag requests "4", or null when flag is 0.
     */
    private void requestDoctorData() {
        if(flag==6){
            tagRecycler.setVisibility(View.GONE);
            ((DoctorWorkPresenter) presenter).loadDoctorInfo(doctorId);

            serviceList.setVisibility(View.GONE);
            // The early returns keep flags 5 and 6 out of the booking-button setup below.
            return;
        }

        if(flag==5){
            tagRecycler.setVisibility(View.GONE);
            projectRecycler.setVisibility(View.GONE);

            serviceList.setVisibility(View.GONE);
            userEvaluateLayout.setVisibility(View.GONE);
            ((DoctorWorkPresenter) presenter).loadDoctorInfoByType(doctorId,"5");
            return;
        }

        if(flag==7){
            ((DoctorWorkPresenter) presenter).loadDoctorInfoByType(doctorId,"5");
        }
        else{
            if(flag==1){
                ((DoctorWorkPresenter) presenter).loadDoctorInfoByType(doctorId,flag!=0?"4":null);
                bottomView.setVisibility(View.VISIBLE);
                yuyueButton.setVisibility(View.VISIBLE);
                yuyueButton.setOnClickListener(this);
            }
            else{
                ((DoctorWorkPresenter) presenter).loadDoctorInfoByType(doctorId,flag!=0?"4":null);
            }

        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Drops taps that follow too quickly after the previous one.
        if (CloudLoginUtil.isFastClick()) {
            return;
        }
        // position indexes the adapter's own data list, the one passed into showServiceList.
        clickedItem=serviceAdapter.getData().get(position);
        // Resets the shared service flag before any branch starts another screen.
        GlobalData.serviceFlag=0;
        // The service type arrives as a string, and a non-numeric value throws here. Types 3, 4, 5
        // and 2 are handled; any other value does nothing.
        int splxid = Integer.valueOf(clickedItem.getServiceType());
        if(splxid==3){
            // Type 3 opens the phone consultation screen with the item price and the doctor's
            // header details.
            Intent intent=new Intent(this, PhoneZhiXunActivity.class);
            intent.putExtra("serviceItemId", clickedItem.getServiceItemId());

            intent.putExtra("originalPrice", clickedItem.getPrice());
            intent.putExtra("handUrl",doctorModel.getHeadUrl());
            intent.putExtra("doctortitle",doctorModel.getDocTitle());
            intent.putExtra("serverTitle",clickedItem.getTitle());
            intent.putExtra("doctorName",doctorModel.getDoctorName());


            startActivity(intent);
        }
        else if(splxid==4){

            goServerInfo(clickedItem);
        }
        else if(splxid==5) {


            goTimeSelect(clickedItem);
        }
        else if(splxid==2) {
            if(concernFlag){
                // The relationship already exists, so type 2 goes straight to chat after the
                // chat-account login and no order is made.
                LoadingDialogUtil.show(this);
                startYunChat(doctorModel);
                return;
            } else{
                // Disabled so a second tap cannot start another order; showError and goPhonePay
                // enable it again.
                serviceList.setEnabled(false);
                ((DoctorWorkPresenter) presenter).createOrder(clickedItem.getServiceItemId());
            }

        }

    }
    /**
     * Logs into the doctor's chat account through the presenter; YunAccountCallback receives this
     * activity and the model for the result.
     */
    public void startYunChat(DoctorWordModel model){
        ((DoctorWorkPresenter) presenter).loginYunAccount(1,model.getYunAccount(),new YunAccountCallback(DoctorWorkHomeActivity.this,model));
    }
    /**
     * Type-5 services come here to pick a time slot; it reads doctorModel, so showDoctorInfo must
     * have run.
     */
    public void goTimeSelect(ServiceItem item){
        Intent intent = new Intent(this, MingYiYouYueSelectTimeActivity.class);
        intent.putExtra("serviceItemId", item.getServiceItemId());

        intent.putExtra("originalPrice", item.getPrice());
        intent.putExtra("doctorId",doctorModel.getDoctorId());
        intent.putExtra("doctorName",doctorModel.getDoctorName());
        intent.putExtra("handUrl",doctorModel.getHeadUrl());

        startActivity(intent);
    }
    /**
     * Type-4 services come here, passing the item's time length along with its price and the
     * doctor details.
     */
    public void goServerInfo(ServiceItem item){
        Intent intent = new Intent(this, ServerProjectInfoActivity.class);
        intent.putExtra("serviceItemId", item.getServiceItemId());
        intent.putExtra("timelen",item.getTimeLen());
        intent.putExtra("handUrl",doctorModel.getHeadUrl());
        intent.putExtra("originalPrice", item.getPrice());
        intent.putExtra("doctortitle",doctorModel.getDocTitle());
        intent.putExtra("doctorName",doctorModel.getDoctorName());
        startActivity(intent);
    }
    /**
     * Opened from the booking bar. Unlike the other routes, it sends the formatted price text as
     * originalPrice and the raw price as originalPriceNoStr.
     */
    public void goPullOrder(ServiceItem item){
        Intent intent = new Intent(this, PullOrderActivity.class);
        intent.putExtra("timelen",item.getTimeLen());
        intent.putExtra("originalPrice", item.getPriceText());
        intent.putExtra("originalPriceNoStr", item.getPrice());
        intent.putExtra("handUrl",doctorModel.getHeadUrl());
        intent.putExtra("doctortitle",doctorModel.getDocTitle());
        intent.putExtra("doctorName",doctorModel.getDoctorName());
        intent.putExtra("serverTitle",item.getTitle());
        intent.putExtra("serviceItemId", item.getServiceItemId());
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        if (CloudLoginUtil.isFastClick()) {
            return;
        }
        // The icon and count change before the presenter request is sent.
        if(v==rightImage){
            if(concernState==0){
                concernState=1;
                rightImage.setImageResource(R.drawable.select);
                // The count is parsed from the displayed text, so that text must hold a plain
                // integer; for example, "12" becomes "11" on unfollow.
                collectCountText.setText((Integer.valueOf(collectCountText.getText().toString()) - 1) + "");
                ((DoctorWorkPresenter) presenter).cancelConcern(doctorId);
            }
            else{

                rightImage.setImageResource(R.drawable.select_pre);
                concernState=0;
                collectCountText.setText((Integer.valueOf(collectCountText.getText().toString()) + 1) + "");
                ((DoctorWorkPresenter) presenter).addConcern(doctorId);
            }
        } else if(v==yuyueButton){
            // Mode 1 greys out the booking button and fills the bottom list from serviceItems, so
            // showDoctorInfo must have stored them. BottomItemClickListener gets this activity for
            // item taps.
            if(mode==1){
                disableBookButton();
                bottomLayout.setVisibility(View.VISIBLE);
                projectAdapter=new BottomTextAdapter(serviceItems,R.layout.items_bottom_text);
                projectAdapter.setOnItemClickListener(new BottomItemClickListener(this));
                LinearLayoutManager layoutManager=new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                projectRecycler.setLayoutManager(layoutManager);
                projectRecycler.setAdapter(projectAdapter);
            }
            else if(mode==2){
                mode=1;
                bottomLayout.setVisibility(View.GONE);
                serviceItems.get(selectedIndex).setSelected(0);
                goPullOrder(selectedItem);
            }

        }
        else if(v==dissText|| v==bottomLayout){
            // Tapping the dismiss text or the backdrop cancels the picker: back to mode 1, booking
            // re-enabled, and the item at selectedIndex unmarked.
            mode=1;
            enableBookButton();
            serviceItems.get(selectedIndex).setSelected(0);
            bottomLayout.setVisibility(View.GONE);
        }else if(v==moreEvaluateText){
            Intent intent=new Intent(this,MoreEvealuateActivity.class);
            intent.putExtra("doctorId",doctorId);
            startActivity(intent);
        }



    }

    /**
     * Receives the loaded doctor and stores it for the navigation methods. It then fills the
     * header, profile, evaluation and service sections, and ends by closing the loading dialog.
     */
    public void showDoctorInfo(DoctorWordModel model) {
        doctorModel=model;

        // Maps the model's follow flag onto concernState; true gives 0 and the filled icon.
        concernState=model.getConcernFlag()?0:1;
        if(model.getConcernFlag()){
            rightImage.setImageResource(R.drawable.select_pre);
        }



        // An empty big-picture URL keeps the round head with a default image over an office
        // background. Otherwise the round head is hidden and the big picture is loaded. getBigUrl
        // must not return null here.
        if(model.getBigUrl().equals("")){
            doctorHand.setDocURL(model.getHeadUrl(), R.drawable.doc_pic);
            doctorPic.setImageResource(R.drawable.doc_office_bg);
        }
        else{
            doctorHand.setVisibility(View.GONE);
            doctorPic.setURL(model.getBigUrl());
        }
        titleBar.setTextView(String.format("%s医生工作室", model.getDoctorName()));
        mottoText.setText(model.getMotto());
        mingyanText.setText(String.format("──%s", model.getDoctorName()));
        nameText.setText(model.getDoctorName());
        keshiText.setText(String.format("%s     %s", model.getThirdDepartName(), model.getDocTitle()));
        schoolText.setText(model.getHospitalName());
        buyCountText.setText(model.getBuyCount());
        collectCountText.setText(model.getCollectCount());

        // A null or empty remark hides both its title and its text; learning results follow the
        // same rule below.
        if(model.getRemark()==null||model.getRemark().equals("")){
            remarkTitle.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
        }

        if(model.getLearningResult()==null||model.getLearningResult().equals("")){
            learningTitle.setVisibility(View.GONE);
            learningText.setVisibility(View.GONE);
        }
        docFeatsText.setText(model.getDocFeats());
        learningText.setText(model.getLearningResult());
        remarkText.setText(model.getRemark());
        careerText.setText(model.getDocIntroduction());
        JudgesModel judgesModel = model.getJudges();
        // When a judge is present, its content, author, time, stars and tags fill the first
        // evaluation, and the link shows the total judge count.
        if(judgesModel!=null){
            judgeText.setText(judgesModel.getContent());
            userHand.setURL(judgesModel.getHeadUrl());
            usernameText.setText(judgesModel.getUserName());
            servernameText.setText(judgesModel.getServerName());
            judgeTimeText.setText(judgesModel.getTime());
            ((RatingBar) findViewById(R.id.ratingbar)).setRating(judgesModel.getJudgeStar());
            moreEvaluateText.setText(getResources().getString(R.string.more_eve,model.getJudgeCount()));
            showTags(judgesModel.getTags());
        }
        else{
            // Without judges, the whole evaluation block and each of its parts are hidden.
            userEvaluateLayout.setVisibility(View.GONE);

            judgeText.setText("暂无用户评价");
            moreEvaluateText.setVisibility(View.GONE);
            userHand.setVisibility(View.GONE);
            usernameText.setVisibility(View.GONE);
            servernameText.setVisibility(View.GONE);
            judgeTimeText.setVisibility(View.GONE);
            tagRecycler.setVisibility(View.GONE);
        }
        // Kept for the bottom project list, which reads the same list as the service rows.
        serviceItems=model.getServiceItems();
        showServiceList(serviceItems);
        LoadingDialogUtil.dismiss();
    }

    /**
     * Ends a failed request: closes the dialog, re-enables the service list that order creation
     * disabled, and shows the message.
     */
    public void showError(String msg) {
        LoadingDialogUtil.dismiss();
        serviceList.setEnabled(true);
        ContextUtils.showToast(msg);
    }

    /**
     * Runs with the id of the order created for a type-2 item and reads clickedItem from the last
     * onItemClick. Both price extras carry the raw price.
     */
    public void goPhonePay(String orderid) {
        Intent intent = new Intent(this, PhonePayActivity.class);
        intent.putExtra("originalPrice",clickedItem.getPrice());
        intent.putExtra("originalPriceNoStr", clickedItem.getPrice());
        intent.putExtra("handUrl",doctorModel.getHeadUrl());
        intent.putExtra("doctortitle",doctorModel.getDocTitle());
        intent.putExtra("serverTitle",clickedItem.getTitle());
        intent.putExtra("doctorName",doctorModel.getDoctorName());
        intent.putExtra("isTuWen",true);
        intent.putExtra("orderId",orderid);
        intent.putExtra("tishi","通过文字、图片、语音与医生进行沟通");
        // Stored globally because TuWenUpdateImgeFragment reads GlobalData.doctorId and yunAccount
        // to submit the order and open chat.
        GlobalData.yunAccount=doctorModel.getYunAccount();
        GlobalData.doctorId=doctorModel.getDoctorId();
        startActivity(intent);
        serviceList.setEnabled(true);
    }
    /**
     * The button turns grey with white text and is disabled while the bottom list is open;
     * enableBookButton restores the theme look.
     */
    public void disableBookButton(){
        yuyueButton.setTextColor(getResources().getColor(R.color.white));
        yuyueButton.setBackgroundResource(R.color.background);
        yuyueButton.setEnabled(false);
    }
    public void enableBookButton(){
        yuyueButton.setTextColor(getResources().getColor(R.color.black));
        yuyueButton.setBackgroundResource(R.color.theme_color);
        yuyueButton.setEnabled(true);
    }

}
