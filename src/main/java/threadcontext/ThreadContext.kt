/*
 * Swaps thread-local values in and out for the ThreadContextElement entries of a coroutine
 * context. updateThreadContext counts the elements and returns a marker when there are none, the
 * sole element's saved value when there is one, or a ThreadState holding each element's saved
 * value. restoreThreadContext must receive exactly that return value along with the same context,
 * and it undoes the changes in reverse.
 */
package threadcontext

import common.NamedMarker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Returned when there are no elements, so restoring does nothing.
 */
val NoThreadElements = NamedMarker("NO_THREAD_ELEMENTS", 1)

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NoThreadElements) {
        return
    } else if (oldState is ThreadState) {
        // If A and then B were updated, B is restored first and A last.
        var i: Int = oldState.elements.size - 1
        if (i >= 0) {
            while (true) {
                val i2: Int = i - 1
                oldState.elements[i]!!.restoreThreadContext(oldState.context, oldState.values[i])
                if (i2 < 0) {
                    return
                }
                i = i2
            }
        } else {
            return
        }
    } else {
        // The single thread context element of the context
        val element: ThreadContextElement<Any?> =
            context.fold<ThreadContextElement<*>?>(null) { found, element ->
                found ?: element as? ThreadContextElement<*>
            } as ThreadContextElement<Any?>
        // The fold picks the first element, which is the only one, since a single-element update
        // returned its value rather than a ThreadState.
        element.restoreThreadContext(context, oldState)
    }
}

// Returns the only thread context element, or the number of elements when there are several
fun countThreadContextElements(context: CoroutineContext): Any {
    // The first element replaces 0 with itself. The second is not an Int, so count starts at 1 and
    // becomes 2, and a third makes 3.
    return context.fold<Any?>(0) { result, element ->
        if (element is ThreadContextElement<*>) {
            val count = result as? Int ?: 1
            if (count == 0) element else count + 1
        } else {
            result
        }
    }!!
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var oldState: Any? = oldState
    // null means the count is not yet known.
    if (oldState == null) {
        oldState = countThreadContextElements(context)
    }
    if (oldState == 0) {
        return NoThreadElements
    } else if (oldState is Int) {
        // Fills values and elements in fold order, the same order that restore walks backwards.
        return context.fold(ThreadState(context, oldState)) { state, element ->
            if (element is ThreadContextElement<*>) {
                val value = element.updateThreadContext(state.context)
                val values = state.values
                val i = state.i
                values[i] = value
                state.i = i + 1
                state.elements[i] = element as ThreadContextElement<Any?>
            }
            state
        }
    } else {
        return (oldState as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
