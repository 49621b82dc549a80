package app.download.data

import android.content.Context
import android.os.Handler
import app.download.net.TimeoutDefaults
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * Reads the video id from a YouTube link (youtu.be/ID or watch?v=ID) and looks the video's title up
 * on a background thread. onVideoMeta gets the result on the main thread, or null when the link
 * names no video or the lookup fails.
 */
abstract class DownloadTask(private val context: Context) {

    abstract fun onVideoMeta(meta: VideoMeta?)

    fun execute(url: String) {
        thread {
            val meta = runCatching { lookUp(url) }.getOrNull()
            Handler(context.mainLooper).post { onVideoMeta(meta) }
        }
    }

    private fun lookUp(url: String): VideoMeta? {
        val videoId = Regex("(?:youtu\\.be/|[?&]v=)([\\w-]+)").find(url)?.groupValues?.get(1) ?: return null
        val watchLink = URLEncoder.encode("https://www.youtube.com/watch?v=$videoId", "UTF-8")
        val address = System.getProperty("api.oembed", "https://www.youtube.com/oembed") +
                "?format=json&url=$watchLink"
        val connection = URL(address).openConnection() as HttpURLConnection
        connection.connectTimeout = TimeoutDefaults.value().toInt() * 1000
        connection.readTimeout = TimeoutDefaults.value().toInt() * 1000
        val answer = connection.inputStream.bufferedReader().use { it.readText() }
        return VideoMeta(videoId, JSONObject(answer).getString("title"))
    }
}
