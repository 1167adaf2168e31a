/*
 * Saves one long preference into the app's DataStore when execute runs.
 */
package datastore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey

class PutLongPref(
    private val key: String,
    private val store: PreferenceStore,
    private val value: Long
) {

    suspend fun execute() {
        // The plain string name becomes a Long-typed DataStore key before the edit.
        val preferencesKey = longPreferencesKey(key)
        val dataStore = AppDataStore.get(store.context)
        dataStore.edit(LongEditTransform(preferencesKey, value))
    }
}
