package cn.com.dalberel.doctorDetail1_5;

/**
 * Results the presenter reports: loaded detail, bare success, or failure message.
 */
public interface DoctorDetailImp {
    void success(DoctorDetail doctorDetail);

    void success();

    void failed(String msg);
}
