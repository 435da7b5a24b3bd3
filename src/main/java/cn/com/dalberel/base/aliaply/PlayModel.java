/*
 * Model whose json2Model override ignores its input and returns null.
 */
package cn.com.dalberel.base.aliaply;

import cn.com.dalberel.base.baseModel.BaseOneModel;

public class PlayModel extends BaseOneModel<PlayModel> {

	@Override
	public PlayModel json2Model(String jsonObject) {
		return null;
	}

}
