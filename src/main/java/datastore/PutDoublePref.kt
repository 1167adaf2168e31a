package datastore

import H.edit
import e0.f_2

class PutDoublePref(
    private val key: String,
    private val store: PreferenceStore,
    private val value: Double
) {
    suspend fun execute() {
        val preferencesKey = f_2<Double>(key)
        val dataStore = AppDataStore.get(store.context)
        // Same write path as the Boolean and Long variants, using a Double-typed key.
        dataStore.edit(DoubleEditTransform(preferencesKey, value))
    }
}
