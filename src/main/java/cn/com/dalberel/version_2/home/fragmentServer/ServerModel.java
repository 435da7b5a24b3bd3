/*
 * Order model variant whose getType always returns the fixed code 1.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

public class ServerModel extends BaseServerModel {

    @Override
    public int getType() {
        return 1;
    }
}
