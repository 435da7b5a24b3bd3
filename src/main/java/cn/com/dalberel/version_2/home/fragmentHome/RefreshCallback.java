/*
 * Adds nothing to DoctorLoadCallback, so a refresh rebuilds the doctor adapter exactly as the
 * first load does.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

/**
 * The recommended doctors reloaded when the home tab is shown again.
 */
public class RefreshCallback extends DoctorLoadCallback {

    public RefreshCallback(HomeFragment fragment) {
        super(fragment);
    }
}
