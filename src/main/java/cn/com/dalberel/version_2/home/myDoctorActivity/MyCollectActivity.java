/*
 * Hosts the collected-doctors screen: the activity sets its layout and, on a first start only,
 * places a new MyCollectFragment into the frame container.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity;

public class MyCollectActivity extends BaseActivity{

    /**
     * Assigned only on a first start; after a recreation it stays null.
     */
    private Fragment fragment;
    private FrameLayout frameLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);

        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        // A recreated activity keeps the fragment its manager restored; otherwise getInstance hands
        // back a fresh fragment for this activity.
        if (savedInstanceState != null) {
            return;
        }
        fragment = MyCollectFragment.getInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, fragment);
        // commit schedules the transaction, so the fragment is attached after onCreate returns
        // rather than during this call.
        transaction.commit();
    }
}
