/*
 * Takes a video link, either from the clipboard when the screen opens or from initialQuery, and
 * rewrites shorts links to the short form. It looks the link up through an anonymous DownloadTask
 * and shows the title and thumbnail through showVideoMeta. Later, fetchVideoDetails asks a remote
 * API for download links through Retrofit and hands the chosen link to the system DownloadManager
 * in startDownload. The quality spinner's position 1 means audio in both places, and any other
 * position means video. binding is lateinit, so every method that reads it needs onViewCreated to
 * have run first.
 */
package app.download

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import api.YtDownloaderApi
import app.download.data.DownloadTask
import app.download.data.VideoMeta
import app.download.net.TimeoutDefaults
import app.download.options.QualityOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.squareup.picasso.Picasso
import databinding.FragmentDownloadBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import `in`.vinit.glipshare.R
import `in`.vinit.glipshare.models.YTDownloaderApiDataModel
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The layout is passed to BaseAdFragment. The listener objects attached in onViewCreated each
 * receive this fragment.
 */
class DownloadFragment() : BaseAdFragment(R.layout.fragment_download) {

    companion object {
        @JvmField
        val INITIAL_STATE: Int = 0
        /**
         * Records the video id, drops the details of an earlier link and reveals the video panel;
         * the thumbnail is fetched over https, from the host that the api.thumbnails setting names.
         */
        fun showVideoMeta(it: DownloadFragment, videoMeta: VideoMeta) {
            it.currentVideoId = videoMeta.videoId
            it.ytDownloaderApiDataModel = null
            it.dismissLoadingDialog()
            it.binding.videoPanel.visibility = View.VISIBLE
            it.binding.tvVideoTitle.text = videoMeta.title
            Picasso.with(it.requireContext()).load(
                "http://i.ytimg.com/vi/${videoMeta.videoId}/hqdefault.jpg".replace(
                    "http://",
                    "https://"
                ).replace("https://i.ytimg.com/", System.getProperty("api.thumbnails", "https://i.ytimg.com/")),
            ).into(it.binding.ivThumbnail)
        }
    }

