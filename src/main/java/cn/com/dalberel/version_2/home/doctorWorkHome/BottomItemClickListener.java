/*
 * Makes the tapped row the only selected service and stores it and its index on
 * DoctorWorkHomeActivity. It then sets mode 2, enables booking and redraws the picker.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import java.util.List;

/**
 * A pick in the booking picker marks that service alone, remembers it on the page and enables
 * "book" (mode 2).
 */
public class BottomItemClickListener implements BottomTextAdapter.OnItemClickListener {
    private final DoctorWorkHomeActivity activity;

    public BottomItemClickListener(DoctorWorkHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BottomTextAdapter adapter, int position) {
        List<ServiceItem> items = adapter.getData();
        // Every row is cleared first, so exactly one stays selected however many taps come.
        for (ServiceItem item : items) {
            item.setSelected(0);
        }
        items.get(position).setSelected(1);
        activity.selectedItem = items.get(position);
        activity.selectedIndex = position;
        activity.mode = 2;
        activity.enableBookButton();
        // Redraws every row, since the old mark may be on any of them.
        adapter.notifyDataSetChanged();
    }
}
