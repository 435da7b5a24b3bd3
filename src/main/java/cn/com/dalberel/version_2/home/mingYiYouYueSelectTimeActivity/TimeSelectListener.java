package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

/**
 * A day chosen in the left list.
 */
public interface TimeSelectListener {
    void onItemSelected(MingYiYouYueSelectModel item, int position);
}
