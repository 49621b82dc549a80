package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Builds handlers whose messages are asynchronous, so sync barriers on the looper do not hold them
 * back.
 */
object HandlerFactory {
    @Volatile private var choreographer: Choreographer? = null

    // Dispatcher on the main looper, or null when it cannot be created
    val mainDispatcher: DispatcherBase? = runCatching {
        MainHandlerDispatcher(createHandler(Looper.getMainLooper()), loggerName = null, immediate = false)
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // Handler.createAsync is public only from API 28; older releases reach the hidden (Looper,
        // Callback, boolean) constructor by reflection.
        return if (Build.VERSION.SDK_INT >= 28) {
            // Android 9+ → createAsync()
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // Android 8 and below → hidden constructor with async flag
            try {
                val ctor = Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                // Null callback; true marks every message from this handler as asynchronous.
                ctor.newInstance(looper, null, true) // async = true
            } catch (e: NoSuchMethodException) {
                // No such constructor → fallback to normal handler
                Handler(looper)
            }
        }
    }
}
