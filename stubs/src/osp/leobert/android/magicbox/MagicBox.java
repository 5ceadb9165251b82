/*
 * Stand-in for the MagicBox library (osp.leobert.android.magicbox), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.magicbox;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import osp.leobert.android.magicbox.annotations.KeepState;
import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.magicbox.model.VisitCard;

/**
 * Saves the {@link KeepState} fields of an object into a Bundle and restores them from it. The
 * fields of the object's own class are kept; those of its super classes too while the class
 * carries {@link KeepSuperState}. A field's value must be null, a primitive, a String/CharSequence,
 * a Parcelable or a Serializable.
 */
public final class MagicBox {
    private static final String TAG = "MagicBox";
    private static final MagicBox INSTANCE = new MagicBox();

    private MagicBox() {
    }

    public static MagicBox getInstance() {
        return INSTANCE;
    }

    public void saveInstanceState(VisitCard card, Bundle outState) {
        Object target = card.getTarget();
        if (target == null || outState == null) return;
        for (Class<?> clz = target.getClass(); clz != null && clz != Object.class; clz = superOf(clz)) {
            for (Field field : clz.getDeclaredFields()) {
                if (!isKept(field)) continue;
                try {
                    field.setAccessible(true);
                    put(outState, key(clz, field), field.get(target));
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot save " + field, e);
                }
            }
        }
    }

    public void restoreInstanceState(VisitCard card, Bundle savedState) {
        Object target = card.getTarget();
        if (target == null || savedState == null) return;
        for (Class<?> clz = target.getClass(); clz != null && clz != Object.class; clz = superOf(clz)) {
            for (Field field : clz.getDeclaredFields()) {
                if (!isKept(field)) continue;
                String key = key(clz, field);
                if (!savedState.containsKey(key)) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, savedState.get(key));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.e(TAG, "cannot restore " + field, e);
                }
            }
        }
    }

    private static Class<?> superOf(Class<?> clz) {
        return clz.isAnnotationPresent(KeepSuperState.class) ? clz.getSuperclass() : null;
    }

    private static boolean isKept(Field field) {
        int mod = field.getModifiers();
        return field.isAnnotationPresent(KeepState.class)
                && !Modifier.isStatic(mod) && !Modifier.isFinal(mod);
    }

    private static String key(Class<?> clz, Field field) {
        return "magicbox:" + clz.getName() + "#" + field.getName();
    }

    private static void put(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            Log.e(TAG, "cannot keep a " + value.getClass().getName() + " in a Bundle: " + key);
        }
    }
}
