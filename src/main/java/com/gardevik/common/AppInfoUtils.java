/*
 * Lazily creates one shared wrapper over an app-private SharedPreferences file and exposes typed
 * put/get pairs on it. Every put goes through apply(), which updates the in-memory values at once
 * and writes to disk in the background, so a get right after a put sees the new value. The
 * constructor reads Environment.ApplicationContext, so that must be set before the first
 * getInstance call.
 */
package com.gardevik.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton over the private "gardevik" preferences file. Every getter returns a default when the
 * key is absent: "" for strings, false for booleans, an empty set for string sets.
 */
public class AppInfoUtils {
    private SharedPreferences spf;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile AppInfoUtils instance;
    private AppInfoUtils(){
        spf = Environment.ApplicationContext.getSharedPreferences("gardevik",Context.MODE_PRIVATE);
    }

    public static AppInfoUtils getInstance() {
        if (null == instance) {
            synchronized (AppInfoUtils.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (null == instance) {
                    instance = new AppInfoUtils();
                }
            }
        }

        return instance;
    }

    public void putString(String key,String value){
        spf.edit().putString(key,value).apply();
    }

    public String getString(String key){
        return spf.getString(key,"");
    }

    public String getString(String key,String def){
        return spf.getString(key,def);
    }

    public void putBoolean(String key,boolean value){
        spf.edit().putBoolean(key,value).apply();
    }

    public Boolean getBoolean(String key){
        return spf.getBoolean(key,false);
    }

    public Boolean getBoolean(String key,boolean def){
        return spf.getBoolean(key,def);
    }

    public void putStringSet(String key,Set<String> value){
        spf.edit().putStringSet(key,value).apply();
    }

    /**
     * The set returned by SharedPreferences should not be modified; copy it before editing and
     * storing it again.
     */
    public Set<String> getStringSet(String key){
        return spf.getStringSet(key,new HashSet<>());
    }

    public void putFloat(String key,float value){
        spf.edit().putFloat(key,value).apply();
    }

    public Float getFloat(String key,float value){
        return spf.getFloat(key,value);
    }

    public void putLong(String key,long value){
        spf.edit().putLong(key,value).apply();
    }

    public Long getLong(String key,long value){
        return spf.getLong(key,value);
    }

    public void putInt(String key,int value){
        spf.edit().putInt(key,value).apply();
    }

    public int getInt(String key,int value){
        return spf.getInt(key,value);
    }
}
