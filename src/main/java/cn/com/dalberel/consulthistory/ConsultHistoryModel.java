/*
 * Model for a single consult history object; its json2Model returns null for any input.
 */
package cn.com.dalberel.consulthistory;

import cn.com.dalberel.base.baseModel.BaseOneModel;

public class ConsultHistoryModel extends BaseOneModel<ConsultHistoryModel> {

    @Override
    public ConsultHistoryModel json2Model(String jsonObject) {
        return null;
    }
}
