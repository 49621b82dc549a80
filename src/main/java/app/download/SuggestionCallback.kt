/*
 * Handles the suggestion request for the search screen: a successful response fills the fragment's
 * suggestion list and shows its first three in a new adapter on the suggestion view, while a
 * failure hides the keyboard and reports a connection problem.
 */
package app.download

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.gallery.SuggestionAdapter

class SuggestionCallback(val fragment: SearchFragment) : Callback<List<*>> {
    override fun onResponse(call: Call<List<*>>, response: Response<List<*>>) {
        if (response.isSuccessful) {
            response.body()?.let {
                // The suggestion strings are read from the second element of the response list.
                fragment.suggestions = it[1] as List<String>
                // Only the first three are shown.
                fragment.suggestionAdapter =
                    SuggestionAdapter(fragment.suggestions.take(3), fragment)
                with(fragment.binding){
                    recViewSuggestion.adapter = fragment.suggestionAdapter

                }
            }
        }
    }

    override fun onFailure(call: Call<List<*>>, t: Throwable) {
        // Nothing to tell once the search screen is gone.
        if (!fragment.isAdded) return
        fragment.hideKeyboard()
        fragment.showSnackbar("Please check your internet connection.")
    }

}