    // ViewBinding + YouTube player
    lateinit var binding: FragmentDownloadBinding
    @JvmField var youTubePlayer: YouTubePlayer? = null
    /**
     * Holds the last non-null body from fetchVideoDetails. showVideoMeta resets it to null for
     * each new video.
     */
    @JvmField var ytDownloaderApiDataModel: YTDownloaderApiDataModel? = null
    /**
     * Read only in onViewCreated, so it must be set before the view is created to replace the
     * clipboard lookup.
     */
    var initialQuery = ""
    /**
     * Stays empty until showVideoMeta records an id.
     */
    @JvmField var currentVideoId: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns Nothing, so each `?:` below either yields a non-null view or throws with the
        // resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        //Buttons
        val btnPlay = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_play)
            ?: missingView(R.id.btn_play)
        val btnShow = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_show_vide_details)
            ?: missingView(R.id.btn_show_vide_details)
        val btnDownload = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_video_download)
            ?: missingView(R.id.btn_video_download)

        //EditText
        val etQuery = ViewBindings.findChildViewById<EditText>(view, R.id.et_query)
            ?: missingView(R.id.et_query)

        val ivThumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_thumbnail)
            ?: missingView(R.id.iv_thumbnail)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_video_title)
            ?: missingView(R.id.tv_video_title)
        // urlCard is never passed to the binding, but the lookup still makes the layout require
        // it.
        val urlCard = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.url_card)
            ?: missingView(R.id.url_card)
        val videoCard = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.video_card)
            ?: missingView(R.id.video_card)

        val videoPanel = ViewBindings.findChildViewById<LinearLayout>(view, R.id.video_panel)
            ?: missingView(R.id.video_panel)
        val spinner = ViewBindings.findChildViewById<Spinner>(view, R.id.video_quality_spinner)
            ?: missingView(R.id.video_quality_spinner)
        val ytPlayer = ViewBindings.findChildViewById<YouTubePlayerView>(view, R.id.yt_player)
            ?: missingView(R.id.yt_player)
        // Throws ClassCastException if the layout's root is not a ScrollView.
        val scroll = view as ScrollView

        // The arguments are positional and must follow the constructor's parameter order.
        binding = FragmentDownloadBinding(
            btnPlay,
            btnShow,
            btnDownload,
            etQuery,
            ivThumbnail,
            tvTitle,
            videoCard,
            videoPanel,
            spinner,
            ytPlayer
        )

        val playerRef = PlayerReferenceListener(this)
        ytPlayer.addYouTubePlayerListener(playerRef)
        loadInterstitialAd()

        // The clipboard is only checked when no initialQuery was supplied.
        if (initialQuery == "") {
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            try {
                // A missing or empty clip gives null here, so the check below is false and nothing
                // happens. Exceptions raised while reading the clip are swallowed by the catch.
                val abc = clipboard.primaryClip?.getItemAt(0)?.text

                if (abc?.contains(Regex("^https://((www|m)\\.)?youtu(be|\\.be)")) == true
                ) {
                    showLoadingDialog()
                    binding.etQuery.text.clear()
                    binding.etQuery.append(abc)
                    dismissLoadingDialog()
                    showSnackbar("Link pasted")

                    // Text of five characters or fewer after trimming is not looked up.
                    if (binding.etQuery.text.trim().length > 5) {

                        hideKeyboard()

                        binding.ytPlayer.visibility = View.GONE
                        binding.ivThumbnail.visibility = View.VISIBLE
                        binding.btnPlay.visibility = View.VISIBLE


                        fetchVideoInfo("${binding.etQuery.text}".replace("https://youtube.com/shorts/","https://youtu.be/").replace("?feature=share",""))
                    }
                }
            } catch (ex: Exception) {
                //ex doesn't matter
            }
        }


        // Unlike the clipboard path, this path has no link pattern check: any text longer than
        // five characters is looked up.
        if (initialQuery != "") {
            binding.etQuery.text.clear()
            binding.etQuery.append(initialQuery)

            if (binding.etQuery.text.trim().length > 5) {

                hideKeyboard()

                binding.ytPlayer.visibility = View.GONE
                binding.ivThumbnail.visibility = View.VISIBLE
                binding.btnPlay.visibility = View.VISIBLE
                fetchVideoInfo("${binding.etQuery.text}".replace("https://youtube.com/shorts/","https://youtu.be/").replace("?feature=share",""))
            }

        }

        // Quality spinner
        binding.videoQualitySpinner.adapter =
            ArrayAdapter(requireContext(), R.layout.item_spinner, QualityOptions.qualities)
                .apply { setDropDownViewResource(R.layout.item_spinner_dropdown) }

        binding.etQuery.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.btnShowVideDetails.setOnClickListener(SearchClickListener(this))
        // The download listener depends on the spinner adapter set just above.
        binding.btnVideoDownload.setOnClickListener(DownloadClickListener(this))
        binding.videoCard.setOnClickListener(ResetClickListener(this))
    }

    /**
     * A new client is built on each call, with connect, read and write timeouts of
     * TimeoutDefaults.value() seconds. Only option 1 starts a download; other options just store
     * the response.
     * The download starts only while the screen is still shown.
     */
    fun fetchVideoDetails(id: String, option: Int) {
        val okHttpClient = OkHttpClient()
        // A builder derived from a fresh client, so no connection pool or settings are shared
        // between calls.
        val okLatest = okHttpClient.newBuilder()
            .connectTimeout(TimeoutDefaults.value(), TimeUnit.SECONDS)
            .readTimeout(TimeoutDefaults.value(), TimeUnit.SECONDS).writeTimeout(TimeoutDefaults.value(), TimeUnit.SECONDS).build()

        // The api.downloader system property can override the base URL. Retrofit requires the base
        // URL to end with "/".
        val api = Retrofit.Builder().baseUrl(System.getProperty("api.downloader", "https://api.akuari.my.id/downloader/"))
            .addConverterFactory(GsonConverterFactory.create()).client(okLatest)
            .build().create(YtDownloaderApi::class.java)

        val ytQuery = "https://www.youtube.com/watch?v=${id}"

        // The request runs asynchronously, and on Android Retrofit delivers these callbacks on the
        // main thread.
        api.getVideo(ytQuery).enqueue(object : Callback<YTDownloaderApiDataModel> {
            override fun onResponse(
                call: Call<YTDownloaderApiDataModel>,
                response: Response<YTDownloaderApiDataModel>
            ) {

                if (response.isSuccessful) {
                    val res = response.body()
                    if (res != null) {
                        // Stored before the option check, so every option keeps the response.
                        ytDownloaderApiDataModel = res
                        Log.d("debug_test", "onResponse: $res")

                        dismissLoadingDialog()

                        // isAdded guards startDownload, whose requireContext would throw once the
                        // fragment is detached.
                        if (option == 1 && isAdded) {


                            // The spinner is read when the response arrives, not when the request
                            // was made.
                            startDownload(
                                if (binding.videoQualitySpinner.selectedItemPosition == 1) {
                                    res.audio
                                } else {
                                    res.video
                                },
                                res.title
                            )
                        }
                        // Returning here skips the failure snackbar below.
                        return
                    }
                }
                // An error status or an empty body fails as a lost connection does.
                dismissLoadingDialog()
                showSnackbar("Failed to get video details.")
            }

            // Called for network errors and for bodies Gson cannot convert.
            override fun onFailure(call: Call<YTDownloaderApiDataModel>, t: Throwable) {
                dismissLoadingDialog()
                showSnackbar("Failed to get video details.")
            }
        })
    }

    /**
     * Queues a system download of fileUrl, visible in a notification during the download and on
     * completion, over Wi-Fi or mobile data. It then shows an interstitial ad and the bottom
     * navigation.
     */
    fun startDownload(fileUrl: String, fileName: String) {

        Log.d("debug_test", "downloadVideo: $fileUrl")
        showSnackbar("Download started, check notification.")

        val request = DownloadManager.Request(Uri.parse(fileUrl))
            .setTitle("$fileName")
            .setDescription("Downloading video")
            .setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        or DownloadManager.Request.NETWORK_MOBILE
            )
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // This is read again here. Because startDownload is called directly from onResponse, it
        // matches the audio or video link chosen there.
        val extractAudio = binding.videoQualitySpinner.selectedItemPosition == 1
        // A title of "Clip" yields Download/Glip/ followed by sanitizeName's result and .m4a for
        // audio or .mp4 otherwise.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "/Glip/${sanitizeName(fileName)}" + if (extractAudio) ".m4a" else ".mp4"
        )

        // The folder is created ahead of the download, and the result of mkdirs is not checked.
        val dir = File(Environment.getExternalStorageDirectory(), "/Download/Glip/")

        if (!dir.exists()) {
            dir.mkdirs()
        }

        val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The returned download id is discarded, so this class cannot track or cancel the
        // download.
        manager.enqueue(request)

        showInterstitialAd("Download started...")
        showBottomNav()

    }

    fun hideKeyboard() {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Without a view, the token is null and the call is still made.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun fetchVideoInfo(url: String) {
        showLoadingDialog()
        // Taken before the task starts, so this throws at once if the fragment is detached.
        val context = requireContext()
        // Starts an anonymous DownloadTask with the cleaned-up link.
        // It hands the video's details on to showVideoMeta while the screen is still shown, or
        // closes the dialog and says so when there are none.
        object : DownloadTask(context) {
            override fun onVideoMeta(meta: VideoMeta?) {
                // The result arrives later, so the fragment may have left the screen by then.
                if (meta != null && isAdded) {
                    showVideoMeta(this@DownloadFragment, meta)
                } else {
                    dismissLoadingDialog()
                    showSnackbar("Couldn't find this video.")
                }
            }
        }.execute(url)
    }
}
