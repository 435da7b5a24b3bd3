/*
 * Base of the models for list responses: json2Model turns a whole response body into a list of
 * items. Each item keeps copies of the response code and message, plus its own id, url and two
 * flags for the first and last row.
 */
package cn.com.dalberel.base.baseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a list response. Each item carries the response's code and msg, its id and image
 * url, and whether it is the first or last row.
 */
public abstract class BaseListModel<T> implements Serializable {

    protected int code;
    protected String msg;
    protected String id;
    protected String url;
    /**
     * Both flags stay false until a parser or a caller sets them.
     */
    private boolean lastOne;
    private boolean fristOne;

    /** Parses the response body into its items; runs on the network thread. */
    public abstract List<T> json2Model(String json);

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    public boolean isFristOne() {
        return fristOne;
    }

    public void setFristOne(boolean fristOne) {
        this.fristOne = fristOne;
    }
}
