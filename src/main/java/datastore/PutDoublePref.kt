/*
 * Saves one double preference into the app's DataStore under a double-typed key.
 */
package datastore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.doublePreferencesKey

class PutDoublePref(
    private val key: String,
    private val store: PreferenceStore,
    private val value: Double
) {
    suspend fun execute() {
        val preferencesKey = doublePreferencesKey(key)
        val dataStore = AppDataStore.get(store.context)
        // The transform gets the typed key and the value, and edit applies it as one atomic
        // update.
        dataStore.edit(DoubleEditTransform(preferencesKey, value))
    }
}
