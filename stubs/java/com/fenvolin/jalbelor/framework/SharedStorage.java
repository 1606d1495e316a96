/* Stand-in for the host's per-module shared storage: one SharedPreferences file per module. */
package com.fenvolin.jalbelor.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualator.framework.Framework;

import java.util.Map;
import java.util.Set;

public class SharedStorage implements SharedPreferences {
    public enum ModuleName {
        ACCOUNT, SHOPMANAGEMENT
    }

    private final SharedPreferences preferences;

    private SharedStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedStorage getSharedStorage(ModuleName module) {
        return new SharedStorage(Framework.appContext().getSharedPreferences(
                "shared_storage_" + module.name().toLowerCase(), Context.MODE_PRIVATE));
    }

    @Override public Map<String, ?> getAll() { return preferences.getAll(); }
    @Override public String getString(String key, String defValue) { return preferences.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return preferences.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return preferences.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return preferences.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return preferences.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return preferences.contains(key); }
    @Override public Editor edit() { return preferences.edit(); }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { preferences.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { preferences.unregisterOnSharedPreferenceChangeListener(l); }
}
