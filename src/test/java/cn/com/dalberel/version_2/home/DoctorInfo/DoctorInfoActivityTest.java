/*
 * Builds the doctor introduction screen without extras and checks the title bar text and that the
 * screen's presenter is exactly DoctorInfoPresenter.
 */
package cn.com.dalberel.version_2.home.DoctorInfo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The doctor introduction screen opens with its layout and presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class DoctorInfoActivityTest {

    @Test
    public void opensWithItsLayout() {
        DoctorInfoActivity activity = Robolectric.buildActivity(DoctorInfoActivity.class).setup().get();
        assertEquals("医生简介", ((TextView) activity.findViewById(R.id.titlebar).findViewById(R.id.title)).getText().toString());
        // Comparing classes with assertEquals rejects subclasses, which an instanceof check would
        // accept.
        assertEquals(DoctorInfoPresenter.class, activity.presenter.getClass());
    }
}
