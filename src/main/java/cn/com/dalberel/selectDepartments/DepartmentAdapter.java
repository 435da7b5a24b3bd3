/*
 * Lists the departments in the left pane and styles the selected one differently.
 */
package cn.com.dalberel.selectDepartments;

import android.content.Context;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.adapter.BaseRecyclerAdapter;
import cn.com.dalberel.base.bean.DepartDataEntity;
import cn.com.dalberel.base.utils.ContextUtils;

import java.util.List;

/**
 * Left pane: the departments, the chosen one on white in the theme colour.
 */
public class DepartmentAdapter extends BaseRecyclerAdapter<DepartDataEntity> {

    public DepartmentAdapter(Context context, int layoutId, List<DepartDataEntity> data) {
        super(context, layoutId, data);
        selectedPosition = 0; // the first department's sub-departments open on start
    }

    @Override
    protected void convert(Holder holder, DepartDataEntity item, int position) {
        TextView name = holder.getView(R.id.tv_depart_name);
        name.setText(item.departName);
        // Colour and background are set on every bind because rows are recycled. Otherwise a
        // reused row would keep the selected look.
        name.setTextColor(ContextUtils.getColor(isSelected(position) ? R.color.theme_color : R.color.text_gray3));
        name.setBackgroundColor(ContextUtils.getColor(isSelected(position) ? R.color.white : R.color.background));
    }
}
