/*
 * Lazily builds one PreferencesManager on first request and returns that same instance afterwards.
 */
package com.brivenor.diceroller

import android.content.Context

object PreferencesLocator {
    private var instance: PreferencesManager? = null
    fun findPreferencesManager(context: Context): PreferencesManager {
        if (instance == null)
            // Only the first caller's context is used; later contexts are ignored.
            instance = PreferencesManager(context)
        return instance!!
    }
}
