/*
 * Hosts the media lookup screen: on view creation it fetches details for a preset link, or for a
 * matching clipboard link, and wires the search, play and download controls to their listeners.
 * fetchMediaInfo clears instagramUrl, rewrites the link to its query form and posts it on a shared
 * Volley queue, whose callbacks handle the result. The download listener reads instagramUrl, so it
 * only has something to save once that field is filled again after a lookup.
 */
package app.download

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import databinding.SearchBinding
import `in`.vinit.glipshare.R

class InstagramFragment : BaseAdFragment(R.layout.fragment_instagram) {

    lateinit var binding: SearchBinding
    var instagramUrl = ""
    /**
     * When set before the view is created, this link is fetched and the clipboard is not read.
     */
    var initialUrl = ""
    private var requestQueue: RequestQueue? = null

    companion object{
        const val DEFAULT_POSITION = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SearchBinding.bind(view)

        loadInterstitialAd()

        if (initialUrl == ""){
            val clipboard =
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val pasteData = clipboard.primaryClip?.getItemAt(0)?.text
            // Clipboard text must mention the site and be over 20 characters long; a matching text
            // of exactly 20 characters is ignored.
            if (pasteData != null && pasteData.contains("instagram.com") && pasteData.length > 20) {
                showSnackbar("Link pasted")
                fetchMediaInfo(pasteData.toString())
            }
        }else{
            fetchMediaInfo(initialUrl)
        }

        binding.btnShowVideoDetails.setOnClickListener(FetchVideoClickListener(this))
        binding.etQuery.setOnEditorActionListener(SearchEditorActionListener2(this))
        binding.videoCard.setOnClickListener(PlayPauseClickListener2(this))
        binding.btnVideoDownload.setOnClickListener(InstagramDownloadClickListener(this))

    }

    fun fetchMediaInfo(url: String) {
        showLoadingDialog()
        instagramUrl = ""

        val getMediaDownloadUrl =
            buildString {
                // Drops any existing query before appending the fixed one: ".../p/abc/?x=1"
                // becomes ".../p/abc/?__a=1&__d=dis", and a link without "?" is kept whole.
                append(url.split("?")[0])
                append("?__a=1&__d=dis")
            }
        Log.d("app_test", "getMediaDownloadUrl: $getMediaDownloadUrl")

        // One Volley queue serves the screen's lookups until it is destroyed. Responses go to
        // SearchBindingCallback and errors to SearchListenerAdapter.
        (requestQueue ?: Volley.newRequestQueue(context).also { requestQueue = it }).add(
            StringRequest(
                getMediaDownloadUrl,
                SearchBindingCallback(this),
                SearchListenerAdapter(this)
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the queue's dispatchers so lookups still waiting are not processed after the
        // screen is destroyed.
        requestQueue?.stop()
    }

    fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
