package threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** The thread context elements of a context and the values they saved, filled in fold order. */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    @JvmField var i = 0
}
