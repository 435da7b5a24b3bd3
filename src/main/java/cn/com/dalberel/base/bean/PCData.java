/*
 * Holds an int bg and a list of entries, each an int sc with a String w.
 */
package cn.com.dalberel.base.bean;

import java.util.List;

public class PCData {

    public List<CwEntity> cw;

    public class CwEntity {
        public int sc;
        public String w;
    }

    public int bg;
}
