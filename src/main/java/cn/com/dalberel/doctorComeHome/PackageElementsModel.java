/*
 * Holds one package element record as strings, plus a linked GdHotService. json2Model does not
 * read its input and returns the same instance unchanged. Because of this, fields are filled only
 * through the setters, and the linked service is whatever object the caller passes in.
 */
package cn.com.dalberel.doctorComeHome;

import cn.com.dalberel.base.baseModel.BaseOneModel;

public class PackageElementsModel extends BaseOneModel<PackageElementsModel> {
    /**
     * All values are kept as plain strings, including isMust, which is a string and not a boolean.
     */
    private String elementId,packageId,itemId,isMust, elementType, elementStatus, createTime;
    /**
     * The linked service entry is set only through setGdHotService and stays null until then.
     */
    private GdHotService gdHotService;
    @Override
    public PackageElementsModel json2Model(String jsonObject) {
        return this;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }
    public String getElementId() {
        return elementId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
    public String getPackageId() {
        return packageId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public String getItemId() {
        return itemId;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }
    public String getIsMust() {
        return isMust;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }
    public String getElementType() {
        return elementType;
    }

    public void setElementStatus(String elementStatus) {
        this.elementStatus = elementStatus;
    }
    public String getElementStatus() {
        return elementStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setGdHotService(GdHotService gdHotService) {
        this.gdHotService = gdHotService;
    }
    public GdHotService getGdHotService() {
        return gdHotService;
    }
}
