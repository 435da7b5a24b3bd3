/*
 * Holds the HomeFragment and, when run, asks it to reload the doctors; when posted on a View, it
 * runs on the main thread.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

/**
 * Posted on the doctor list when the home tab is shown again: reloads the recommended doctors.
 */
public class RefreshDoctorsRunnable implements Runnable {
    private final HomeFragment fragment;

    public RefreshDoctorsRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshDoctors();
    }
}
