package handler

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Posts its blocks to handler. When immediate is set it dispatches only from other threads than
 * the handler's looper, and runs the block in place on that looper.
 */
class MainHandlerDispatcher(
    private val handler: Handler,
    private val loggerName: String?,
    immediate: Boolean
) : DispatcherBase() {
    private val invokeImmediately = immediate

    override val immediate: MainCoroutineDispatcher =
        if (invokeImmediately) this else MainHandlerDispatcher(handler, loggerName, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun toString(): String = loggerName ?: super.toString()
}
