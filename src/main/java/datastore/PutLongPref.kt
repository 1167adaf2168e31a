package datastore

import H.edit
import e0.f_2

class PutLongPref(
    private val key: String,
    private val store: PreferenceStore,
    private val value: Long
) {

    suspend fun execute() {
        val preferencesKey = f_2<Long>(key)
        val dataStore = AppDataStore.get(store.context)
        // Same write path as the Boolean and Double variants, using a Long-typed key.
        dataStore.edit(LongEditTransform(preferencesKey, value))
    }
}
