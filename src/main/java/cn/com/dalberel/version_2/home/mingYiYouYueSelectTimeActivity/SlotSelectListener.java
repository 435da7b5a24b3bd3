package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

/**
 * A slot chosen in the right grid.
 */
public interface SlotSelectListener {
    void onSlotSelected(TimeSlot slot, int index);
}
