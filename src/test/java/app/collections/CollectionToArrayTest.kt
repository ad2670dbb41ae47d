/*
 * Checks the toArray functions on Collection, both with collections whose size matches their
 * iteration and with ones whose size does not. In every case here the result follows what the
 * iterator yields, not size. An empty iteration returns the shared EMPTY_ARRAY. A given array is
 * reused when it is large enough, with null written after the last element; otherwise a new array
 * of its component type is returned.
 */
package app.collections

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {
    /** A collection whose iterator yields other elements than its size says, as one changing meanwhile does. */
    private class Drifting(override val size: Int, private val elements: List<Any?>) : AbstractCollection<Any?>() {
        override fun iterator() = elements.iterator()
    }

    @Test
    fun copiesIntoANewArray() {
        assertSame(EMPTY_ARRAY, (emptyList<Any>() as Collection<*>).toArray())
        // Even with a claimed size of 2, an iteration that yields nothing still returns the shared
        // empty array.
        assertSame(EMPTY_ARRAY, Drifting(2, emptyList()).toArray())
        assertArrayEquals(arrayOf<Any?>(1, 2, 3), (listOf(1, 2, 3) as Collection<*>).toArray())
        assertArrayEquals(arrayOf<Any?>(1, 2, 3, 4, 5, 6), Drifting(2, listOf(1, 2, 3, 4, 5, 6)).toArray())
        assertArrayEquals(arrayOf<Any?>("x"), Drifting(3, listOf("x")).toArray())
    }

    @Test
    fun copiesIntoAGivenArray() {
        @Suppress("UNCHECKED_CAST")
        val big = arrayOf<String?>("a", "b", "c", "d") as Array<Any?>
        assertSame(big, (listOf("x", "y") as Collection<*>).toArray(big))
        // The two elements fill slots 0 and 1, slot 2 gets null as an end marker, and slot 3 keeps
        // "d".
        assertArrayEquals(arrayOf<Any?>("x", "y", null, "d"), big)

        @Suppress("UNCHECKED_CAST")
        val small = arrayOf<String?>("a") as Array<Any?>
        val copy = (listOf("x", "y", "z") as Collection<*>).toArray(small)
        // The new array keeps the given array's String component type rather than falling back to
        // Object.
        assertEquals(String::class.java, copy.javaClass.componentType)
        assertArrayEquals(arrayOf<Any?>("x", "y", "z"), copy)
        assertArrayEquals(arrayOf<Any?>("x", "y", "z", "w"), Drifting(1, listOf("x", "y", "z", "w")).toArray(small))

        assertNull((emptyList<Any>() as Collection<*>).toArray(small)[0])
    }
}
