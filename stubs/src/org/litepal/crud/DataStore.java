/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The store behind LitePal: one SQLite database; each model class gets a table named after the
 * class with an "id" primary key and a column per field (fields of String, number, boolean, char,
 * Date and byte[] types; static and transient fields are left out). A model field called "id"
 * mirrors the row id. Tables are made, and get new columns, when a class is first used. Condition
 * values are always bound as parameters.
 */
public final class DataStore {
    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> ensured = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldsCache = new HashMap<>();

    private DataStore() {
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            // The helper always opens version 1 of a database named litepal.db, and its onCreate
            // and onUpgrade do nothing. LitePal instead takes the name and version from
            // litepal.xml, creates the mapped tables in onCreate and upgrades them in onUpgrade.
            // Here each table is created, or gets its missing columns, only in ensureTable, the
            // first time its class is used.
            helper = new SQLiteOpenHelper(applicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        database = helper.getWritableDatabase();
        return database;
    }

    public static synchronized void initialize(Context appContext) {
        Context app = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (helper != null && app != context) { // another application: its own database, not the last one's
            helper.close();
            helper = null;
            database = null;
            ensured.clear();
        }
        context = app;
    }

    private static Context applicationContext() {
        if (context != null) return context;
        try {
            // When initialize was never called, this stub falls back to the running application,
            // found through ActivityThread. LitePal has no such fallback: it throws when it has no
            // application context.
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) throw new IllegalStateException("no application yet");
            return (Context) app;
        } catch (Exception e) {
            throw new IllegalStateException("LitePal needs the application context", e);
        }
    }

    /*  mapping  */

    private static String table(Class<?> clz) {
        return quote(clz.getSimpleName());
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    private static boolean isIdField(Field field) {
        Class<?> t = field.getType();
        return ID.equalsIgnoreCase(field.getName())
                && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    /**
     * Fields stored as columns, from the model class up to (not including) LitePalSupport.
     */
    private static synchronized List<Field> fields(Class<?> clz) {
        List<Field> cached = fieldsCache.get(clz);
        if (cached != null) return cached;
        List<Field> result = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = clz; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                if (isIdField(field) || sqlType(field.getType()) == null) continue;
                if (ID.equalsIgnoreCase(field.getName())) continue;
                if (!names.add(column(field))) continue;
                field.setAccessible(true);
                result.add(field);
            }
        }
        fieldsCache.put(clz, result);
        return result;
    }

