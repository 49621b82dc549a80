/*
 * Implements a coroutine context as a left-leaning chain in which each node holds one element plus
 * everything added before it in left, and the code assumes the innermost left is a single Element.
 * get walks from the newest element to the oldest and returns the first match. fold visits the
 * oldest first, so toString lists elements in insertion order. minusKey rebuilds only the nodes
 * above the removed element and returns this when the key is absent.
 */
package coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }


    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // When this node holds the key, left is already the context without it.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // A single remaining element is returned bare instead of being wrapped in a
            // one-element node.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    // Number of elements in the chain; the innermost context holds two
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal sizes, plus each element of this found in other, give equality regardless of
        // order.
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            val element = cur.element
            if (other[element.key] != element) return false
            val next = cur.left
            if (next !is CombinedContext) {
                val nextElement = next as CoroutineContext.Element
                return other[nextElement.key] == nextElement
            }
            cur = next
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"

}
