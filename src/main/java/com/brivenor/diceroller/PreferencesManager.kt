package com.brivenor.diceroller

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The app's one DataStore, from its preferences file; the delegate creates it once per process.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * A class that uses Data Store for saving `Key`s and values in Preferences.
 */
class PreferencesManager(context: Context) {

    /**
     * The DataStore comes from the context, so every PreferencesManager built from it reads and
     * writes the same stored preferences.
     */
    private val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Write a value of type `T` to DataStore preferences locale.
     *
     * @param key [Key] of type `T`
     * @param value The value to be written
     *
     */
    suspend fun <T> writeSetting(key: Preferences.Key<T>, value: T) {
        // The edit runs as one atomic write, and it suspends until the new value is stored.
        dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    /**
     * Read a value of type `T` from DataStore preferences locale (or null if no value for `Key`)
     *
     * @param key [Key] of type `T`
     */
    suspend fun <T> readSetting(key: Preferences.Key<T>) : T? {
        // first() takes only the current snapshot and stops collecting. A key that was never
        // written yields null.
        return dataStore.data
            .map { preferences ->
                preferences[key]
            }.first()
    }

    /**
     * Clear all DataStore preferences for this locale
     */
    suspend fun clearPreferences() {
        // This removes every key in this DataStore, not just NUM_SIDES and NUM_ROLLS.
        dataStore.edit { preferences -> preferences.clear() }
    }

    /**
     * Preference keys.  Note:  runtime type of Key<T> determines type of T!
     */
    companion object Keys {
        /**
         * These strings are the stored key names. Renaming one makes earlier saved values
         * unreadable under the new key.
         */
        val NUM_SIDES = intPreferencesKey("NUM_SIDES")
        val NUM_ROLLS = intPreferencesKey("NUM_ROLLS")
    }
}
