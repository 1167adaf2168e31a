package datastore

import H.edit

class PutBooleanPref(
    private val key: String,
    private val store: PreferenceStore,
    private val value: Boolean
) {
    suspend fun execute() {
        val preferencesKey = D3.h.d(key)
        val dataStore = AppDataStore.get(store.context)
        // The store comes from [store]'s context rather than from [store] itself.
        dataStore.edit(BooleanEditTransform(preferencesKey, value))
    }
}
