package api

import `in`.vinit.glipshare.models.VideoListApi
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface YouTubeApi {
    /** Videos matching the query, relative to the YouTube Data API base. */
    @GET("search?part=snippet&type=video&maxResults=20")
    fun getVideos(@Query("q") query: String): Call<VideoListApi>

    /** `[query, [suggestion, ...]]`, relative to the query suggestion service's base. */
    @GET("search?client=firefox&ds=yt")
    // List<Any>, not List<*>: Retrofit rejects a wildcard in the return type.
    fun getSuggestions(@Query("q") query: String): Call<List<Any>>
}