    private static Field idField(Class<?> clz) {
        for (Class<?> c = clz; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && isIdField(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> clz) {
        synchronized (DataStore.class) { // the one lock of the store, as save() and fields() take it
            if (ensured.contains(clz) || db != database) return; // a closed database's tables are not the open one's
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table(clz) + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.US));
                }
            } finally {
                cursor.close();
            }
            if (existing.isEmpty()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table(clz))
                        .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : fields(clz)) {
                    sql.append(", ").append(quote(column(field))).append(' ').append(sqlType(field.getType()));
                }
                db.execSQL(sql.append(')').toString());
            } else {
                for (Field field : fields(clz)) {
                    if (!existing.contains(column(field))) {
                        db.execSQL("ALTER TABLE " + table(clz) + " ADD COLUMN " + quote(column(field))
                                + ' ' + sqlType(field.getType()));
                    }
                }
            }
            ensured.add(clz);
        }
    }

    /**
     * Column name to value (String, Long, Double, byte[] or null) of the model's fields.
     */
    private static Map<String, Object> values(Object model, boolean onlyNonDefault) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Field field : fields(model.getClass())) {
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (onlyNonDefault && isDefault(value)) continue;
            put(values, column(field), value);
        }
        return values;
    }

    private static boolean isDefault(Object value) {
        if (value == null) return true;
        if (value instanceof Boolean) return !((Boolean) value);
        if (value instanceof Character) return (Character) value == 0;
        if (value instanceof Number) return ((Number) value).doubleValue() == 0;
        return false;
    }

    private static void put(Map<String, Object> values, String key, Object value) {
        if (value == null || value instanceof String || value instanceof byte[]) values.put(key, value);
        else if (value instanceof Boolean) values.put(key, ((Boolean) value) ? 1L : 0L);
        else if (value instanceof Float || value instanceof Double) values.put(key, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(key, ((Number) value).longValue());
        else if (value instanceof Character) values.put(key, String.valueOf(value));
        else if (value instanceof Date) values.put(key, ((Date) value).getTime());
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) statement.bindNull(index);
        else if (value instanceof String) statement.bindString(index, (String) value);
        else if (value instanceof Long) statement.bindLong(index, (Long) value);
        else if (value instanceof Double) statement.bindDouble(index, (Double) value);
        else if (value instanceof byte[]) statement.bindBlob(index, (byte[]) value);
    }

    /**
     * UPDATE of the given values on the rows matching where (bound with args).
     */
    private static int update(SQLiteDatabase db, Class<?> clz, Map<String, Object> values, String where, String[] args) {
        if (values.isEmpty()) return 0;
        StringBuilder sql = new StringBuilder("UPDATE ").append(table(clz)).append(" SET ");
        int i = 0;
        for (String key : values.keySet()) {
            if (i++ > 0) sql.append(", ");
            sql.append(quote(key)).append(" = ?");
        }
        if (where != null) sql.append(" WHERE ").append(where);
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            int index = 1;
            for (Object value : values.values()) bind(statement, index++, value);
            if (args != null) {
                for (String arg : args) {
                    if (arg == null) statement.bindNull(index++);
                    else statement.bindString(index++, arg);
                }
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (cursor.isNull(index)) {
            if (t == int.class) return 0;
            if (t == short.class) return (short) 0;
            if (t == byte.class) return (byte) 0;
            if (t == long.class) return 0L;
            if (t == float.class) return 0f;
            if (t == double.class) return 0d;
            if (t == boolean.class) return false;
            if (t == char.class) return (char) 0;
            return null;
        }
        if (t == String.class) return cursor.getString(index);
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == short.class || t == Short.class) return cursor.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(index);
        if (t == double.class || t == Double.class) return cursor.getDouble(index);
        if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? (char) 0 : s.charAt(0);
        }
        if (t == Date.class) return new Date(cursor.getLong(index));
        if (t == byte[].class) return cursor.getBlob(index);
        return null;
    }

    private static void setId(LitePalSupport model, long id) {
        model.baseObjId = id;
        Field idField = idField(model.getClass());
        if (idField == null) return;
        try {
            if (idField.getType() == int.class || idField.getType() == Integer.class) {
                idField.set(model, (int) id);
            } else {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] argsOf(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /*  operations  */

    /**
     * Makes the model count as not saved.
     */
    public static void forget(LitePalSupport model) {
        model.baseObjId = 0;
    }

    /**
     * Inserts the model as a new row (all its values) and gives it the row id.
     *
     * @return false when the insert failed
     */
    static boolean insert(LitePalSupport model) {
        SQLiteDatabase db = db();
        ensureTable(db, model.getClass());
        Map<String, Object> values = values(model, false);
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table(model.getClass()));
        if (values.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            int i = 0;
            for (String key : values.keySet()) {
                if (i++ > 0) {
                    sql.append(", ");
                    marks.append(", ");
                }
                sql.append(quote(key));
                marks.append('?');
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        long id;
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            int index = 1;
            for (Object value : values.values()) bind(statement, index++, value);
            id = statement.executeInsert();
        } finally {
            statement.close();
        }
        if (id == -1) return false;
        setId(model, id);
        return true;
    }

    /**
     * Writes all values of a saved model into its row.
     */
    static int rewrite(LitePalSupport model) {
        SQLiteDatabase db = db();
        ensureTable(db, model.getClass());
        return update(db, model.getClass(), values(model, false), ID + " = ?",
                new String[]{String.valueOf(model.baseObjId)});
    }

    /**
     * Writes the model's values that differ from their type's default into the rows matching the
     * conditions (first element: where clause with ?, then its values; none: all rows).
     */
    static int updateNonDefault(LitePalSupport model, String[] conditions) {
        SQLiteDatabase db = db();
        ensureTable(db, model.getClass());
        return update(db, model.getClass(), values(model, true), whereOf(conditions), argsOf(conditions));
    }

    /**
     * @return ids of the rows matching the conditions
     */
    static List<Long> ids(Class<?> clz, String[] conditions) {
        SQLiteDatabase db = db();
        ensureTable(db, clz);
        List<Long> ids = new ArrayList<>();
        Cursor cursor = db.query(table(clz), new String[]{ID}, whereOf(conditions), argsOf(conditions),
                null, null, ID + " ASC");
        try {
            while (cursor.moveToNext()) ids.add(cursor.getLong(0));
        } finally {
            cursor.close();
        }
        return ids;
    }

    public static int delete(Class<?> clz, String[] conditions) {
        SQLiteDatabase db = db();
        ensureTable(db, clz);
        String where = whereOf(conditions);
        return db.delete(table(clz), where == null ? "1" : where, argsOf(conditions));
    }

    public static int count(Class<?> clz, String[] conditions) {
        SQLiteDatabase db = db();
        ensureTable(db, clz);
        String where = whereOf(conditions);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table(clz) + (where == null ? "" : " WHERE " + where),
                argsOf(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the matching rows into new model objects.
     *
     * @param columns the columns to read (null or empty: all)
     * @param order   an ORDER BY clause, or null for row order
     * @param limit   at most this many rows, or null
     * @param offset  rows to skip, or null
     */
    public static <T> List<T> query(Class<T> clz, String[] columns, String[] conditions, String order,
                                    Integer limit, Integer offset) {
        SQLiteDatabase db = db();
        ensureTable(db, clz);
        String limitClause = null;
        if (limit != null || offset != null) {
            limitClause = (offset != null ? offset + "," : "") + (limit != null ? limit : -1);
        }
        String[] select = null;
        if (columns != null && columns.length > 0) {
            select = new String[columns.length + 1];
            select[0] = ID;
            System.arraycopy(columns, 0, select, 1, columns.length);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(table(clz), select, whereOf(conditions), argsOf(conditions),
                null, null, order == null ? ID + " ASC" : order, limitClause);
        try {
            Constructor<T> constructor = fewestArgs(clz);
            constructor.setAccessible(true);
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = defaultOf(types[i]);
            }
            int idIndex = cursor.getColumnIndex(ID);
            while (cursor.moveToNext()) {
                // models without a no-argument constructor are made through their shortest one,
                // with default values; the columns then fill every field
                T model = constructor.newInstance(args);
                for (Field field : fields(clz)) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index < 0) continue;
                    field.set(model, read(cursor, index, field.getType()));
                }
                if (model instanceof LitePalSupport && idIndex >= 0) {
                    setId((LitePalSupport) model, cursor.getLong(idIndex));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + clz.getName() + " rows", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T> Constructor<T> fewestArgs(Class<T> clz) {
        // the fewest arguments, then the fewest objects among them
        Constructor<?> best = null;
        for (Constructor<?> c : clz.getDeclaredConstructors()) {
            if (best == null || weight(c) < weight(best)) {
                best = c;
            }
        }
        return (Constructor<T>) best;
    }

    private static int weight(Constructor<?> c) {
        int w = c.getParameterTypes().length * 100;
        for (Class<?> type : c.getParameterTypes()) {
            if (!type.isPrimitive()) w++;
            // a copy constructor can't make the first instance
            if (type == c.getDeclaringClass()) w += 10000;
        }
        return w;
    }

    private static Object defaultOf(Class<?> type) {
        if (type == String.class) return "";
        if (!type.isPrimitive()) {
            // an object argument gets a fresh instance, made the same way: its shortest constructor
            // with default values
            try {
                Constructor<?> c = fewestArgs(type);
                c.setAccessible(true);
                Class<?>[] types = c.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == type ? null : defaultOf(types[i]);
                }
                return c.newInstance(args);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        return 0;
    }
}
