/*
 * Passes the key and value to the store's putString when executed.
 */
package datastore

class PutStringPrefOne(
    private val store: PreferenceStore,
    private val key: String,
    private val value: String
) {
    suspend fun execute() {
        store.putString(key, value)
    }
}
