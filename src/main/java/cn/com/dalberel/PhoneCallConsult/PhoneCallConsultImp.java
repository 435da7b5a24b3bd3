/*
 * View callback the presenter uses to deliver a parsed consultation.
 */
package cn.com.dalberel.PhoneCallConsult;

public interface PhoneCallConsultImp {
    void showData(PhoneCallConsultModel model);
}
