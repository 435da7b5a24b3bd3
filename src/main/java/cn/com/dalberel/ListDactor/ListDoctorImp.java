/*
 * Lets the presenter hand the parsed doctor list to the view.
 */
package cn.com.dalberel.ListDactor;

import java.util.List;

public interface ListDoctorImp {
    void setAdapter(List<ListDoctorModel> modelList);
}
