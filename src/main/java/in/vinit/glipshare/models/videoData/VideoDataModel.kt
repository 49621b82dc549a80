package `in`.vinit.glipshare.models.videoData

/** One video of a YouTube Data API search answer: its id and its medium thumbnail. */
data class VideoDataModel(val id: Id?, val snippet: Snippet) {
    data class Id(val videoId: String)
    data class Snippet(val thumbnails: Thumbnails)
    data class Thumbnails(val medium: Thumbnail)
    data class Thumbnail(val url: String)
}
