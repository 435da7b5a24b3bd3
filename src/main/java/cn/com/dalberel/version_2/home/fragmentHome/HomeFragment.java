/*
 * Builds the home tab: a banner area, a service-entry area, a doctor list and a message dot.
 * onActivityCreated binds views, adds AutoViewFragment and ServerHomeFragment as children on a
 * fresh start, then loadDoctors starts the HomeApi requests; callbacks that hold this fragment
 * receive the results. homeApi is set in loadDoctors, and refreshDoctors depends on it. A shared
 * preference flag "hasMsg" drives the notify dot. That flag is cleared when the message screen
 * opens and re-read whenever the tab is shown again.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.ConfirmDialog;
import cn.com.dalberel.base.view.ListViewInScrollView;
import cn.com.dalberel.search.SearchActivity;
import cn.com.dalberel.selectLoaction.SelectLocationActivity;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;
import cn.com.dalberel.version_2.home.message.MessageActivity;
import cn.com.dalberel.version_2.home.phone_call.PhoneCallActivity;

import java.util.List;

public class HomeFragment extends BaseV4Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private LinearLayout searchLayout;
    private TextView locationText;
    ListViewInScrollView doctorList;
    ScrollView scrollView;
    private FrameLayout bannerFrame;
    private FrameLayout serverFrame;
    private RelativeLayout notifyLayout;
    private ImageView notifyPoint;

    private ServerHomeFragment serverFragment;
    private HomeFragmentCallback listener;
    private HomeApi homeApi;

    List<DoctorItem> doctors;
    ConfirmDialog dialog;

    private FragmentManager fragmentManager;

    /**
     * Fires when a show or hide transaction toggles this fragment. On becoming visible, the doctor
     * refresh is posted to the list's message queue, and the dot is re-synced in case the flag
     * changed while the tab was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // This is null until findViews has run, so a visibility change before
            // onActivityCreated skips the refresh.
            if (doctorList != null) {
                doctorList.post(new RefreshDoctorsRunnable(this));
            }
            updateNotifyPoint();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        findViews();
        // Restored children come back on their own.
        if (savedInstanceState == null) {
            addFragments();
        }
        // This runs on both fresh and restored starts, so the data is always requested again.
        loadDoctors();
    }

    /**
     * Set this before the fragment is added. addFragments copies the current value into
     * ServerHomeFragment, and a later change does not reach that child.
     */
    public void setListener(HomeFragmentCallback listener) {
        this.listener = listener;
    }

    /**
     * Doctors are always requested. Unpaid orders (page argument 1) are requested only when the
     * stored token is not equal to "". Because "".equals(null) is false, a null token also sends
     * the order request.
     */
    private void loadDoctors() {
        homeApi = new HomeApi();
        homeApi.requestDoctors(new DoctorLoadCallback(this));
        if (!"".equals(getToken())) {
            homeApi.requestOrders(1, new UnpaidOrderCallback(this));
        }
        updateNotifyPoint();
    }

    private String getToken() {
        return AppInstance.getInstance().getPreferences().getString("token");
    }

    /**
     * Reuses the HomeApi instance created in loadDoctors, so it must not run before
     * onActivityCreated.
     */
    final void refreshDoctors() {
        homeApi.requestRefresh(new RefreshCallback(this));
    }

    /**
     * This builds a ConfirmDialog with the untreated-order text and a DialogCallback that carries
     * the order and doctor ids for the callback to use.
     */
    void showUntreatedDialog(final String orderId, final String doctorId) {
        dialog = new ConfirmDialog(context);
        dialog.setContent(ContextUtils.getString(R.string.untreated_content));
        dialog.setListener(new DialogCallback(this, orderId, doctorId));
    }

    /**
     * Passes the order and doctor ids to PhoneCallActivity along with a type extra of 4.
     */
    final void startPhoneCall(String orderId, String doctorId) {
        Intent intent = new Intent(getContext(), PhoneCallActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("orderId", orderId);
        getContext().startActivity(intent);
    }

    /**
     * INVISIBLE keeps the dot's layout space, so the header does not shift when the flag toggles.
     * The null check lets this run before the views are bound.
     */
    public void updateNotifyPoint() {
        boolean hasMsg = AppInstance.getInstance().getPreferences().getBoolean("hasMsg");
        if (notifyPoint != null) {
            if (hasMsg) {
                notifyPoint.setVisibility(View.VISIBLE);
            } else {
                notifyPoint.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Uses two separate transactions, so the banner and the service area are committed
     * independently. serverFragment gets the current listener before it is added.
     */
    private void addFragments() {
        /*banner*/
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AutoViewFragment fragment = new AutoViewFragment();
        transaction.add(R.id.banner_frame, fragment);
        transaction.show(fragment);
        transaction.commit();

        /*server*/
        FragmentTransaction serverTransaction = fragmentManager.beginTransaction();
        serverFragment = new ServerHomeFragment();
        serverFragment.setListener(listener);
        serverTransaction.add(R.id.server_fragment, serverFragment);
        serverTransaction.show(serverFragment);
        serverTransaction.commit();


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    /**
     * Every lookup here assumes the layout contains these ids. A missing id returns null, and the
     * setOnClickListener calls below would then throw.
     */
    private void findViews() {
        locationText = (TextView) getView().findViewById( R.id.find_didian);
        searchLayout = (LinearLayout) getView().findViewById( R.id.find_keshi);

        bannerFrame = (FrameLayout) getView().findViewById(R.id.banner_frame);
        serverFrame = (FrameLayout) getView().findViewById(R.id.server_fragment);
        doctorList = (ListViewInScrollView) getView().findViewById( R.id.listview);
        scrollView = (ScrollView) getView().findViewById( R.id.scroll_view);

        notifyLayout = (RelativeLayout) getView().findViewById( R.id.notify_layout);
        notifyPoint = (ImageView) getView().findViewById( R.id.notify_point);
        locationText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        doctorList.setOnItemClickListener(this);
        notifyLayout.setOnClickListener(this);
    }


    /**
     * One listener serves the location text, the search bar and the notify area, and the view id
     * selects the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_didian:
                Intent intent = new Intent(ContextUtils.getAppContext(), SelectLocationActivity.class);
                // Request code 100 routes the chosen address back to onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.find_keshi:
                Intent searchIntent = new Intent(ContextUtils.getAppContext(), SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.notify_layout:
                Intent messageIntent = new Intent(ContextUtils.getAppContext(), MessageActivity.class);
                startActivity(messageIntent);
                // The flag is cleared before updateNotifyPoint, so the dot hides as soon as the
                // message screen opens.
                AppInstance.getInstance().getPreferences().putBoolean("hasMsg", false);
                updateNotifyPoint();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code used for SelectLocationActivity
        if (requestCode == 100 && data != null) {
            locationText.setText(data.getStringExtra("selecAddress"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openDoctorWorkHome(position);
    }

    /**
     * pos is the list row index and is used directly against doctors. The doctors list must be
     * non-null and in the same order as the adapter's rows, or get() fails or opens the wrong
     * doctor.
     */
    private void openDoctorWorkHome(int pos) {
        Intent intent = new Intent(getActivity(), DoctorWorkHomeActivity.class);
        intent.putExtra("doctorId", doctors.get(pos).getDoctorId());
        startActivity(intent);
    }

}
