/*
 * Saves one boolean preference into the app's DataStore when execute is called.
 */
package datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

class PutBooleanPref(
    private val key: String,
    private val store: PreferenceStore,
    private val value: Boolean
) {
    suspend fun execute() {
        val preferencesKey = booleanPreferencesKey(key)
        val dataStore = AppDataStore.get(store.context)
        // DataStore edit suspends until the change has been written.
        dataStore.edit(BooleanEditTransform(preferencesKey, value))
    }
}
