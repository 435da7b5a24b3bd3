/*
 * RecyclerView that keeps its own copy of the ProvinceModel items and uses it only to decide, on
 * each move event, whether the parent may intercept the touch. The copy must match what the
 * adapter shows, because its last index is compared with the last visible position. The layout
 * manager must be a LinearLayoutManager, since it is cast to one during moves.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.dalberel.search.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class CustomMoveRecyclerView extends RecyclerView{
    private List<ProvinceModel> provinces = new ArrayList<>();

    public CustomMoveRecyclerView(Context context) {
        super(context);
    }

    public CustomMoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With refresh true the list is cleared first. A null datas with refresh true therefore leaves
     * the list empty, and with refresh false it changes nothing.
     */
    public void setDataList(List<ProvinceModel> datas, boolean refresh) {
        if (refresh) {
            provinces.clear();
        }
        if (datas != null) {
            provinces.addAll(datas);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Only when the list is non-empty and its last visible position is its last index may the parent
                // intercept. Every other move, including on an empty list, forbids it.
                if (provinces != null && provinces.size() > 0) {
                    // Throws if the layout manager is missing or is not a LinearLayoutManager.
                    LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
                    int totalVisibleCount = llm.findLastVisibleItemPosition();
                    // For 10 provinces, a last visible position of 9 lets the parent intercept.
                    // Position 8, or -1 when nothing is visible, keeps the touch in this list.
                    if (totalVisibleCount == provinces.size() - 1) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }

                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // The event still goes to the RecyclerView, whatever was decided about the parent.
        return super.dispatchTouchEvent(ev);
    }

}
