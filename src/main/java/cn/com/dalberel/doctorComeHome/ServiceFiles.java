/*
 * Holds one service file record: its id, sn, url, creation time and owning service id, all as
 * strings. json2Model does not read its input and returns the same instance. The fields are
 * therefore filled only through the setters, and any that are not set stay null.
 */
package cn.com.dalberel.doctorComeHome;

import cn.com.dalberel.base.baseModel.BaseOneModel;

public class ServiceFiles extends BaseOneModel<ServiceFiles> {
    /**
     * Each value is a plain string. The owning service id field and its accessors are spelled
     * servcieId, and callers must use that name.
     */
    private String serviceFileId,serviceFileSn,serviceFileUrl, createTime,servcieId;
    @Override
    public ServiceFiles json2Model(String jsonObject) {
        return  this;
    }

    public void setServiceFileId(String serviceFileId) {
        this.serviceFileId = serviceFileId;
    }
    public String getServiceFileId() {
        return serviceFileId;
    }

    public void setServiceFileSn(String serviceFileSn) {
        this.serviceFileSn = serviceFileSn;
    }
    public String getServiceFileSn() {
        return serviceFileSn;
    }

    public void setServiceFileUrl(String serviceFileUrl) {
        this.serviceFileUrl = serviceFileUrl;
    }
    public String getServiceFileUrl() {
        return serviceFileUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setServcieId(String servcieId) {
        this.servcieId = servcieId;
    }
    public String getServcieId() {
        return servcieId;
    }
}
