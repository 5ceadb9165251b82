/*
 * Holds one car color record read by Gson from the color list response, and turns its hex color
 * text into an Android color int on demand. The int is cached in a transient field, so Gson and
 * Java serialization skip it. equals and hashCode use only the id, name and color text.
 */
package com.ralrarix.motorfans.modules.global.api;

import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

@Keep
public final class CarColor extends LitePalSupport implements Serializable {
    @SerializedName("id")
    private int colorId;
    @SerializedName("name")
    private String name; //颜色名称
    @SerializedName("color")
    private String color;   //16进制表示的颜色

    /**
     * Stays null until getColorInt parses successfully, so a failed parse is tried again on every
     * call.
     */
    private transient Integer colorInt;

    @Nullable
    public Integer getColorInt() {
        if (colorInt == null) {
            try {
                // Text is accepted with or without a leading '#', so "FF0000" is parsed as
                // "#FF0000". A null or empty color, or text that Color.parseColor rejects, ends in
                // the catch block, and the method then returns null.
                if (color.charAt(0) == '#') {
                    colorInt = Color.parseColor(color);
                } else {
                    colorInt = Color.parseColor("#" + color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return colorInt;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarColor carColor = (CarColor) o;
        return colorId == carColor.colorId &&
                Objects.equals(name, carColor.name) &&
                Objects.equals(color, carColor.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(colorId, name, color);
    }
}
