/*
 * Collects a home-service booking and submits it through the presenter. On create it binds views,
 * adds one tappable tile per day from OrderPullTimeDate, takes title, price, ids and discount from
 * the "service" and "P_service" intent extras, and then wires the clicks. Tapping a tile stores
 * that day in time and highlights it. The birth date comes from a picker and the address from
 * SelectAddressActivity. Submit checks the fields in order and stops at the first gap with a
 * toast, then calls pullOrder. A successful response comes back through success, which forwards
 * the form values to OrderOkActivity.
 */
package cn.com.dalberel.orderPull;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.selectDate.SlideDateTimeListener;
import cn.com.dalberel.base.selectDate.SlideDateTimePicker;
import cn.com.dalberel.base.utils.StringUtils;
import cn.com.dalberel.base.utils.TimeUtil;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.ViewUtils;
import cn.com.dalberel.base.view.ReSizeRelativeLayout;
import cn.com.dalberel.doctorComeHome.GdHotService;
import cn.com.dalberel.orderok.OrderOkActivity;
import cn.com.dalberel.selectAddress.SelectAddressActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderPullActivity extends BaseMVPActivity<OrderPullActivity, OrderPullPresenter> implements OrderPullPresenterImp{

    private TextView project, jiner, baobao_bri, tv_address;
    private LinearLayout ll_HVS, ll_TimePer;
    private EditText et_name, et_phoneNum, et_requesat;
    private RelativeLayout rl_bri, rl_address;

    /**
     * Price shown and submitted; when a child service is passed it is the sum of both present
     * prices.
     */
    private int jinerText;
    /**
     * Epoch milliseconds of the chosen day, as text; it stays null until a date tile is tapped.
     */
    private String time;
    private String baobao_briText;
    private String addressText;
    /**
     * seriverIds is "parentId,childId" when a child service exists, otherwise the parent id alone.
     */
    private String seriverIds, dutyType;
    private String name;
    private String phone;
    private String requesat;
    private String projectStr, orderUrl;
    /**
     * Sum of the chajia values as text; it is sent only to the confirmation screen, not to the
     * server.
     */
    private String youhui;
    private Button bt_pull;
    private ReSizeRelativeLayout reSizeRelativeLayout;
    private ScrollView scrollView;

    private int STARTORDEROKACTIVITY = 3;
    private int STARTSELECTADDRESSACTIVITY = 4;
    /**
     *  可预约的日期列表
     */
    private List<OrderPullTimeDate.ModelDate> datas;
    /**
     * Parallel to datas and to the inflated tiles, so index i addresses the same day in all three.
     */
    private List<FrameLayout> frameLayouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pull);
        initView();
        initDate();
        initEvent();
    }

    private void initEvent(){
        rl_bri.setOnClickListener(this);
        bt_pull.setOnClickListener(this);
        rl_address.setOnClickListener(this);
    }

    /**
     * 选择宝宝出生日期
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            baobao_bri.setText(TimeUtil.YYY__MM__DD(date.getTime()));
            baobao_bri.setTextColor(getResources().getColor(R.color.black));
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.pull_ok:
                MobclickAgent.onEvent(getApplicationContext(), "5_3");
                // Only a date-tile tap assigns time, so null means no day has been chosen yet.
                if (time == null){
                    ToastUtils.showShort("请输入预约日期");
                    return;
                }
                name = et_name.getText().toString().trim();
                if (name.length() == 0){
                    ToastUtils.showShort("请输入姓名");
                    return;
                }
                phone = et_phoneNum.getText().toString();
                if (!StringUtils.isPhone(phone)){
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }

                // A label still starting with 选择 is treated as the untouched prompt, because a
                // picked date replaces the whole text.
                baobao_briText = baobao_bri.getText().toString();
                if (baobao_briText.startsWith("选择")){
                    ToastUtils.showShort("请选择宝宝出生日期");
                    return;
                }
                addressText = tv_address.getText().toString();
                if (addressText.startsWith("选择")){
                    ToastUtils.showShort("请选择上门地址");
                    return;
                }

                requesat = et_requesat.getText().toString().trim();
                if (requesat.length() < 1){
                    ToastUtils.showShort("请输入您希望解决的问题");
                    return;
                }
                // The price goes as the decimal string of jinerText; dutyType and orderUrl are the
                // values taken from the launching intent.
                mPresents.pullOrder(seriverIds, time, addressText, name, phone,
                        baobao_briText, requesat,  String.valueOf(jinerText), dutyType, orderUrl);
                break;
            case R.id.rl_bri:
                hintKbTwo();
                // The picker opens on today and is capped at today, so a birth date cannot lie in
                // the future.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(listener)
                        .setInitialDate(new Date())
                        .setMaxDate(new Date())
                        .build()
                        .show();
                break;

            case R.id.rl_address:
                intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, STARTSELECTADDRESSACTIVITY);
                break;
            case R.id.diss:
                ll_TimePer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == STARTORDEROKACTIVITY){

        }else if (STARTSELECTADDRESSACTIVITY == requestCode){
            // The address is applied only when the result code is RESULT_CANCELED and an "adress"
            // extra is present; black text marks it as chosen.
            if (resultCode == RESULT_CANCELED){
                if (data != null && data.getStringExtra("adress") != null){
                    tv_address.setText(data.getStringExtra("adress"));
                    tv_address.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }


    }

    /*
   * 初始化未来七天的日期
   * */
    private void initDate() {

        // getStatetime builds a new list on each call, so datas holds this screen's seven days,
        // starting tomorrow.
        OrderPullTimeDate model = new OrderPullTimeDate();
        LayoutInflater inflater = LayoutInflater.from(this);
        datas = model.getStatetime();
        frameLayouts = new ArrayList<>();

        // 获取未来7天的数据(不含今天)，即明天、后天……

        for (int i = 0; i < datas.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.order_time_select, null);
            OrderPullTimeDate.ModelDate modelDate = datas.get(i);
            ((TextView) linearLayout.findViewById(R.id.data)).setText(modelDate.date);
            ((TextView) linearLayout.findViewById(R.id.week)).setText(modelDate.week);
            // Keeps each tile's fl_time frame so the selection highlight can be changed later by
            // index.
            frameLayouts.add((FrameLayout) linearLayout.findViewById(R.id.fl_time));
            // 点击监听
            final int index = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getApplicationContext(), "5_2");
                    time = datas.get(index).longTime;
                    changeFragLayoutBack(index);
                }
            });
            ll_HVS.addView(linearLayout);
        }


        GdHotService service = (GdHotService) getIntent().getSerializableExtra("service");
        GdHotService p_service = (GdHotService) getIntent().getSerializableExtra("P_service");

        // With a child service, the fields combine parent and child. For example, prices 100 and
        // 50 give jinerText 150, and ids 12 and 34 give "12,34".
        if (service != null) {
            projectStr = String.format("%s+%s", p_service.getServiceTitle(), service.getServiceTitle());
            jinerText = service.getServicePresentPriceInt() + p_service.getServicePresentPriceInt();
            seriverIds = String.format("%s,%s", p_service.getServiceId(), service.getServiceId());
            youhui = (p_service.getChajia() + service.getChajia())+"";
            orderUrl = service.getServicePicUrl();
        }else {
            seriverIds = p_service.getServiceId();
            projectStr = p_service.getServiceTitle();
            jinerText = p_service.getServicePresentPriceInt();
            youhui = p_service.getChajia()+"";
            orderUrl = p_service.getServicePicUrl();
        }

        dutyType = getIntent().getStringExtra("dutyType");
        // The literal "(必选)" is removed only from the displayed title; projectStr keeps it and is
        // passed on as projectName.
        project.setText(projectStr.replaceAll("\\(必选\\)", ""));
        jiner.setText(jinerText + "");
    }

    private void initView() {
        project = (TextView) findViewById(R.id.project);
        jiner = (TextView) findViewById(R.id.jiner);
        et_name = (EditText) findViewById(R.id.name);
        et_phoneNum = (EditText) findViewById(R.id.phone);
        baobao_bri = (TextView) findViewById(R.id.baobao_bri);
        rl_bri = (RelativeLayout) findViewById(R.id.rl_bri);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        et_requesat = (EditText) findViewById(R.id.edittext);
        ll_HVS = (LinearLayout) findViewById(R.id.ll_HSV);
        ll_TimePer = (LinearLayout) findViewById(R.id.ll);
        bt_pull = (Button) findViewById(R.id.pull_ok);

        reSizeRelativeLayout = (ReSizeRelativeLayout) findViewById(R.id.resizeLayout);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        tv_address = (TextView) findViewById(R.id.address);
        reSizeRelativeLayout.setmChangedListener(new ReSizeRelativeLayout.onSizeChangedListener() {
            @Override
            public void onChanged(boolean flag, int h) {
                // When the layout reports flag true, the scroll view moves down by h minus 100;
                // for example h 600 scrolls 500 pixels.
                if (flag) {
                    // 键盘弹出时向下滚动
                    scrollView.smoothScrollBy(0, h - 100);
                }
            }
        });
    }

    /*
        * 改变item状态，高亮选中的日期
        *
        * */
    void changeFragLayoutBack(int index) {
        // Passes the tile frames and the chosen index to ViewUtils, together with the transparent
        // and order_time backgrounds and the black and white text colours.
        ViewUtils.changeFrameLayout(index, frameLayouts, R.color.transparent, R.drawable.order_time, getResources().getColor(R.color.black), getResources().getColor(R.color.white));
    }

    @Override
    protected OrderPullPresenter createPresenter() {
        return new OrderPullPresenter(this);
    }

    @Override
    public void success(OrderPullMode order) {
        ToastUtils.showShort("订单提交成功");
        Intent intent = new Intent(this, OrderOkActivity.class);
        intent.putExtra("orderId", order.getOrderId());
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("baobao_briText", baobao_briText);
        intent.putExtra("addressText", addressText);
        intent.putExtra("requesat", requesat);
        intent.putExtra("jiner", jiner.getText().toString());
        intent.putExtra("time", time);
        intent.putExtra("youhui", youhui);
        intent.putExtra("projectName", projectStr);
        startActivity(intent);
    }

    @Override
    public void failed(String msg) {
        // Shows the given error message as a short toast.
        ToastUtils.showShort(msg);
    }
}
