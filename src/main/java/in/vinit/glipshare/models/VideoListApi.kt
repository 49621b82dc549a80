package `in`.vinit.glipshare.models

import `in`.vinit.glipshare.models.videoData.VideoDataModel
import com.google.gson.annotations.SerializedName

/** A YouTube Data API search answer: the videos found. */
data class VideoListApi(@SerializedName("items") val videoList: List<VideoDataModel>)
