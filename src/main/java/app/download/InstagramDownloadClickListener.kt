/*
 * Turns a tap on the download button into a DownloadManager request for the fragment's stored
 * media link, saved as an .mp4 under the public Downloads folder, then shows an interstitial ad
 * and the bottom navigation. With no stored link it only shows an error snackbar.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import java.io.File

class InstagramDownloadClickListener(val fragment: InstagramFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment){

            // An empty link means no lookup has succeeded since fetchMediaInfo last cleared it.
            if (instagramUrl != ""){
                val downloadUrl = instagramUrl

                Log.d("app_test", "downloadVideo: $downloadUrl")
                showSnackbar("Download started, check notification.")
                val request = DownloadManager.Request(Uri.parse(downloadUrl))
                request.setTitle("Instagram video")
                request.setDescription("downloading...")

                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                // file path
                val fileDir = File(Environment.getExternalStorageDirectory(), "/Download/Glip/")
                if (!fileDir.exists()){
                    fileDir.mkdirs()
                }
                // The millisecond timestamp gives each tap its own file name, so repeated
                // downloads of one post do not overwrite each other.
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "/Glip/Instagram video ${System.currentTimeMillis()}" + ".mp4"
                )

                // initiate download
                val downloadManager =
                    requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The system runs the transfer and reports it in its notification; the returned id
                // is not kept.
                downloadManager.enqueue(request)

                showInterstitialAd("Download started...")
                showBottomNav()
            }else{
                showSnackbar("Something went wrong")
            }

        }
    }
}
