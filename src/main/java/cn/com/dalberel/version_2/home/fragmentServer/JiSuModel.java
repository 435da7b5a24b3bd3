/*
 * Model variant whose getType returns 1, not the base value 3.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

public class JiSuModel extends BaseServerModel {
    @Override
    public int getType() {
        return 1;
    }
}
