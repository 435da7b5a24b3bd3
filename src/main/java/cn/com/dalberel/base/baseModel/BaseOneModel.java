/*
 * Base of the models for single-object responses: a subclass's json2Model parses a body into a
 * fresh object rather than filling the receiver. code is public so parsers and callbacks can set
 * it directly.
 */
package cn.com.dalberel.base.baseModel;

import java.io.Serializable;

/**
 * A response holding one object. code 0 means success and 99 a message from the server; on an
 * HTTP failure the callback stores the HTTP status in code.
 */
public abstract class BaseOneModel<T> implements Serializable {

    public int code;
    protected String msg;
    /** The server clock of the response. */
    protected long sysDate;

    /** Parses the response body; runs on the network thread. */
    public abstract T json2Model(String json);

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

    public long getSysDate() {
        return sysDate;
    }

    public void setSysDate(long sysDate) {
        this.sysDate = sysDate;
    }
}
