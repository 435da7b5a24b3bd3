/*
 * Presenter for the history screen. It stores the view that the activity's createPresenter passes
 * in and adds no behavior.
 */
package cn.com.dalberel.consulthistory;

import cn.com.dalberel.base.MVP.BaseMVPPresenter;

public class ConsultHistoryPresenter extends BaseMVPPresenter<ConsultHistoryActivity> {
    private ConsultHistoryImp consultHistoryImp;
    public ConsultHistoryPresenter(ConsultHistoryImp consultHistoryImp){
        this.consultHistoryImp=consultHistoryImp;
    }

}
