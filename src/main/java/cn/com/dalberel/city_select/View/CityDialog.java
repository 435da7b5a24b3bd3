/*
 * Dialog whose only content is a ListView of the city names from R.array.city_select. A tap hands
 * the tapped name to the OnCity callback and closes the dialog.
 */
package cn.com.dalberel.city_select.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.dalberel.R;

/**
 * Picks a city from the list of served cities (res array city_select) and hands its name on.
 */
public class CityDialog extends Dialog {

    public interface OnCity {
        void getCityName(String city_name);
    }

    /**
     * Read once in the constructor and shared with the adapter, so a list position is also an
     * index into this array.
     */
    private final String[] cities;
    private OnCity onCity;

    public CityDialog(Context context, int theme) {
        super(context, theme);
        cities = context.getResources().getStringArray(R.array.city_select);
        ListView list = new ListView(context);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If no callback has been set through getCity, the tap only closes the dialog.
                if (onCity != null) {
                    onCity.getCityName(cities[position]);
                }
                dismiss();
            }
        });
        setContentView(list);
    }

    /**
     * Stores the callback that receives the picked name. Setting it after show still works, since
     * it is read at tap time.
     */
    public void getCity(OnCity onCity) {
        this.onCity = onCity;
    }
}
