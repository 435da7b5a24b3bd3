/*
 * Lists the sub-departments of the selected department in the right pane.
 */
package cn.com.dalberel.selectDepartments;

import android.content.Context;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.adapter.BaseRecyclerAdapter;
import cn.com.dalberel.base.bean.DepartDataEntity;

import java.util.List;

/**
 * Right pane: the sub-departments of the chosen department.
 */
public class RightDepartmentAdapter extends BaseRecyclerAdapter<DepartDataEntity> {

    public RightDepartmentAdapter(Context context, int layoutId, List<DepartDataEntity> data) {
        super(context, layoutId, data);
    }

    /**
     * Only the name is set, since right-pane rows have no selected style.
     */
    @Override
    protected void convert(Holder holder, DepartDataEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_depart_name)).setText(item.departName);
    }
}
