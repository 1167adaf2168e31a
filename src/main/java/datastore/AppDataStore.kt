/*
 * Builds one preferences DataStore lazily and hands the same instance to every caller. The first
 * caller's context decides the file, and later contexts are ignored.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/** The app's one preferences DataStore, kept in the app's files folder. */
object AppDataStore {
    /**
     * Volatile lets a thread see an instance that another thread published without taking the
     * lock. The second check inside synchronized stops two threads from each creating a store for
     * the same file.
     */
    @Volatile
    private var instance: DataStore<Preferences>? = null

    fun get(context: Context): DataStore<Preferences> =
        instance ?: synchronized(this) {
            instance ?: PreferenceDataStoreFactory.create {
                // The application context is used, so the store never holds on to an activity.
                File(context.applicationContext.filesDir, "datastore/app.preferences_pb")
            }.also { instance = it }
        }
}
