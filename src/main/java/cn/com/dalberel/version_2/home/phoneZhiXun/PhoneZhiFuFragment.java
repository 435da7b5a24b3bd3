/*
 * Collects the consultation form with its tips hidden and sends the description, phone number,
 * person id and image paths to the host's presenter. It also sends the service item id held by the
 * host.
 */
package cn.com.dalberel.version_2.home.phoneZhiXun;

import android.view.View;

import cn.com.dalberel.version_2.home.baseUpdateData.BaseUpdateDataFragment;

public class PhoneZhiFuFragment extends BaseUpdateDataFragment {

    @Override
    public int getTipsVisibility() {
        return View.GONE;
    }

    @Override
    public void onSubmit(View v) {
        ((PhoneZhiXunPresenter) ((PhoneZhiXunActivity)getActivity()).presenter).submit(((PhoneZhiXunActivity)getActivity()).serviceItemId,
                personId, descriptionEdit.getText().toString(),phoneEdit.getText().toString(),
                getImagePaths());
    }

    @Override
    public void onInit() {
    }

    /**
     * The host calls this on both success and error, so the dialog is closed and submit works
     * again either way.
     */
    public void onSubmitFinished() {
        loadingDialog.dismiss();
        enableSubmit();
    }
}
