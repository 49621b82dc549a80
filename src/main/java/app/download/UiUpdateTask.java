package app.download;

import api.YouTubeApi;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import util.TickCounter;

/**
 * One tick of UiRefreshThread on the UI thread: when the query text has changed since the last
 * request, asks the suggestion service for it; SuggestionCallback takes the answer.
 */
public final class UiUpdateTask implements Runnable {
    public final SearchFragment host;
    public final TickCounter tickCounter;

    public UiUpdateTask(SearchFragment host, TickCounter tickCounter) {
        this.host = host;
        this.tickCounter = tickCounter;
    }

    @Override
    public void run() {
        if (host.getView() == null) return;
        String query = host.binding.etQuery.getText().toString();
        if (query.isEmpty() || query.equals(tickCounter.lastQuery)) return;
        tickCounter.lastQuery = query;
        new Retrofit.Builder()
                .baseUrl(System.getProperty("api.suggest", "https://suggestqueries.google.com/complete/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(YouTubeApi.class)
                .getSuggestions(query)
                // Raw: SuggestionCallback takes a List<*>, the call gives a List<Any>.
                .enqueue((Callback) new SuggestionCallback(host));
    }
}
