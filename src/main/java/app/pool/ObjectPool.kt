package app.pool

import pooling.Poolable

class ObjectPool {
    val pool: Array<Any?>
    var count: Int = 0

    /**
     * Creates an ObjectPool with room for 256 instances.
     */
    constructor() : this(256)

    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    /**
     * Returns the most recently released instance first, or null when the pool is empty.
     */
    fun acquire(): Any? {
        return if (count > 0) {
            val result = pool[count - 1]
            // Clears the slot so the pool keeps no reference to an instance it has handed out.
            pool[count - 1] = null
            count--
            result
        } else {
            null
        }
    }

    /**
     * When the pool is full the instance is dropped and the caller is not told.
     */
    fun release(instance: Poolable) {
        if (count < pool.size) {
            pool[count] = instance
            count++
        }
    }

    /**
     * Puts the specified object in the pool, making it eligible to be returned by [acquire]. If the pool already contains
     * maxSize items, it is thrown away.
     *
     * @param instance The instance to release to the pool.
     * @return whether the instance was added to the pool
     * @throws IllegalStateException if the same instance is already in the pool
     */
    fun tryRelease(instance: Any): Boolean {
        // Compares by identity over the filled slots only.
        for (i in 0 until count) {
            if (pool[i] === instance) throw IllegalStateException("Already in the pool!")
        }
        if (count < pool.size) {
            pool[count] = instance
            count++
            return true
        }
        return false
    }
}
