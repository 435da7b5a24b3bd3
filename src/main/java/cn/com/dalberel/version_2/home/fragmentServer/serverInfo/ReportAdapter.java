/*
 * Reuses the 我的医生 report adapter unchanged under the same simple name in this package. Only the
 * constructor is passed through.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.content.Context;

/**
 * Rows of the doctors I chatted with: the same rows as the report list of 我的医生.
 */
public class ReportAdapter extends cn.com.dalberel.version_2.home.myDoctorActivity.ReportAdapter {

    public ReportAdapter(Context context) {
        super(context);
    }
}
