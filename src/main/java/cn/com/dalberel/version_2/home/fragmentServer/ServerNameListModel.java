/*
 * Parses the service-name list response into models for a filter list and always puts a synthetic
 * "all" entry with id "0" ahead of the entries from the server.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.base.baseModel.BaseListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerNameListModel extends BaseListModel<ServerNameListModel> {

    /**
     * 服务名称
     */
    private String serverName;

    private String serverId;

    /**
     * Reads the "data" array of the top-level object; each element gives srvServiceId and
     * serviceName, with "" for a missing key. On a JSONException the stack trace is printed and
     * the entries built so far are returned. That is an empty list if the response is not a JSON
     * object, or otherwise the "all" entry plus any items read before the bad element.
     */
    @Override
    public List<ServerNameListModel> json2Model(String response) {
        List<ServerNameListModel> dataList = new ArrayList<ServerNameListModel>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            ServerNameListModel serverNameListModel = new ServerNameListModel();
            serverNameListModel.setServerId("0");
            serverNameListModel.setServerName("全部");
            dataList.add(serverNameListModel);
            for (int i = 0; i < jsonArray.length();i++){
                serverNameListModel = new ServerNameListModel();
                JSONObject item = jsonArray.getJSONObject(i);
                serverNameListModel.setServerId(item.optString("srvServiceId"));
                serverNameListModel.setServerName(item.optString("serviceName"));
                dataList.add(serverNameListModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }


    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
