package datastore

import a0.Data
import a0.Final
import a0.ReadException
import a0.State
import a0.UnInitialized
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each value before passing it to [downstream]:
 * kind 0 forwards the keys of the preferences, any other kind unwraps the DataStore state.
 */
class PreferenceMapFlow(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * A value whose type does not match [kind] fails with a cast exception.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Only the key set is forwarded and values are dropped.
                val keys = (value as Preferences).asMap().keys
                downstream.emit(keys)
            }
            else -> when (val dataState = value as State) {
                is Final -> throw dataState.finalException
                is Data -> downstream.emit(dataState.value)
                is ReadException, is UnInitialized ->
                    error(
                        "This is a bug in DataStore. " +
                                "Please file a bug at: " +
                                "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
