/*
 * Builds a search screen in which one text field drives two lists: suggestions filtered on every
 * keystroke, and videos loaded through a Retrofit call. The text watcher and onItemClick share the
 * timer field. Each non-empty edit replaces any pending task with a new one, so searchVideos runs
 * only after typing pauses, and a suggestion tap cancels the task its own edit schedules.
 * searchVideos shows a loading dialog, slides the greeting away and enqueues the request. Every
 * outcome closes the dialog, and a successful one swaps in a new videoList and adapter. Clicks
 * from both lists return through onItemClick, told apart by the viewType string.
 */
package app.download

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import databinding.FragmentSearchBinding

import `in`.vinit.glipshare.R
import `in`.vinit.glipshare.models.VideoListApi
import `in`.vinit.glipshare.models.videoData.VideoDataModel

import api.YouTubeApi
import listener.ItemClickListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ui.gallery.SuggestionAdapter
import ui.gallery.VideoAdapter

import java.util.Timer
import java.util.TimerTask

/**
 * Search screen: typing filters the suggestion list at once and, after a 600 ms pause, searches
 * videos. Tapping a suggestion searches for it, and tapping a video opens it in VideoPlayerFragment.
 */
class SearchFragment : BaseAdFragment(R.layout.fragment_search), ItemClickListener {

    lateinit var binding: FragmentSearchBinding

    lateinit var videoAdapter: VideoAdapter

    lateinit var suggestionAdapter: SuggestionAdapter
    var suggestions: List<String> = emptyList()
    /**
     * Replaced as a whole by each successful search; onItemClick indexes into it, so it must stay
     * the same list the video adapter shows.
     */
    var videoList: List<VideoDataModel> = emptyList()
    /**
     * The pending debounced search; a new Timer is made per non-empty edit and cancelled by the
     * next edit or by a suggestion tap.
     */
    private var timer: Timer? = null

    companion object {

        const val DEFAULT = 0

        @JvmStatic
        fun slideView(
            fragment: SearchFragment,
            currentView: View,
            newVisibility: Int,
            slideEdge: Int
        ) {
            // The Slide comes from slideEdge over 300 ms and is targeted at currentView only;
            // beginDelayedTransition records the parent's current state so the following
            // visibility change is animated, and the parent must be a ViewGroup or the cast
            // throws.
            val transition: Transition = Slide(slideEdge)
            transition.duration = 300
            transition.addTarget(currentView)
            TransitionManager.beginDelayedTransition(currentView.parent as ViewGroup, transition)

            // Change the visibility of the view
            currentView.visibility = newVisibility
        }
    }


