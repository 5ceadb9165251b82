/*
 * Opens one private SharedPreferences file, named by the subclass's spName, for the subclass to
 * read and write.
 */
package com.ralrarix.motorfans.spdao.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * 以一个 SharedPreferences 文件存取的 Dao，文件名由子类给出
 */
public abstract class BaseSpDao {

    protected final SharedPreferences sharedPreferences;

    public BaseSpDao(@NonNull Context context) {
        // spName runs before the subclass's fields are set, so it cannot rely on them.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(spName(), Context.MODE_PRIVATE);
    }

    protected abstract String spName();
}
