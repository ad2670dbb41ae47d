/*
 * Checks CombinedContext, built as (left, element) pairs where left may itself be a
 * CombinedContext. It covers key lookup at every level, left-to-right fold, size, bracketed
 * toString, minusKey, and equality that ignores order. Three one-field data class elements, each
 * with its own companion key, give distinct entries that can be compared.
 */
package app.coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {
    data class A(val n: Int) : AbstractCoroutineContextElement(A) { companion object Key : CoroutineContext.Key<A> }
    data class B(val n: Int) : AbstractCoroutineContextElement(B) { companion object Key : CoroutineContext.Key<B> }
    data class C(val n: Int) : AbstractCoroutineContextElement(C) { companion object Key : CoroutineContext.Key<C> }
    /**
     * A key typed for A but distinct from A's companion object, so no element in these contexts
     * matches it.
     */
    object D : CoroutineContext.Key<A>

    private val a = A(1)
    private val b = B(2)
    private val c = C(3)
    private val abc = CombinedContext(CombinedContext(a, b), c)

    @Test
    fun lookupFoldSizeAndText() {
        assertSame(a, abc[A])
        assertSame(b, abc[B])
        assertSame(c, abc[C])
        assertNull(CombinedContext(b, c)[A])
        /**
         * Fold visits the innermost left element first, giving a, b, c in construction order.
         */
        assertEquals(listOf<Any>(a, b, c), abc.fold(listOf<Any>()) { acc, e -> acc + e })
        assertEquals(3, abc.size())
        assertEquals("[A(n=1), B(n=2), C(n=3)]", abc.toString())
    }

    @Test
    fun minusKeyDropsTheElementTheLeftSideOrNothing() {
        assertEquals(CombinedContext(a, b), abc.minusKey(C))
        assertEquals(CombinedContext(a, c), abc.minusKey(B))
        // Removing the only element on the left side returns b itself, not a wrapper around it.
        assertSame(b, CombinedContext(a, b).minusKey(A))
        // When no element has the key, minusKey returns the very same instance.
        assertSame(abc, abc.minusKey(D))
    }

    @Test
    fun equalityIgnoresNestingOrder() {
        val cab = CombinedContext(CombinedContext(c, a), b)
        assertEquals(abc, cab)
        assertEquals(abc.hashCode(), cab.hashCode())
        assertNotEquals(abc, CombinedContext(CombinedContext(a, b), C(4)))
        // A context with fewer elements is unequal even though every one of its elements is also
        // in abc.
        assertNotEquals(abc, CombinedContext(a, b))
    }
}
