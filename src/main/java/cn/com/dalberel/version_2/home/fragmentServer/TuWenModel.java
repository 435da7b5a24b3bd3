/*
 * Order model variant whose getType always returns the fixed code 2.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

public class TuWenModel extends BaseServerModel {

    @Override
    public int getType() {
        return 2;
    }
}
