/*
 * An edit block for DataStore that writes one fixed value under one key. The aliases name its
 * Boolean, Double and Long forms.
 */
package datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** The edit block that sets [key] to [value]. */
class EditTransform<T>(
    private val key: Preferences.Key<T>,
    private val value: T
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Overwrites any earlier value under the key and leaves other keys as they were.
        preferences[key] = value
    }
}

typealias BooleanEditTransform = EditTransform<Boolean>
typealias DoubleEditTransform = EditTransform<Double>
typealias LongEditTransform = EditTransform<Long>
