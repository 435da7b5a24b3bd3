/*
 * Fragment whose view is a padded TextView built in code and filled from its arguments.
 */
package cn.com.dalberel.compreheConsult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One tab of the service package: the text of the argument "info", which may hold HTML.
 */
public class CompreheConsultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        // 15dp of padding on every side, converted to pixels for this screen.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // The arguments must be set. A missing "info" value shows empty text.
        String info = (String) getArguments().getSerializable("info");
        // fromHtml turns any markup into styled text.
        text.setText(info == null ? "" : Html.fromHtml(info));
        return text;
    }
}