    override fun onStart() {
        super.onStart()
        // When an earlier search already filled videoList, suggestions and greeting stay hidden so
        // those results are visible again on return.
        if (videoList.isNotEmpty()) {
            binding.recViewSuggestion.visibility = View.GONE
            binding.greetingFrame.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSearchBinding.bind(view)
        binding.recViewSuggestion.layoutManager = LinearLayoutManager(requireContext())
        suggestionAdapter = SuggestionAdapter(suggestions, this)
        binding.recViewSuggestion.adapter = suggestionAdapter

        // Set the layout manager for a RecyclerView
        binding.recViewVideo.layoutManager = LinearLayoutManager(requireContext())

        // Set the adapter for the RecyclerView
        videoAdapter = VideoAdapter(requireContext(), videoList, this)

        binding.recViewVideo.adapter = videoAdapter

        binding.etQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Dropping the pending search here is what makes only the pause after the last
                // keystroke fire a request.
                timer?.cancel()
                binding.recViewSuggestion.visibility = View.VISIBLE
                // A case-sensitive substring match: "Cat" keeps "Cat videos" but not "cat videos",
                // and an empty query keeps every suggestion because every string contains "".
                suggestionAdapter.filterList(suggestions.filter { it.contains(s.toString()) })

            }

            override fun afterTextChanged(s: Editable) {
                // Empty text schedules no search; refiltering with "" restores the whole
                // suggestion list.
                if (s.toString().isEmpty()) {
                    runOnMainThread {
                        suggestionAdapter.filterList(suggestions.filter { it.contains(s.toString()) })

                    }

                } else {
                    binding.recViewSuggestion.visibility = View.VISIBLE
                    // java.util.Timer runs its task on a background thread, so the search is
                    // handed over through runOnMainThread. The task reads s when it fires: typing
                    // "a" then "b" 200 ms later cancels the first task, and one search for "ab"
                    // runs about 800 ms after the start.
                    timer = Timer()
                    timer!!.schedule(object : TimerTask() {
                        override fun run() {
                            runOnMainThread { searchVideos(s.toString()) }

                        }
                    }, 600)
                }
            }
        })

        // && binds tighter than ||, so either a hardware Enter key-down or the IME search action
        // qualifies; event is null for IME actions, hence the safe call.
        binding.etQuery.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->

            // Check if the action is the "search" action
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Get the text from the EditText
                val query = v.text.toString()

                // Do something with the query, like performing a search
                searchVideos(query)
                // Hide the keyboard
                hideKeyboard()
                return@OnEditorActionListener true // Consume the action
            }
            false // Do not consume the action
        })

        binding.btnSearch.setOnClickListener {
            if (binding.etQuery.text.isNotEmpty()) {
                hideKeyboard()
                searchVideos(binding.etQuery.text.toString())
            } else {
                showSnackbar("Please enter a query" )
            }

        }



        UiRefreshThread(this).start()
    }

    fun searchVideos(query: String) {
        showLoadingDialog()
        val currentView: View = binding.greetingFrame
        slideView(this, currentView, View.GONE, Gravity.BOTTOM)
        val builder = Retrofit.Builder()
        // Retrofit requires the base URL to end with '/'; a system property can override it, and a
        // new Retrofit instance is built for every search.
        builder.baseUrl(System.getProperty("api.youtube", "https://www.googleapis.com/youtube/v3/"))
        builder.addConverterFactory(GsonConverterFactory.create())
        val retrofit = builder.build()

        val retrofitService = retrofit.create(YouTubeApi::class.java)
        val callSync: Call<VideoListApi> = retrofitService.getVideos(query)
        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // the views directly.
        callSync.enqueue(object : Callback<VideoListApi> {

            override fun onResponse(call: Call<VideoListApi>, response: Response<VideoListApi>) {

                if (response.isSuccessful) {
                    val videoResponse: VideoListApi? = response.body()
                    if (videoResponse != null && isAdded) {
                        videoList = videoResponse.videoList
                        Log.d("jdoe", "onFailure: " + videoResponse.videoList)

                        // A fresh adapter bound to the new list keeps adapter positions in step
                        // with videoList, which onItemClick reads by position.
                        videoAdapter = VideoAdapter(
                            requireContext(),
                            videoList,
                            this@SearchFragment
                        )

                        binding.recViewVideo.adapter = videoAdapter
                        dismissLoadingDialog()
                        // Returning here skips the shared error path below.
                        return
                    }

                }
                // An error status or an empty body fails as a lost connection does; a screen left
                // meanwhile only gets its dialog closed.
                dismissLoadingDialog()
                showSnackbar("Unable to load videos" )


            }

            // Reached when no HTTP response arrives, for example on a network error.
            override fun onFailure(call: Call<VideoListApi>, t: Throwable) {
                dismissLoadingDialog()
                showSnackbar("Unable to load videos" )
                Log.d("jdoe", "onFailure: " + t.message)

            }

        })
    }

    override fun onItemClick(position: Int, viewType: String) {

        // These viewType strings must match the ones the adapters pass back.
        if (viewType == "suggestion") {
            // Handle item click events
            hideKeyboard()
            // Read before the clear, whose text watcher puts the whole list back in the adapter.
            val suggestion = suggestionAdapter.suggestions[position]
            binding.etQuery.text.clear()
            binding.etQuery.append(suggestion)
            // This search runs at once rather than waiting for the debounce.
            searchVideos(binding.etQuery.text.toString())
            // The text watcher also schedules a second search, which is cancelled here.
            timer?.cancel()
            // Hidden last, because the text watcher made the list visible again during the append.
            binding.recViewSuggestion.visibility = View.GONE
        }
        if (viewType == "video") {
            // Handle item click events
            val youtubeFragment = VideoPlayerFragment()

            // Pass the video ID to the fragment
            youtubeFragment.videoId = videoList[position].id!!.videoId
            youtubeFragment.thumbnailUrl = videoList[position].snippet.thumbnails.medium.url

            // Show the VideoPlayerFragment in the container
            val fragmentManager = parentFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)
            transaction.replace(R.id.container, youtubeFragment)
            // Back then returns to this screen, where onStart hides the suggestions over the kept
            // results.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    fun hideKeyboard() {
        val imm: InputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view: View? = getView()
        // The token comes from this fragment's root view.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }


}
