package api

import `in`.vinit.glipshare.models.YTDownloaderApiDataModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface YtDownloaderApi {
    /** The title and the video and audio addresses of the video at a YouTube watch link. */
    @GET("youtube")
    fun getVideo(@Query("link") link: String): Call<YTDownloaderApiDataModel>
}
