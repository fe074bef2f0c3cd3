// Stand-in for the xUtils DbUtils used by db/DatabaseHelper: a small working replacement over Android's SQLite.
// An entity class maps to a table named after the class; its non-static, non-transient fields of type String,
// int, long, boolean, double (or boxed) are the columns, named like the fields. Every table has an integer
// autoincrement primary key "id": an entity's own int/long field named id holds it, otherwise the row id of a saved
// or loaded entity is remembered here. Values are always bound as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final String TAG = "DbUtils";
    private static final String ID_WHERE = "\"id\" = ?";

    private final SQLiteDatabase database;
    private final Map<Object, Long> rowIds = new WeakHashMap<>();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database; a stored database of another, non-zero version is handed to the listener
     * before the new version is recorded.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        // Unlike xUtils, which keeps one DbUtils per database name and hands it back on later
        // calls, each call here opens a new handle.
        DbUtils dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = dbUtils.database.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, an older database is left as it is here, whereas xUtils drops all
            // of its tables in that case.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            dbUtils.database.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(entityType))
                .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(entityType)) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        exec(sql.append(')').toString());
    }

    public void dropTable(Class<?> entityType) throws DbException {
        exec("DROP TABLE IF EXISTS " + tableName(entityType));
    }

    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        ContentValues values = values(entity, columns(entity.getClass()));
        log("INSERT INTO " + tableName(entity.getClass()) + " " + values.keySet());
        try {
            // The new row id is bound to the entity here, unlike xUtils' save, which leaves the id
            // untouched; only saveBindingId binds it there.
            setId(entity, database.insertOrThrow(tableName(entity.getClass()), null, values));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (allowTransaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                save(entity);
            }
            if (allowTransaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (allowTransaction) {
                database.endTransaction();
            }
        }
    }

    /**
     * Updates the entity's row when it has one, otherwise saves it as a new row.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        Long id = getId(entity);
        if (id == null || updateRow(entity, id, new String[0]) == 0) {
            save(entity);
        }
    }

    /**
     * Writes the named columns (all columns when none are named) of the entity's row.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Long id = getId(entity);
        if (id == null) {
            throw new DbException("update: " + entity.getClass().getName() + " has no row id");
        }
        updateRow(entity, id, updateColumnNames);
    }

    public void delete(Object entity) throws DbException {
        Long id = getId(entity);
        if (id == null) {
            throw new DbException("delete: " + entity.getClass().getName() + " has no row id");
        }
        delete(entity.getClass(), ID_WHERE, new String[]{String.valueOf(id)});
        rowIds.remove(entity);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        delete(entityType, whereBuilder == null ? null : whereBuilder.getSql(),
                whereBuilder == null ? null : whereBuilder.getArgs());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, null);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private int updateRow(Object entity, long id, String[] columnNames) throws DbException {
        List<Field> fields = columns(entity.getClass());
        if (columnNames != null && columnNames.length > 0) {
            List<Field> named = new ArrayList<>();
            for (Field field : fields) {
                for (String name : columnNames) {
                    if (field.getName().equalsIgnoreCase(name)) {
                        named.add(field);
                    }
                }
            }
            fields = named;
        }
        if (fields.isEmpty()) {
            return 0;
        }
        log("UPDATE " + tableName(entity.getClass()) + " id=" + id);
        try {
            // A missing table makes SQLite fail and this throws DbException, whereas xUtils'
            // update returns without writing when the table does not exist.
            return database.update(tableName(entity.getClass()), values(entity, fields), ID_WHERE,
                    new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void delete(Class<?> entityType, String where, String[] args) throws DbException {
        log("DELETE FROM " + tableName(entityType) + (where == null ? "" : " WHERE " + where + " " + Arrays.toString(args)));
        try {
            // A missing table makes SQLite fail and this throws DbException, whereas xUtils'
            // delete returns quietly when the table does not exist.
            database.delete(tableName(entityType), where, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> result = new ArrayList<>();
        // A missing table gives an empty list here, whereas xUtils' findAll gives null in that
        // case; findFirst gives null in both.
        if (!tableExists(type)) {
            return result;
        }
        WhereBuilder where = selector.getWhere();
        log("SELECT FROM " + tableName(type) + (where == null ? "" : " WHERE " + where.getSql() + " "
                + Arrays.toString(where.getArgs())) + (selector.getOrderBy() == null ? "" : " ORDER BY " + selector.getOrderBy()));
        List<Field> fields = columns(type);
        try (Cursor cursor = database.query(tableName(type), null, where == null ? null : where.getSql(),
                where == null ? null : where.getArgs(), null, null, selector.getOrderBy(), limit)) {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field field : fields) {
                    read(cursor, cursor.getColumnIndex(field.getName()), field, entity);
                }
                setId(entity, cursor.getLong(cursor.getColumnIndex("id")));
                result.add((T) entity);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    private boolean tableExists(Class<?> entityType) throws DbException {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(entityType)})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql) throws DbException {
        log(sql);
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void log(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    private static String tableName(Class<?> entityType) {
        // An @Table name is ignored and '$' is also replaced here, whereas xUtils uses the
        // annotation's name when one is given and replaces only '.'.
        return entityType.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == double.class || type == Double.class) {
            return "REAL";
        }
        // Fields of any other type are not stored at all here, whereas xUtils also converts types
        // such as float, short, java.util.Date and byte[].
        return null;
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return field.getName().equalsIgnoreCase("id")
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    /** The mapped fields of the class and its superclasses, without the id field. */
    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null && !isIdField(field)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) {
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && isIdField(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private Long getId(Object entity) throws DbException {
        Field field = idField(entity.getClass());
        if (field == null) {
            return rowIds.get(entity);
        }
        try {
            Number id = (Number) field.get(entity);
            return id == null || id.longValue() == 0 ? null : id.longValue();
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private void setId(Object entity, long id) throws DbException {
        Field field = idField(entity.getClass());
        if (field == null) {
            rowIds.put(entity, id);
            return;
        }
        try {
            if (field.getType() == int.class || field.getType() == Integer.class) {
                field.set(entity, (int) id);
            } else {
                field.set(entity, id);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static ContentValues values(Object entity, List<Field> fields) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                String key = quote(field.getName());
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double) {
                    values.put(key, (Double) value);
                } else {
                    values.put(key, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    private static void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
        if (index < 0) {
            return;
        }
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else {
            field.set(entity, cursor.getDouble(index));
        }
    }
}
