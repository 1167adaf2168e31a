/*
 * Writes a string under a string key in the shared AppDataStore and suspends until edit has
 * finished the update.
 */
package datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

class PreferenceStore(val context: Context) {
    suspend fun putString(key: String, value: String) {
        AppDataStore.get(context).edit { it[stringPreferencesKey(key)] = value }
    }
}
