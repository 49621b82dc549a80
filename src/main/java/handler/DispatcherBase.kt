package handler

import kotlinx.coroutines.MainCoroutineDispatcher

/** A coroutine dispatcher that runs its blocks on an Android looper. */
abstract class DispatcherBase : MainCoroutineDispatcher()
