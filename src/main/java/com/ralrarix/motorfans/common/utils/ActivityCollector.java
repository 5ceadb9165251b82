/*
 * Keeps one weak reference per class key to an activity, so other code can ask whether, for
 * example, the main screen still exists without holding it in memory. addActivity registers under
 * the given class, and removeActivity drops the entry keyed by the activity's runtime class.
 * getActivity returns the activity only if it is neither collected nor finishing. All three are
 * synchronized on the class.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录登记过的页面（弱引用），用来判断某个页面（如主页面）是否还在。
 */
public class ActivityCollector {

    private static final Map<Class<?>, WeakReference<Activity>> activities = new LinkedHashMap<>();

    private ActivityCollector() {
    }

    /**
     * A second activity registered under the same key replaces the first.
     */
    public static synchronized void addActivity(Activity activity, Class<?> clz) {
        activities.put(clz, new WeakReference<>(activity));
    }

    public static synchronized void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        WeakReference<Activity> ref = activities.get(activity.getClass());
        // Removes the entry only if it points to this activity or to one already collected, so a
        // newer instance registered under the same class is kept.
        if (ref != null && (ref.get() == null || ref.get() == activity)) {
            activities.remove(activity.getClass());
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Activity> T getActivity(Class<T> clz) {
        WeakReference<Activity> ref = activities.get(clz);
        if (ref == null) {
            return null;
        }
        Activity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return (T) activity;
    }

    public static boolean isActivityExist(Class<?> clz) {
        Activity activity = getActivity((Class<Activity>) clz);
        return activity != null;
    }
}
