/*
 * Pairs the id read from a YouTube link with the title looked up for it.
 */
package app.download.data

data class VideoMeta(val videoId: String, val title: String)
