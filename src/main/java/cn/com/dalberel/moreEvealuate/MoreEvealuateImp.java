/*
 * Callbacks that report a page of evaluations or an error message.
 */
package cn.com.dalberel.moreEvealuate;

import java.util.List;

public interface MoreEvealuateImp {

    void success(List<MoreEvealuateModel> moreEvealuateModels);

    void failed(String msg);
}
