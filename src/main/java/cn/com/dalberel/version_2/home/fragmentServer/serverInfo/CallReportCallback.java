/*
 * Adds nothing to DoctorInfoCallback. It only lets a ReportListFragment and the tapped
 * MyReportBean be passed in, so all handling lives in the parent.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.version_2.home.myDoctorActivity.DoctorInfoCallback;
import cn.com.dalberel.version_2.home.myDoctorActivity.MyReportBean;

/** Opens the chat with the doctor of a row of the chatted-doctors list. */
public class CallReportCallback extends DoctorInfoCallback {

    public CallReportCallback(ReportListFragment fragment, MyReportBean bean) {
        super(fragment, bean);
    }
}
