/*
 * Shows an unpaid order's price and a payment countdown that starts at fifteen minutes minus the
 * "longTime" argument. When the countdown reaches zero, the countdown and service-time views are
 * hidden and the status text changes to say the order was cancelled.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.iwgang.countdownview.CountdownView;

public class MingYiWeiZhiFuFragment extends BaseV4Fragment implements CountdownView.OnCountdownEndListener {

    private TextView priceView;

    private TextView unpaidView;

    private CountdownView countdownView;

    private String price;

    private TextView serviceTimeView;

    private long longTime;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        countdownView = (CountdownView) getView().findViewById(R.id.time);
        price = getArguments().getString("jiner");
        longTime = getArguments().getLong("longTime");
        // 1000 * 60 * 15 is 900000 ms, so a longTime of 300000 starts the countdown at 600000 ms,
        // or ten minutes. A longTime of 900000 or more gives a start value of zero or less.
        countdownView.start(1000 * 60 * 15 - longTime);
        countdownView.setOnCountdownEndListener(this);
        serviceTimeView = (TextView) getView().findViewById(R.id.tv_fuwu_time);
        priceView = (TextView) getView().findViewById(R.id.tv_jiage);
        unpaidView = (TextView) getView().findViewById(R.id.tv_daizhifu);

        // Inserts the price string into the myyy_jiner resource format.
        priceView.setText(getString(R.string.myyy_jiner,price));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mingyiweizhifu, null);
        return view;
    }

    @Override
    public void onEnd(CountdownView view) {
        countdownView.setVisibility(View.GONE);
        serviceTimeView.setVisibility(View.GONE);
        unpaidView.setText("订单已取消");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped here; nothing in this fragment restarts it.
        countdownView.stop();
    }
}
