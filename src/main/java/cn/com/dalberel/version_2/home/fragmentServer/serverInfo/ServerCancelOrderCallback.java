/*
 * Keeps the default cancel handling, so a successful cancel reopens ServerInfoActivity with type
 * 1.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

public class ServerCancelOrderCallback extends CancelOrderCallback {

    public ServerCancelOrderCallback(ServerInfoActivity activity) {
        super(activity);
    }
}
