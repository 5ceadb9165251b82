/*
 * A filter condition picked by numeric id within one group. It carries the display name and is
 * parcelable. Its key is the decimal string of the id, for example brand(12, name) gives
 * groupIndex 10 and key "12". The static factories fix the group for each kind of id condition.
 * equals and hashCode extend the base group-and-key identity with id and name.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.IdConditionVo;

public final class IdCondition extends BaseCondition implements IdConditionVo {
    protected final int id;
    protected final String name;

    public IdCondition(int groupIndex, int id, String name) {
        // The key is derived from the id, so key and id agree at construction. A later setKey call
        // can make them differ.
        super(groupIndex,String.valueOf(id));
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getDisplayText() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor: group, key, id, name. The selected
        // flag is not written.
        out.writeInt(groupIndex);
        out.writeString(key);
        out.writeInt(id);
        out.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IdCondition> CREATOR = new Parcelable.Creator<IdCondition>() {
        @Override
        public IdCondition createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public IdCondition[] newArray(int size) {
            return newIdConditionArray(size);
        }

        public IdCondition readFromParcel(Parcel in) {
            return new IdCondition(in);
        }

        public IdCondition[] newIdConditionArray(int size) {
            return new IdCondition[size];
        }
    };

    protected IdCondition(Parcel in) {
        // Java evaluates the arguments left to right, so readInt runs before readString, matching
        // the order written to the Parcel.
        super(in.readInt(),in.readString());
        this.id = in.readInt();
        this.name = in.readString();
    }


    /**
     * Each factory below only fixes the group index. The id and name come straight from the
     * caller.
     */
    public static IdCondition goodType(int id, String name){
        return new IdCondition(GroupIndex.GOODTYPE,id,name);
    }

    public static IdCondition usage(int id, String name){
        return new IdCondition(GroupIndex.USAGE,id,name);
    }

    public static IdCondition cylindar(int id, String name){
        return new IdCondition(GroupIndex.CYLINDAR,id,name);
    }

    public static IdCondition coolDown(int id, String name){
        return new IdCondition(GroupIndex.COOLDOWN,id,name);
    }

    public static IdCondition env(int id, String name){
        return new IdCondition(GroupIndex.ENV,id,name);
    }

    public static IdCondition status(int id, String name){
        return new IdCondition(GroupIndex.STATUS,id,name);
    }

    public static IdCondition productType(int id, String name){
        return new IdCondition(GroupIndex.PRODUCTTYPE,id,name);
    }

    public static IdCondition abs(int id, String name){
        return new IdCondition(GroupIndex.ABS,id,name);
    }

    public static IdCondition brand(int id,String name){
        return new IdCondition(GroupIndex.BRAND,id,name);
    }

    /**
     * Binds itself into the holder type from the adapter package's vh and data classes, alongside
     * the vh2 binding inherited from BaseCondition.
     */
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * Adds id and name on top of the base fields, group and key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        IdCondition that = (IdCondition) o;
        return id == that.id &&
                Utility.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Utility.hash(super.hashCode(), id, name);
    }
}
