/*
 * Fragment transaction helpers that use the fragment's class name as tag. replaceFragment builds a
 * new instance by reflection and replaces the container content. switchFragmentByTag hides the
 * current fragment and shows or adds the target. Both commit with commitAllowingStateLoss, so they
 * also run after state has been saved, and such a change can be lost when state is restored.
 */
package com.zenderen.android.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment 的替换与切换，以类名作为 tag
 */
public class FragmentUtil {

    /**
     * 用 clazz 的新实例替换 containerId 中的 Fragment
     *
     * @return 新的 Fragment
     */
    public static Fragment replaceFragment(FragmentManager manager, @IdRes int containerId,
                                           Class<? extends Fragment> clazz, Bundle args, boolean addToBackStack) {
        Fragment fragment;
        try {
            // Needs an accessible no-argument constructor. Failure is rethrown as
            // IllegalArgumentException naming the class.
            fragment = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("can not instantiate " + clazz.getName(), e);
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        String tag = clazz.getName();
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 隐藏 from，显示 to（没有添加过时加入 containerId）
     */
    public static void switchFragmentByTag(FragmentManager manager, @IdRes int containerId,
                                           Fragment from, Fragment to, boolean addToBackStack) {
        // The same fragment on both sides commits nothing and adds no back stack entry.
        if (from == to) {
            return;
        }
        String tag = to.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        // isAdded decides between show and add, so a fragment is added to the container only once.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }
}
