/*
 * Adds to UpdateDataHost the call made once an order waits for a doctor.
 */
package cn.com.dalberel.version_2.home.baseUpdateData;

/**
 * A host told that the form's order was created and now waits for a doctor.
 */
public interface UpdateDataListener extends UpdateDataHost {
    void showWaitingFragment(String orderId);
}
