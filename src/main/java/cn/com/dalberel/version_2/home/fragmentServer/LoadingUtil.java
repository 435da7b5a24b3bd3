/*
 * A static shortcut that dismisses the shared LoadingDialog.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.base.view.LoadingDialog;

public class LoadingUtil {

    public static void dismiss() {
        LoadingDialog.dismiss();
    }
}
