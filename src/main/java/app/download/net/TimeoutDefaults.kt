package app.download.net

object TimeoutDefaults {
    /** Connect, read and write timeout of the app's requests, in seconds. */
    fun value(): Long = 30
}
