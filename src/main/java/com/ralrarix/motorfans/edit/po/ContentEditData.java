package com.ralrarix.motorfans.edit.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What ContentEditActivity edits and hands back: the page title, the hint, the text, its limit, and
 * the index of the item in the publish list the text belongs to (returned unchanged).
 */
public class ContentEditData implements Parcelable {
    public String title;
    public String hint;
    public String text;
    public int maxCount;
    public boolean hasShortTopic;
    /**
     * ContentBean type of the edited item: "1" text, "3" image description, "7" video description.
     */
    public String type;
    public int index;

    public ContentEditData() {
    }

    public void setText(String text) {
        this.text = text;
    }

    protected ContentEditData(Parcel in) {
        title = in.readString();
        hint = in.readString();
        text = in.readString();
        maxCount = in.readInt();
        hasShortTopic = in.readByte() != 0;
        type = in.readString();
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(hint);
        dest.writeString(text);
        dest.writeInt(maxCount);
        dest.writeByte((byte) (hasShortTopic ? 1 : 0));
        dest.writeString(type);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentEditData> CREATOR = new Creator<ContentEditData>() {
        @Override
        public ContentEditData createFromParcel(Parcel in) {
            return new ContentEditData(in);
        }

        @Override
        public ContentEditData[] newArray(int size) {
            return new ContentEditData[size];
        }
    };
}
