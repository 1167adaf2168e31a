/*
 * Checks that ObjectPool hands back the most recently released instance first and drops releases
 * beyond its capacity. It also checks that tryRelease throws on a duplicate and answers false when
 * the pool is full.
 */
package app.pool

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import pooling.Poolable

class ObjectPoolTest {
    private class Item : Poolable

    @Test
    fun acquireHandsBackTheLastReleasedFirstAndAFullPoolDropsReleases() {
        // With capacity 2, c is dropped, so acquire gives b, then a, then null.
        val pool = ObjectPool(2)
        assertNull(pool.acquire())
        val (a, b, c) = List(3) { Item() }
        pool.release(a)
        pool.release(b)
        pool.release(c)
        assertSame(b, pool.acquire())
        assertSame(a, pool.acquire())
        assertNull(pool.acquire())
    }

    @Test
    fun tryReleaseRefusesAnInstanceAlreadyInThePoolAndAnswersFalseWhenFull() {
        val pool = ObjectPool(1)
        val item = Item()
        assertTrue(pool.tryRelease(item))
        assertThrows(IllegalStateException::class.java) { pool.tryRelease(item) }
        // When the pool is full, a new instance is refused with false rather than an exception.
        assertFalse(pool.tryRelease(Item()))
    }
}
