/*
 * Parcelable attribute section with a name, an icon and a list of name/value items. Each item
 * carries a flag saying whether it stays shown when its value is empty. Gson fills the section
 * from the keys name, icon and list. writeToParcel and the Parcel constructor must keep the same
 * field order: name, then icon, then list. Each AttrItem is written as name, show, value.
 */
package com.ralrarix.motorfans.modules.carbarn.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MotorAttrV2 implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("list")
    private List<AttrItem> list;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setList(List<AttrItem> list) {
        this.list = list;
    }

    public List<AttrItem> getList() {
        return list;
    }

    @Override
    public String toString() {
        return
                "MotorAttrV2{" +
                        "name = '" + name + '\'' +
                        ",icon = '" + icon + '\'' +
                        ",list = '" + list + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.icon);
        // The list is written item by item through AttrItem.writeToParcel. A null list is read
        // back as null by createTypedArrayList.
        dest.writeTypedList(this.list);
    }

    public MotorAttrV2() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Changing one side without the other shifts
     * every later field.
     */
    protected MotorAttrV2(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.list = in.createTypedArrayList(AttrItem.CREATOR);
    }

    /**
     * Parcel uses this to rebuild instances, and newArray to size arrays of them.
     */
    public static final Creator<MotorAttrV2> CREATOR = new Creator<MotorAttrV2>() {
        @Override
        public MotorAttrV2 createFromParcel(Parcel source) {
            return new MotorAttrV2(source);
        }

        @Override
        public MotorAttrV2[] newArray(int size) {
            return new MotorAttrV2[size];
        }
    };


    public static class AttrItem implements Parcelable {
        /**
         * Codes for the show key: 1 keeps the row visible when its value is empty, and 0 hides it.
         */
        public @interface Visible {
            int VISIBLE_WHEN_EMPTY = 1;
            int INVISIBLE_WHEN_EMPTY = 0;
        }

        @SerializedName("name")
        private String name;

        @SerializedName("show")
        private @Visible
        int show;

        @SerializedName("value")
        private String value;

        /**
         * True only when show is 1. Any other value, including 0 and unknown codes, hides the row
         * when its value is empty.
         */
        public boolean displayOnEmpty() {
            return show == Visible.VISIBLE_WHEN_EMPTY;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setShow(@Visible int show) {
            this.show = show;
        }

        public @Visible
        int getShow() {
            return show;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return
                    "AttrItem{" +
                            "name = '" + name + '\'' +
                            ",show = '" + show + '\'' +
                            ",value = '" + value + '\'' +
                            "}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            // show is written as an int between the two strings, matching the read order in the
            // Parcel constructor below.
            dest.writeInt(this.show);
            dest.writeString(this.value);
        }

        public AttrItem() {
        }

        protected AttrItem(Parcel in) {
            this.name = in.readString();
            this.show = in.readInt();
            this.value = in.readString();
        }

        /**
         * Passed to createTypedArrayList when the enclosing MotorAttrV2 reads its list back from a
         * Parcel.
         */
        public static final Creator<AttrItem> CREATOR = new Creator<AttrItem>() {
            @Override
            public AttrItem createFromParcel(Parcel source) {
                return new AttrItem(source);
            }

            @Override
            public AttrItem[] newArray(int size) {
                return new AttrItem[size];
            }
        };
    }
}
