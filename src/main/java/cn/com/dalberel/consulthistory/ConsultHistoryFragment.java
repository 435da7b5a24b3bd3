/*
 * Lists one consult type's history, fetched from the server. The activity creates it with a type,
 * and the constructor saves that type in the arguments under "statc". Each onCreateView reads the
 * type back, sets up the list and requests the first page. A successful response is parsed into
 * ConsulthistoryListViewModel rows and handed to setDate, which installs a fresh adapter.
 */
package cn.com.dalberel.consulthistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ConsultHistoryFragment extends BaseV4Fragment {
    private EnumType.ConsultType consultType;
    private ConsulthistoryAdapter adapter;

    /**
     * Constructor the system uses when it recreates the fragment; the type then comes only from
     * the restored arguments.
     */
    public ConsultHistoryFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyScrollListener();
    }

    /**
     * getURL and the adapter both read consultType. This constructor sets it and keeps it in the
     * arguments, from which onCreateView reads it back when the system recreates the fragment.
     */
    public ConsultHistoryFragment(EnumType.ConsultType consultType) {
        super();
        this.consultType = consultType;
        Bundle arguments = new Bundle();
        arguments.putSerializable("statc", consultType);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.consult_history_fragment,null);
        // Reading from the arguments instead of trusting the field also covers the case where the
        // system rebuilt the fragment through the no-argument constructor.
        consultType = (EnumType.ConsultType) getArguments().getSerializable("statc");
        listView = (ListView) view.findViewById(R.id.listview);
        ((ListView) listView).setDivider(null);
        // The request is sent each time the view is created, so returning to the page reloads the
        // list.
        getURL();
        return view;
    }
    /**
     * Builds the query from the stored user id, the type's numeric code and a fixed page 1 of size
     * 10, so at most the first ten consults are requested.
     */
    public void getURL() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userId", UserInfoShareP.getInstance().getSP().getString("id"));
        stringMap.put("consultType",consultType.code+"");
        stringMap.put("pageNo", 1+"");
        stringMap.put("pageSize", 10+"");
        HttpUtils.get(RequestUtils.consultHistory, stringMap, new ListModelCallBack<ConsulthistoryListViewModel>() {
            @Override
            public Class getModel() {
                return ConsulthistoryListViewModel.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(List<ConsulthistoryListViewModel> response) {
                if (getActivity() == null) return; // the page was left before the answer came
                setDate(response);
            }
        });
    }

    /**
     * Builds a new adapter for each response instead of updating the old one. The activity is the
     * adapter's context, and consultType decides each row's icon and tap target.
     */
    public void setDate(List<ConsulthistoryListViewModel> data) {
        adapter = new ConsulthistoryAdapter(data, R.layout.history_list_items, getActivity(),consultType);
        listView.setAdapter(adapter);
    }
}
