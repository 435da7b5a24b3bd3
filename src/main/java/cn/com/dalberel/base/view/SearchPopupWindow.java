/*
 * Popup with two side-by-side lists of ProvinceModel rows, each backed by a PickAdapter that
 * remembers one highlighted position. The caller fills the lists through setFirstList and
 * setSecondList. It hears each pick and each load-more request through OnSelectListener, and hears
 * that the choice is complete through OnSelectChangeListener. Whether a first-list pick completes
 * the choice depends on the second list's visibility, which the caller sets with
 * setSecondListVisibility.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.search.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column picker under the search headers (province/district, hospital, department/sub-
 * department) over a dimmed background. A pick in the first list is handed on at once; the pick is
 * complete with a second-list row, or with a first-list row while the second list is hidden.
 */
public class SearchPopupWindow extends BasePopupWindow {

    private final View rootLayout;
    private final ListView secondListView;
    /**
     * Both adapters start empty; nothing shows until the caller supplies rows.
     */
    private final PickAdapter firstAdapter = new PickAdapter();
    private final PickAdapter secondAdapter = new PickAdapter();
    /**
     * Both listeners are optional; every call site checks them for null.
     */
    private OnSelectListener selectListener;
    private OnSelectChangeListener selectChangeListener;

    public SearchPopupWindow(Context context) {
        super(context);
        // Inflated with no parent, then made the popup's content. The ids looked up below must
        // exist in that layout.
        View content = LayoutInflater.from(context).inflate(R.layout.popup_search, null);
        setContentView(content);
        rootLayout = content.findViewById(R.id.ll_root);
        ListView firstListView = (ListView) content.findViewById(R.id.lv_popup_first);
        secondListView = (ListView) content.findViewById(R.id.lv_popup_second);
        firstListView.setAdapter(firstAdapter);
        secondListView.setAdapter(secondAdapter);
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstAdapter.select(position);
                // A new first pick clears the second list's highlight before the listener is told,
                // so no earlier second pick stays marked.
                secondAdapter.select(-1);
                if (selectListener != null) {
                    selectListener.onFirstSelected(position);
                }
                // While the second list is shown, completion waits for a second-list tap. While it
                // is hidden, this tap alone finishes the choice.
                if (secondListView.getVisibility() != View.VISIBLE) {
                    notifySelectChanged();
                }
            }
        });
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondAdapter.select(position);
                if (selectListener != null) {
                    selectListener.onSecondSelected(position);
                }
                // A second-list tap always completes the choice.
                notifySelectChanged();
            }
        });
        firstListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only once scrolling stops with the last row visible. The count check stops
                // an empty list, where last visible -1 equals count - 1, from asking for more.
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() == view.getCount() - 1 && selectListener != null) {
                    selectListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Always reports true: the popup only signals that a choice was made.
     */
    private void notifySelectChanged() {
        if (selectChangeListener != null) {
            selectChangeListener.onSelectChanged(true);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    /**
     * The dimmed area around the lists; the caller closes the popup when it is tapped.
     */
    public View getRootLayout() {
        return rootLayout;
    }

    public void setSecondListVisibility(int visibility) {
        secondListView.setVisibility(visibility);
    }

    /**
     * replace true shows only these rows; false appends them (a further page).
     */
    public void setFirstList(List<ProvinceModel> items, boolean replace) {
        firstAdapter.setItems(items, replace);
    }

    public void setSecondList(List<ProvinceModel> items, boolean replace) {
        secondAdapter.setItems(items, replace);
    }

    /**
     * Text adapter over its own list. selected holds the highlighted position, or -1 for none.
     */
    private static class PickAdapter extends BaseAdapter {
        private final List<ProvinceModel> items = new ArrayList<>();
        private int selected = -1;

        void setItems(List<ProvinceModel> newItems, boolean replace) {
            // Replacing clears the highlight too, since the old positions mean nothing for the new
            // rows. Appending keeps the highlight, because existing positions stay where they are.
            if (replace) {
                items.clear();
                selected = -1;
            }
            // A null list adds nothing but still refreshes, so a replace with null empties the
            // list.
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ProvinceModel getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids do not survive a replace.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is a recycled row of the same layout, so it is reused as the TextView
            // instead of inflating a new one.
            TextView text = (TextView) convertView;
            if (text == null) {
                // Inflated with the parent for its layout params but not attached, as an adapter
                // must do.
                text = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_search, parent, false);
            }
            text.setText(getItem(position).getDistrictName());
            // The colour is set on every bind, so a recycled row never keeps the highlight of
            // another position.
            text.setTextColor(ContextUtils.getColor(position == selected ? R.color.theme_color : R.color.text_gray3));
            return text;
        }
    }
}
