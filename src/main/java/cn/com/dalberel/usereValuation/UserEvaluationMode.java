/*
 * Response model for a submitted evaluation; json2Model ignores the JSON and returns this same
 * instance.
 */
package cn.com.dalberel.usereValuation;

import cn.com.dalberel.base.baseModel.BaseOneModel;

/**
 * 用户评论后 返回数据的JsonBean
 */

public class UserEvaluationMode extends BaseOneModel<UserEvaluationMode>{
    @Override
    public UserEvaluationMode json2Model(String json) {
        return this;
    }
}
