package `in`.vinit.glipshare.models

/** The downloader API's answer for one video: its title and the addresses of its video and audio. */
data class YTDownloaderApiDataModel(val title: String, val video: String, val audio: String)
