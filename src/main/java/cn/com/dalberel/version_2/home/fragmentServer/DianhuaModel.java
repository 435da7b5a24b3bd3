/*
 * Model variant whose getType returns 3, the same value as BaseServerModel.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

public class DianhuaModel extends BaseServerModel {
    @Override
    public int getType() {
        return 3;
    }
}
