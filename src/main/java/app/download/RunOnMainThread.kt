package app.download

import handler.HandlerFactory
import kotlin.coroutines.EmptyCoroutineContext

/** Runs block on the main thread, through the project's dispatcher on the main looper. */
fun runOnMainThread(block: () -> Unit) =
    HandlerFactory.mainDispatcher!!.dispatch(EmptyCoroutineContext, Runnable(block))
