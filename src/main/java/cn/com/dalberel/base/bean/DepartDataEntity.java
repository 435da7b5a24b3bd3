/*
 * Carries one department between screens through a Parcel. Only the eight depart, state, parent
 * and date fields are written; id and name are not, and the parcel constructor rebuilds them from
 * departId and departName.
 */
package cn.com.dalberel.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department, handed to the search result screen as "searchDepartments".
 */
public class DepartDataEntity implements Parcelable {

    public String departName;
    public String departId;
    public String departLevel;
    public String state;
    public String parentId;
    public String createDate;
    public String doneDate;
    public String departDesc;
    /** departId and departName under the names the search screen reads. */
    public String id;
    public String name;

    public DepartDataEntity() {
    }

    protected DepartDataEntity(Parcel in) {
        // The read order must match writeToParcel exactly, since a Parcel stores values by
        // position.
        departName = in.readString();
        departId = in.readString();
        departLevel = in.readString();
        state = in.readString();
        parentId = in.readString();
        createDate = in.readString();
        doneDate = in.readString();
        departDesc = in.readString();
        // Copied here because they are not in the parcel; an object built with the empty
        // constructor has null id and name until they are set.
        id = departId;
        name = departName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departName);
        dest.writeString(departId);
        dest.writeString(departLevel);
        dest.writeString(state);
        dest.writeString(parentId);
        dest.writeString(createDate);
        dest.writeString(doneDate);
        dest.writeString(departDesc);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    public static final Creator<DepartDataEntity> CREATOR = new Creator<DepartDataEntity>() {
        @Override
        public DepartDataEntity createFromParcel(Parcel in) {
            return new DepartDataEntity(in);
        }

        @Override
        public DepartDataEntity[] newArray(int size) {
            return new DepartDataEntity[size];
        }
    };
}
