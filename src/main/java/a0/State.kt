package a0

// DataStore's State, Data, Final, ReadException and UnInitialized, which the library keeps
// internal, with just the members that PreferenceMapFlow reads.
abstract class State

/** The value read. */
class Data(val value: Any?) : State()

/** The store is closed, with its error. */
class Final(val finalException: Throwable) : State()

/** Reading failed. */
class ReadException(val readException: Throwable) : State()

/** Nothing read yet. */
object UnInitialized : State()
