/*
 * Immutable description of one shortcut on the "mine" page: a drawable resource for the icon, a
 * label, and the Closure run on tap. MineEntranceAdapter reads all three when binding a cell.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import android.support.annotation.DrawableRes;

import com.ralrarix.motorfans.common.domain.Closure;

/**
 * 我的入口
 *
 */
public class MineEntranceData {

    @DrawableRes private final int iconRes;

    private final String name;

    private final Closure callback;

    public MineEntranceData(@DrawableRes int iconRes, String name, Closure callback) {
        this.iconRes = iconRes;
        this.name = name;
        this.callback = callback;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public Closure getCallback() {
        return callback;
    }
}
