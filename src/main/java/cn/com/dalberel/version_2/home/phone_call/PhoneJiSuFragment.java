/*
 * Form step of the call flow. onInit creates a PhoneCallHelper for the host. onSubmit passes
 * images, person id, phone and description to it with a JiSuCallback.
 */
package cn.com.dalberel.version_2.home.phone_call;

import android.view.View;

import cn.com.dalberel.version_2.home.baseUpdateData.BaseUpdateDataFragment;

public class PhoneJiSuFragment extends BaseUpdateDataFragment {

    @Override
    public void onSubmit(View v) {
        phoneCall.submit(getImagePaths(), personId,
                    phoneEdit.getText().toString(),
                    descriptionEdit.getText().toString(),
                    new JiSuCallback(this));
    }

    @Override
    public void onInit() {
        // The cast requires the host to be a PhoneCallActivity.
        phoneCall = new PhoneCallHelper((PhoneCallActivity)getActivity());
    }
}
