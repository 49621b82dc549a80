package app.download.options

object QualityOptions {
    /** The download formats of the quality spinner: position 1 is audio (.m4a), any other video (.mp4). */
    val qualities = listOf("Video (mp4)", "Audio (m4a)")
}
