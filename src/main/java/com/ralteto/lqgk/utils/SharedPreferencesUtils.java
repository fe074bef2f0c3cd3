/*
 * Static helpers that store and read single values and Gson-encoded lists in named private
 * SharedPreferences files. Each call opens the file by name and, for writes, commits the editor
 * before returning. A list is kept as one JSON string under its key, so a writer must be paired
 * with a reader of the same nesting depth: writeList with readList or readList2, and wwriteListTwo
 * with readListTwo. When the key is absent, scalar readers return null or 0 and list readers
 * return a new empty ArrayList.
 */
package com.ralteto.lqgk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {
    /**
     * commit() writes synchronously on the calling thread and its success flag is discarded; the
     * int, float and long overloads below take the same steps with their typed put call.
     */
    public static void write(Context context,String prefenersname,String k, String v) {
        SharedPreferences preference = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(k, v);
        editor.commit();
    }

    public static void write(Context context,String prefenersname,String k, int v) {
        SharedPreferences preference = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(k, v);
        editor.commit();
    }

    public static void write(Context context,String prefenersname,String k, float v) {
        SharedPreferences preference = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putFloat(k, v);
        editor.commit();
    }

    public static void write(Context context,String prefenersname,String k, long v) {
        SharedPreferences preference = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(k, v);
        editor.commit();
    }

    public static <T> void writeList(Context context, String prefenersname, String key, List<T> datalist) {
        // A null or empty list returns without touching storage, so it cannot clear a key: the
        // earlier value stays and readList keeps returning it; use remove to drop a key.
        if (datalist == null || datalist.size() <= 0) {
            return ;
        }
        SharedPreferences preference = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, strJson);
        editor.commit();
    }

    /**
     * Same storage path as writeList; only an empty outer list is skipped, so a list holding one
     * empty list is still written as "[[]]".
     */
    public static <T> void wwriteListTwo(Context context, String prefenersname, String key, List<List<T>> datalist) {
        if (datalist == null || datalist.size() <= 0) {
            return ;
        }
        SharedPreferences preference = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, strJson);
        editor.commit();
    }

    public static <T> void wwriteListThree(Context context, String prefenersname, String key, List<List<List<T>>> datalist) {
        if (datalist == null || datalist.size() <= 0) {
            return ;
        }
        SharedPreferences preference = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, strJson);
        editor.commit();
    }

    public static <T> List<T> readList(Context context, String prefenersname, String key){
        List<T> datalist = new ArrayList<T>();
        String strJson = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE).getString(key, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken only sees the erased type variable T, so Gson builds elements
        // from the JSON alone: objects come back as maps and numbers as doubles. Use readList2
        // when typed elements are needed.
        datalist = gson.fromJson(strJson, new TypeToken<List<T>>() {}.getType());
        return datalist;
    }

    /**
     * Like readList, but the elements are built as clazz.
     */
    public static <T> List<T> readList2(Context context, String prefenersname, String key, Class<T> clazz){
        List<T> datalist = new ArrayList<T>();
        String strJson = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE).getString(key, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // getParameterized builds List<clazz> at runtime; for example, WechatEntity.class yields
        // List<WechatEntity>, so each JSON object becomes a clazz instance.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, clazz).getType());
        return datalist;
    }

    /**
     * Returns null for an absent key; like the other readers, it throws ClassCastException if the
     * key holds a value of another type.
     */
    public static String readString(Context context,String prefenersname,String k) {
        String defaultvalue = null;
        return context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE).getString(k, defaultvalue);
    }

    public static int readInt(Context context,String prefenersname,String k) {
        SharedPreferences preference = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE);
        // An absent key and a stored 0 both give 0, so callers cannot tell them apart; readFloat
        // and readLong use the same default.
        return preference.getInt(k, 0);
    }

    public static float readFloat(Context context,String prefenersname,String k) {
        return context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE).getFloat(k, 0);
    }

    public static long readLong(Context context,String prefenersname,String k) {
        return context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE).getLong(k, 0);
    }

    /**
     * Deletes one key and commits at once; this is the way to clear a stored list, because the
     * list writers skip empty input.
     */
    public static void remove(Context context,String prefenersname,String k) {
        SharedPreferences preference = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preference.edit();
        editor.remove(k);
        editor.commit();
    }
    public static <T> List<List<T>> readListTwo(Context context,String prefenersname,String key){
        List<List<T>> datalist = new ArrayList<List<T>>();
        String strJson = context.getSharedPreferences(prefenersname, Context.MODE_PRIVATE).getString(key, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // As in readList, the inner element type is erased, so the inner elements come back as
        // Gson's default maps, strings and doubles.
        datalist = gson.fromJson(strJson, new TypeToken<List<List<T>>>() {}.getType());
        return datalist;
    }
}
