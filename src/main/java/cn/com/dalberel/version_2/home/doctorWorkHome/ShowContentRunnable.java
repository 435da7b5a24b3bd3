/*
 * Holds the doctor page and, when run after the service list has been laid out, scrolls its scroll
 * view back to the top.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

/**
 * Once the service list is laid out, shows the page from its top.
 */
public class ShowContentRunnable implements Runnable {
    private final DoctorWorkHomeActivity activity;

    public ShowContentRunnable(DoctorWorkHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 0);
    }
}
