/*
 * Lets the user pick a city and hands it back to the calling activity as a result. A located city
 * appears on addressButton once the presenter reports it, and a fixed choice sits on dredgeButton.
 * Tapping either button returns that button's text under "selecAddress" with RESULT_OK and closes
 * the screen. The radio button calls the presenter's start again to retry locating.
 */
package cn.com.dalberel.selectLoaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;

public class SelectLocationActivity extends BaseMvpActivity {

    // 定位相关的属性

    private Button addressButton,dredgeButton;
    /**
     * Tapping this view starts locating again.
     */
    private RadioButton againRadio;
    private TextView addressText;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected SelectLocationPresenter createPresenter(){
        return new SelectLocationPresenter(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);

        initViews();

        // Must run after initViews, since it registers listeners on the views found there.
        setListeners();
        ((SelectLocationPresenter)presenter).start();
    }

    private void setListeners() {
        // The activity itself is the listener for all three views; processClick tells them apart
        // by view id.
        againRadio.setOnClickListener(this);
        dredgeButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_again_address:
                 ((SelectLocationPresenter)presenter).start();
                 break;
            case R.id.btn_dredge_city:
                    // The caller reads the chosen city from the "selecAddress" extra; the result
                    // is sent before finish so it is delivered.
                    intent = new Intent();
                    intent.putExtra("selecAddress",dredgeButton.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            case R.id.btn_address_city:
                    intent = new Intent();
                    intent.putExtra("selecAddress",addressButton.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
        }
    }

    private void initViews(){
        addressButton=(Button)findViewById(R.id.btn_address_city);
        // Hidden until a city has been located.
        addressButton.setVisibility(View.GONE);

        dredgeButton=(Button)findViewById(R.id.btn_dredge_city);
        againRadio=(RadioButton)findViewById(R.id.tv_again_address);

        addressText = (TextView)findViewById(R.id.tv_select_address);

    }

    public void setAddressText(String addressName) {
        addressText.setText(addressName);
    }

    public void showLocationDisabled(){
        // Shown in place of an address when the location service is off.
        addressText.setText("定位服务未开启");
    }

    public void setAddressButtonText(String addressName) {
        // The button becomes visible, and so selectable, only once a located city name has been
        // set.
        addressButton.setText(addressName);
        addressButton.setVisibility(View.VISIBLE);
    }
}
