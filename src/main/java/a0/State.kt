package a0

// DataStore's State, Data, Final, ReadException and UnInitialized, which the library keeps
// internal, with just the members that PreferenceMapFlow reads.
abstract class a0_2

/** Data: the value read. */
class d_2(val b: Any?) : a0_2()

/** Final: the store is closed, with its error. */
class T_2(val b: Throwable) : a0_2()

/** ReadException: reading failed. */
class Q_2(val readException: Throwable) : a0_2()

/** UnInitialized: nothing read yet. */
object b0 : a0_2()
