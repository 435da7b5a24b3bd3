/*
 * Builds the chosen day's bookable slots when the free-time answer arrives, then has the fragment
 * rebuild its adapter. It walks the fragment's service time list by index, reads one character per
 * index from timeString, from the server's times and from addrString, and writes a fresh slots
 * list into the fragment on each answer.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import cn.com.dalberel.base.callBack.OneModelCallBack;

import java.util.ArrayList;

/**
 * A day's free slots: a slot is offered where the day's timeString and the server's answer both
 * hold "1"; addrString gives, per slot, the index of its place in the address list.
 */
public class SlotCallback extends OneModelCallBack<MingYiYouYueSelectRightTimeMode> {
    private final MingYiYouYueSelectTimeRightFragment fragment;
    private final String timeString;
    private final String addrString;

    public SlotCallback(MingYiYouYueSelectTimeRightFragment fragment, String timeString, String addrString) {
        this.fragment = fragment;
        this.timeString = timeString;
        this.addrString = addrString;
    }

    @Override
    public Class<MingYiYouYueSelectRightTimeMode> getModel() {
        return MingYiYouYueSelectRightTimeMode.class;
    }

    @Override
    public void onResponse(MingYiYouYueSelectRightTimeMode response) {
        String free = response.getTimes() == null ? "" : response.getTimes();
        fragment.slots = new ArrayList<>();
        for (int i = 0; i < fragment.selectTimeList.size(); i++) {
            // A missing character counts as '0', so a slot is offered only when both strings mark
            // it. Example: timeString "1101", server "0111", addrString "012" give index 1 at
            // place 1 and index 3 at place 0, because addrString has no fourth character.
            if (at(timeString, i) == '1' && at(free, i) == '1') {
                // One character per slot, so place indexes run from 0 to 9; a non-digit becomes 0,
                // and an index past addrList falls back to a new DissModel.
                int addr = Character.isDigit(at(addrString, i)) ? at(addrString, i) - '0' : 0;
                DissModel place = addr < fragment.addrList.size() ? fragment.addrList.get(addr) : new DissModel();
                fragment.slots.add(new TimeSlot(place.getSrvFreeTimeId(), String.valueOf(i),
                        fragment.selectTimeList.get(i), place.getFreeArea()));
            }
        }
        fragment.initAdapter();
    }

    private static char at(String text, int index) {
        return text != null && index < text.length() ? text.charAt(index) : '0';
    }
}
