/*
 * Builds one SQLite table per model class, named by its simple name, with an autoincrement id
 * column plus a column for each non-static, non-transient field of a mapped type in the class and
 * its superclasses short of LitePalSupport; a long or int field named id mirrors the row id
 * instead. open has to run first, since db() builds the helper from the context it saves, and it
 * empties the cache that of() fills. find creates rows without running constructors.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Part of the LitePal stand-in: the SQLite database and one table per model class, made from its fields on first use. */
public final class ModelTable {
    private static final Map<Class<?>, String> SQL_TYPES = new HashMap<>();
    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static Object unsafe;
    private static Method allocate;

    static {
        for (Class<?> t : new Class<?>[]{int.class, Integer.class, long.class, Long.class, short.class, Short.class,
                boolean.class, Boolean.class}) SQL_TYPES.put(t, "INTEGER");
        for (Class<?> t : new Class<?>[]{float.class, Float.class, double.class, Double.class}) SQL_TYPES.put(t, "REAL");
        SQL_TYPES.put(String.class, "TEXT");
    }

    private final String name;
    private final List<Field> fields = new ArrayList<>();
    private Field idField;

    private ModelTable(Class<?> type) {
        name = type.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name
                + "\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> c = type; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                String sqlType = SQL_TYPES.get(f.getType());
                if (sqlType == null || f.isSynthetic() || (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (f.getName().equals("id") && (t == long.class || t == Long.class || t == int.class || t == Integer.class)) {
                    idField = f;
                    continue;
                }
                fields.add(f);
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType);
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.unique()) sql.append(" UNIQUE");
                if (column != null && !column.nullable()) sql.append(" NOT NULL");
            }
        }
        db().execSQL(sql.append(")").toString());
    }

    public static synchronized void open(Context app) {
        if (helper != null) helper.close();
        context = app.getApplicationContext();
        helper = null;
        TABLES.clear();
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            // onUpgrade does nothing and CREATE TABLE IF NOT EXISTS keeps an existing table, so a
            // field added to a model later gets no column.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static synchronized ModelTable of(Class<?> type) {
        ModelTable table = TABLES.get(type);
        if (table == null) {
            table = new ModelTable(type);
            TABLES.put(type, table);
        }
        return table;
    }

    public <T> List<T> find(Class<T> type, String where, String[] args, String order, int limit, int offset) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = query(where, args, order, limit, offset);
        if (cursor == null) return rows;
        try {
            while (cursor.moveToNext()) {
                T row = type.cast(newInstance(type));
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) f.set(row, read(cursor, i, f.getType()));
                }
                setId(row, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    long[] ids(String where, String[] args) {
        Cursor cursor = query(where, args, "", -1, 0);
        if (cursor == null) return new long[0];
        try {
            long[] ids = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) ids[i] = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            return ids;
        } finally {
            cursor.close();
        }
    }

    long insert(Object model) {
        return db().insertOrThrow("\"" + name + "\"", null, values(model));
    }

    int write(Object model, long id) {
        return db().update("\"" + name + "\"", values(model), "\"id\" = ?", new String[]{String.valueOf(id)});
    }

    void setId(Object model, long id) {
        ((LitePalSupport) model).baseObjId = id;
        if (idField == null) return;
        try {
            Class<?> t = idField.getType();
            idField.set(model, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private Cursor query(String where, String[] args, String order, int limit, int offset) {
        int marks = 0;
        for (char ch : where.toCharArray()) if (ch == '?') marks++;
        // A where clause whose count of ? marks differs from args yields no cursor, so find
        // returns an empty list and ids an empty array.
        if (marks != args.length) return null;
        StringBuilder sql = new StringBuilder("SELECT * FROM \"" + name + "\"");
        if (!where.trim().isEmpty()) sql.append(" WHERE ").append(where);
        if (!order.trim().isEmpty()) sql.append(" ORDER BY ").append(order);
        if (limit >= 0 || offset > 0) sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        return db().rawQuery(sql.toString(), args);
    }

    private ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields) {
                Object v = f.get(model);
                String key = "\"" + f.getName() + "\"";
                if (v == null) values.putNull(key);
                else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(key, ((Number) v).longValue());
                else values.put(key, (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) return cursor.getString(i);
        if (t == long.class || t == Long.class) return cursor.getLong(i);
        if (t == int.class || t == Integer.class) return cursor.getInt(i);
        if (t == short.class || t == Short.class) return cursor.getShort(i);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(i) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(i);
        return cursor.getDouble(i);
    }

    private static synchronized Object newInstance(Class<?> type) throws ReflectiveOperationException {
        if (allocate == null) {
            Class<?> u = Class.forName("sun.misc.Unsafe");
            Field f = u.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            unsafe = f.get(null);
            allocate = u.getMethod("allocateInstance", Class.class);
        }
        return allocate.invoke(unsafe, type);
    }
}
