/*
 * Shows one video for download: on view creation it fetches the video's details, fills the quality
 * spinner, loads the thumbnail and attaches the player and click listeners. fetchVideoDetails asks
 * the downloader API about the video's page URL and stores the returned model, which holds the
 * title and separate audio and video links. downloadVideo hands one of those links to
 * DownloadManager, and the spinner position decides both which link is taken and the file
 * extension, with position 1 meaning audio. Each fetch builds its own HTTP client, so only the
 * stored model is shared between calls.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import api.YtDownloaderApi
import app.download.options.QualityOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.squareup.picasso.Picasso
import `in`.vinit.glipshare.R
import `in`.vinit.glipshare.models.YTDownloaderApiDataModel
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import viewbinding.YouTubeFragmentBinding
import java.io.File
import java.util.concurrent.TimeUnit

class VideoPlayerFragment : BaseAdFragment(R.layout.fragment_video) {

    /**
     * An empty id skips the details fetch when the view is created.
     */
    @JvmField var videoId = ""
    var thumbnailUrl = ""
    /**
     * Set only by a successful response in fetchVideoDetails; downloadVideo receives its link and
     * title as arguments.
     */
    lateinit var ytDownloaderApiDataModel: YTDownloaderApiDataModel
    lateinit var binding: YouTubeFragmentBinding
    @JvmField var playerController: YouTubePlayer? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = YouTubeFragmentBinding.bind(view)

        showLoadingDialog()
        // Uses the default action, so the details are stored and nothing downloads yet.
        if (videoId != "") {
            fetchVideoDetails()
        }

        // init quality chooser spinner
        binding.videoQualitySpinner.apply {
            // The order of QualityOptions.qualities fixes what each spinner position means;
            // position 1 is treated as audio below.
            val spinnerAdapter =
                ArrayAdapter(requireContext(), R.layout.item_spinner, QualityOptions.qualities)
            spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
            adapter = spinnerAdapter
        }

        binding.ytPlayer.addYouTubePlayerListener(PlayerReadyListener(this))

        loadInterstitialAd()

        // load thumbnail
        if (thumbnailUrl != "") {
            Picasso.with(requireContext())
                .load(thumbnailUrl)
                .into(binding.ivThumbnail)
        }

        // set listeners

        binding.videoCard.setOnClickListener(YouTubeThumbnailClickListener(this))
        binding.btnDownload.setOnClickListener(DownloadClickListener2(this))
    }

    fun downloadVideo(downloadUrl: String, fileName: String) {
        Log.d("app_test", "downloadVideo: $downloadUrl")
        showSnackbar("Download started, check notification.")
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
        request.setTitle(fileName)
        request.setDescription("Downloading video")

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // file type: the second quality option is audio only
        val type = if (binding.videoQualitySpinner.selectedItemPosition == 1)
            ".m4a"
        else
            ".mp4"

        // file path
        val fileDir = File(Environment.getExternalStorageDirectory(), "/Download/Glip/")
        if (!fileDir.exists()){
            fileDir.mkdirs()
        }
        // Position 1 gives .m4a and any other position .mp4, matching the audio link
        // fetchVideoDetails passes for that position; a title "My clip" with audio chosen becomes
        // Downloads + "/Glip/" + sanitizeName("My clip") + ".m4a".
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "/Glip/" + sanitizeName(fileName) + type
        )

        // initiate download
        val downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)

        dismissLoadingDialog()
        showInterstitialAd("Download started...")
        showBottomNav()
    }

    /**
     * An action of 1 downloads as soon as details arrive. Any other value, DEFAULT_POSITION
     * included, only stores them.
     * The download starts only if the screen is still shown.
     */
    fun fetchVideoDetails(action: Int = DEFAULT_POSITION) {

        // Every call builds a new client whose connect, read and write timeouts are 30 seconds
        // each.
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

        // The "api.downloader" system property, when set, replaces the default base URL.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("api.downloader", "https://api.akuari.my.id/downloader/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()

        retrofit.create(YtDownloaderApi::class.java)
            .getVideo("https://www.youtube.com/watch?v=$videoId")
            .enqueue(object : Callback<YTDownloaderApiDataModel> {
                override fun onResponse(
                    call: Call<YTDownloaderApiDataModel>,
                    response: Response<YTDownloaderApiDataModel>
                ) {
                    // An unsuccessful status or a null body stores nothing and fails as a lost
                    // connection does.
                    if (response.isSuccessful) {
                        response.body()?.let {
                            ytDownloaderApiDataModel = it
                            Log.d("app_test", "onResponse: $ytDownloaderApiDataModel")
                            dismissLoadingDialog()

                            // The isAdded check keeps a late response from starting a download
                            // after the fragment has left its activity; the title becomes the file
                            // name.
                            if (action == 1 && isAdded) {
                                downloadVideo(
                                    if (
                                        binding.videoQualitySpinner.selectedItemPosition == 1
                                    ) ytDownloaderApiDataModel.audio else ytDownloaderApiDataModel.video,
                                    ytDownloaderApiDataModel.title
                                )
                            }
                            // Returning here keeps a handled response from reaching the failure
                            // snackbar below.
                            return
                        }
                    }
                    dismissLoadingDialog()
                    showSnackbar("Failed to get video details.")
                }

                // Network errors, timeouts and bodies the Gson converter cannot read end up here
                // with the same message as a bad response.
                override fun onFailure(call: Call<YTDownloaderApiDataModel>, t: Throwable) {
                    dismissLoadingDialog()
                    showSnackbar("Failed to get video details.")
                }

            })
    }

}
