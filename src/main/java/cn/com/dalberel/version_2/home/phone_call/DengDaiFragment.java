/*
 * Waiting screen. It starts a ripple animation, shows the first tip text in a vertical scroller
 * and makes a hotline view start a phone call. onActivityCreated creates a WaitHandler and reads
 * the waitTime argument. It then calls initViews, which wires the views and sends message 1 to the
 * handler. Finally it starts a WaitTimerThread. The handler, counter, isActive and waitTime fields
 * are package-visible, so those helpers, which are given this fragment, can reach them. isActive
 * starts true and is only cleared, in onDestroy.
 */
package cn.com.dalberel.version_2.home.phone_call;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.view.AutoVerticalScrollTextView;
import cn.com.dalberel.clamour.RippleLayout;
import cn.iwgang.countdownview.CountdownView;

public class DengDaiFragment extends BaseV4Fragment
                     implements View.OnClickListener {

    Handler handler ;
    int counter = 0;
    boolean isActive = true; //是否处于活动状态
    long waitTime;

    private RippleLayout rippleLayout;
    private TextView hotlineView;
    AutoVerticalScrollTextView scrollText;
    private DengDaiListener listener;
    CountdownView countdownView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_waitjiezhen, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new WaitHandler(this);
        // getArguments must be non-null, so the host has to call setArguments before adding the
        // fragment. A missing waitTime reads as 0.
        waitTime = getArguments().getLong("waitTime", 0L);
        // The handler is created above this call because initViews sends message 1 to it.
        initViews();
        startTimer();
    }

    public void setListener(DengDaiListener listener) {
        this.listener = listener;
    }

    private void startTimer() {
        new WaitTimerThread(this).start();
    }


    static String[] tips = {"病情描述举例 \n 有效沟通小妙招: 感冒持续三天, 喉咙痛, 声音沙哑, 有咳痰, 感冒第一天喝了三九感冒灵, 有所缓解, 昨夜淋了雨后回家开始发烧, 体温38.9℃, 浑身无力",
            "希望得到的帮助 \n 有效沟通小妙招: 如何降温呢? 吃退烧药可以解决吗? 是否需要去医院打针?"};

    private void initViews() {
        // These views are looked up in the activity's layout, not in the view this fragment
        // inflated. The ids therefore have to exist in the host's content.
        rippleLayout = (RippleLayout) getActivity().findViewById(R.id.ripple_layout);
        rippleLayout.startRipple();
        countdownView = (CountdownView) getActivity().findViewById(R.id.time);
        hotlineView = (TextView) getActivity().findViewById(R.id.tv_kefu);
        scrollText = (AutoVerticalScrollTextView) getActivity().findViewById(R.id.verticalScrollView);
        countdownView.setOnClickListener(this);
        hotlineView.setOnClickListener(this);

        // The first message is sent before the scroller gets its initial text.
        handler.sendEmptyMessage(1);
        scrollText.setText(tips[0]);
    }

    @Override
    public void onClick(View v) {
        if (v == hotlineView) {
            Intent intent = new Intent();
            intent.setAction(ContextCompat.checkSelfPermission(getActivity(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
            // ACTION_CALL dials directly and needs the CALL_PHONE permission; without it
            // the dialer opens with the number instead.
            intent.setData(Uri.parse("tel:4001234567"));
            startActivity(intent);
        } else if (v == countdownView) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }
}
