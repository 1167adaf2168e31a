/*
 * Checks two things: that the preference writers land in the app's DataStore, and how
 * PreferenceMapFlow treats upstream values. The writers run in order under runBlocking and are
 * read back through AppDataStore.get(store.context), so they must all write to that one DataStore.
 * PreferenceMapFlow is fed either by collecting the store's data into it or by emitting states to
 * it directly.
 */
package datastore

import a0.Data
import a0.Final
import a0.ReadException
import a0.UnInitialized
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val store = PreferenceStore(RuntimeEnvironment.getApplication())
    private val received = mutableListOf<Any?>()
    /**
     * Records, in order, whatever PreferenceMapFlow passes on.
     */
    private val downstream = FlowCollector<Any?> { received += it }

    @Test
    fun eachWriterLeavesItsValueInTheAppDataStore() = runBlocking {
        PutBooleanPref("onboarded", store, true).execute()
        PutDoublePref("speed", store, 0.75).execute()
        PutLongPref("last_flash", store, 42L).execute()
        PutStringPrefOne(store, "one", "a").execute()
        PutStringPrefTwo(store, "two", "b").execute()
        PutStringPrefThree(store, "three", "c").execute()
        val prefs = AppDataStore.get(store.context).data.first()
        assertEquals(true, prefs[booleanPreferencesKey("onboarded")])
        assertEquals(0.75, prefs[doublePreferencesKey("speed")])
        assertEquals(42L, prefs[longPreferencesKey("last_flash")])
        // The string writers take the store before the key, unlike the other writers.
        assertEquals(listOf("a", "b", "c"), listOf("one", "two", "three").map { prefs[stringPreferencesKey(it)] })
    }

    @Test
    fun kindZeroHandsOnTheKeysOfTheStore() = runBlocking {
        PutLongPref("count", store, 1L).execute()
        // take(1) ends the collection after the first snapshot, so runBlocking returns; kind 0 is
        // expected to pass on the key set, not the whole map.
        AppDataStore.get(store.context).data.take(1).collect(PreferenceMapFlow(downstream, 0))
        assertTrue((received.single() as Set<*>).contains(longPreferencesKey("count")))
    }

    @Test
    fun otherKindsUnwrapTheDataState() = runBlocking {
        val flow = PreferenceMapFlow(downstream, 1)
        flow.emit(Data("value"))
        assertEquals(listOf<Any?>("value"), received)
        val closed = IOException("closed")
        // assertSame checks that Final rethrows its own exception object rather than a wrapper.
        assertSame(closed, assertThrows(IOException::class.java) { runBlocking { flow.emit(Final(closed)) } })
        assertThrows(IllegalStateException::class.java) { runBlocking { flow.emit(ReadException(closed)) } }
        assertThrows(IllegalStateException::class.java) { runBlocking { flow.emit(UnInitialized) } }
        // Without Unit the block would return the exception from assertThrows, and JUnit needs
        // test methods that return void.
        Unit
    }
}
