/*
 * Stores a coroutine context as a left-leaning chain: each node holds one element plus everything
 * added before it in left, and the innermost left is a single element. Lookup, removal and
 * equality walk this chain from the newest element leftward, while fold visits the elements from
 * the oldest.
 */
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    val left: CoroutineContext,
    val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    override fun equals(other: Any?): Boolean {
        // Equal sizes plus every element of this being found in other means both hold the same
        // elements, in any order.
        return this === other || other is CombinedContext && other.size() == size() && run {
            var cur = this
            while (true) {
                if (other[cur.element.key] != cur.element) return@run false
                val next = cur.left
                if (next is CombinedContext) cur = next else break
            }
            val last = cur.left as CoroutineContext.Element
            return@run other[last.key] == last
        }
    }

    fun size(): Int {
        var cur = this
        // Starts at 2 because the innermost node holds two elements; each further nested node adds
        // one.
        var size = 2
        while (true) {
            cur = (cur.left as? CombinedContext) ?: return size
            size++
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) cur = next else return next[key]
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // An unchanged left returns this, and an emptied left collapses to the lone element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
