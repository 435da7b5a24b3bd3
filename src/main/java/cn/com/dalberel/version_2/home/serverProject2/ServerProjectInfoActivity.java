/*
 * Shows one service item and lets a logged-in user go on to order it. onCreate reads the item id
 * and doctor details from the launching intent, binds the views, then asks the presenter to load
 * the item by id. showServerInfo receives the loaded model, keeps it in a field and fills the
 * name, description and price views. On click, the order button hands the intent values and the
 * model's name and prices to PullOrderActivity, and the title-bar button opens an instructions
 * dialog.
 */
package cn.com.dalberel.version_2.home.serverProject2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.version_2.home.dialogFragment.MingYiYouYunFragment;
import cn.com.dalberel.version_2.home.pullOrder.PullOrderActivity;

/**
 * 项目详情
 */
public class ServerProjectInfoActivity extends BaseMvpActivity {


    private TextView titleNameView;
    private TextView contentView;
    private TextView priceView;
    private Button pullOkButton;

    /**
     * The same id is used to load the item and is passed on to the order screen.
     */
    private String serviceItemId;
    private String timeLen;
    /**
     * Set only in showServerInfo; onClick reads its name and prices when starting the order
     * screen.
     */
    private ServerProjectInfoModel info;
    private String handUrl;
    private String doctorTitle;
    private TitleBar titleBar;
    private TextView okView;

    @Override
    protected BasePresenter getPresenter() {
        // Delegates to createPresenter, whose ServerProjectInfoPresenter return type is what the
        // cast in onCreate relies on.
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_come_home_project);
        // The lower-case keys "timelen" and "doctortitle" are also the keys used when passing
        // these values to PullOrderActivity.
        serviceItemId = getIntent().getStringExtra("serviceItemId");
        timeLen = getIntent().getStringExtra("timelen");
        handUrl = getIntent().getStringExtra("handUrl");
        doctorTitle = getIntent().getStringExtra("doctortitle");
        // Views are bound before the load request so that showServerInfo has views to write into.
        initViews();
        ((ServerProjectInfoPresenter) presenter).loadInfo(serviceItemId);
    }

    protected ServerProjectInfoPresenter createPresenter() {
        return new ServerProjectInfoPresenter(this);
    }

    private void initViews() {
        titleNameView = (TextView) findViewById(R.id.title_name);
        contentView = (TextView) findViewById(R.id.content);
        priceView = (TextView) findViewById(R.id.jiaqian);
        pullOkButton = (Button) findViewById(R.id.pull_ok);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // The ok view is looked up inside the title bar, made visible and relabelled so it opens
        // the instructions.
        okView = (TextView) titleBar.findViewById(R.id.ok);
        okView.setVisibility(View.VISIBLE);
        okView.setText("说明");


        // The activity is the listener for both views, and onClick tells them apart by reference.
        pullOkButton.setOnClickListener(this);
        okView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // When no user is logged in, both buttons do nothing.
        if (CloudLoginUtil.isLogin()) {
            if (v == pullOkButton) {
                Intent intent = new Intent(this, PullOrderActivity.class);
                intent.putExtra("timelen", timeLen);
                // Both price forms are sent, for example a stored 12345 gives "￥ 123.45/次" and
                // "123.45".
                intent.putExtra("originalPrice", info.getOriginalPriceShow());
                intent.putExtra("originalPriceNoStr", info.getOriginalPrice());
                intent.putExtra("handUrl", handUrl);
                intent.putExtra("doctortitle", doctorTitle);
                // The doctor name is not kept in a field and is read from the launching intent at
                // click time.
                intent.putExtra("doctorName", getIntent().getStringExtra("doctorName"));
                intent.putExtra("serverTitle", info.getItemName());
                intent.putExtra("serviceItemId", serviceItemId);
                startActivity(intent);
            } else if (v == okView) {
                showInstructions();
            }
        }

    }

    private void showInstructions() {
        MingYiYouYunFragment fragment = new MingYiYouYunFragment();
        Bundle bundle = new Bundle();
        // The dialog gets its text from a string resource under the "value" key.
        bundle.putString("value", getString(R.string.come_home_info));
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "");
    }

    public void showServerInfo(ServerProjectInfoModel info) {
        loadingDialog.dismissLoading();
        // Kept so that later clicks can forward the item name and prices.
        this.info = info;
        titleNameView.setText(info.getItemName());
        contentView.setText(info.getItemDesc());
        // The price view shows the full display form, passed through PriceUtils.formatPrice.
        priceView.setText(PriceUtils.formatPrice(info.getOriginalPriceShow()));
    }
}
