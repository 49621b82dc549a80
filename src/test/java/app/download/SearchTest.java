/*
 * Tests SearchFragment, the start screen, which asks a suggestion service while text is typed and
 * runs a video search, both served by the test server by default. The service addresses come from
 * the system properties api.youtube and api.suggest; tests point them at a closed port, a missing
 * path or a held ServerSocket to cause failures or late answers, and restore them in finally so
 * later tests see the test server again. Tapping a result opens VideoPlayerFragment as one back
 * stack entry.
 */
package app.download;

import static in.vinit.glipshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.vinit.glipshare.MainActivity;
import in.vinit.glipshare.R;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typingSuggestsAndSearchesAndTapsOpenTheVideo() {
        MainActivity a = start();
        SearchFragment f = (SearchFragment) screen(a);
        RecyclerView list = f.binding.recViewSuggestion, videos = f.binding.recViewVideo;
        InputMethodManager keyboard = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is shown first so the test can check that setting text leaves it
        // visible.
        keyboard.showSoftInput(f.binding.etQuery, 0);
        f.binding.etQuery.setText("cat");
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // For "cat" the server gives three suggestions and four videos; the test waits for the
        // fourth thumbnail to load as well.
        waitFor("suggestions", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Funny cat videos", text(list, 0));
        waitFor("thumbnails", () -> videos.getAdapter().getItemCount() == 4
                && ((ImageView) row(videos, 3).findViewById(R.id.iv_thumbnail)).getDrawable() != null);
        f.binding.etQuery.append(" ");
        // the list shown is now cut to the two with "cat "
        row(list, 1).performClick();
        // Choosing a suggestion puts its text in the box and searches for it, narrowing the videos
        // to one.
        assertEquals("Best cat moments", f.binding.etQuery.getText().toString());
        // This search keeps the existing dialog object, unlike the button and the search key in
        // the next test, which each make a new one.
        AlertDialog d = f.alertDialog;
        waitFor("its video", () -> !f.alertDialog.isShowing() && videos.getAdapter().getItemCount() == 1);
        assertSame(d, f.alertDialog);
        row(videos, 0).performClick();
        idle();
        // The player gets the result's id and thumbnail address, and the back stack holds one
        // entry to return to search.
        VideoPlayerFragment v = (VideoPlayerFragment) screen(a);
        assertEquals("catvideo004", v.videoId);
        assertEquals(SERVER.base + "media/thumb.png", v.getThumbnailUrl());
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void emptyQuerySendsNothingAndAFailedSearchSaysSo() throws IOException {
        MainActivity a = start();
        SearchFragment f = (SearchFragment) screen(a);
        // An empty query shows a message and creates no dialog, so no search was started.
        f.binding.btnSearch.performClick();
        waitForText(a, "Please enter a query");
        assertNull(f.alertDialog);
        // Loopback port 1 is used as an address where the connection is expected to fail, so the
        // search typed next fails and reports it.
        System.setProperty("api.youtube", "http://127.0.0.1:1/");
        try (ServerSocket later = new ServerSocket(0)) {
            f.binding.etQuery.setText("cat");
            waitFor("the typed search to fail", () -> f.alertDialog != null && !f.alertDialog.isShowing());
            assertTrue(shows(a, "Unable to load videos"));
            // Both the button and the search key start a fresh search, shown by a different dialog
            // object each time.
            for (Runnable search : new Runnable[] {() -> f.binding.btnSearch.performClick(),
                    () -> f.binding.etQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH)}) {
                AlertDialog d = f.alertDialog;
                search.run();
                assertNotSame(d, f.alertDialog);
                waitFor("the search to fail", () -> !f.alertDialog.isShowing());
            }
            // A missing path on the test server makes the server answer without results, and the
            // dialog must still close.
            System.setProperty("api.youtube", SERVER.base + "nosuch/");
            f.binding.btnSearch.performClick();
            waitFor("the refused search to end", () -> !f.alertDialog.isShowing());

            // The held socket makes the search wait; the tab is left before the reply is written,
            // so the results reach a fragment that is no longer shown.
            System.setProperty("api.youtube", "http://127.0.0.1:" + later.getLocalPort() + "/");
            f.binding.btnSearch.performClick();
            open(a, R.id.nav_download);
            try (Socket c = later.accept()) {
                answer(c, "youtube/v3/search?q=cat");
                waitFor("the results after leaving", () -> !f.alertDialog.isShowing());
            }
        } finally {
            // Restores the test server's address for the other tests.
            System.setProperty("api.youtube", SERVER.base + "youtube/v3/");
        }
    }

    @Test
    public void suggestionsAreAskedOnlyWhenTheTextChanged() {
        MainActivity a = start();
        SearchFragment f = (SearchFragment) screen(a);
        RecyclerView list = f.binding.recViewSuggestion;
        f.binding.etQuery.setText("cat");
        waitFor("suggestions", () -> list.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter<?> cut = list.getAdapter();
        // Two seconds pass with unchanged text, and the adapter object stays the same, so no new
        // suggestion answer replaced the list.
        long end = System.currentTimeMillis() + 2000;
        waitFor("two more ticks", () -> System.currentTimeMillis() > end);
        assertSame(cut, list.getAdapter());
        f.binding.etQuery.setText("Dog");
        waitFor("its suggestion", () -> f.getSuggestions().size() == 1);
        // Right after a space is appended, the list still shows the one "Dog" suggestion with its
        // emoji and punctuation intact.
        f.binding.etQuery.append(" ");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Dog \uD83D\uDC36 tricks: sit & stay", text(list, 0));
    }

    @Test
    public void suggestionsFailingAfterLeavingChangeNothing() throws IOException {
        MainActivity a = start();
        SearchFragment f = (SearchFragment) screen(a);
        try (ServerSocket later = new ServerSocket(0)) {
            // The socket is never accepted; after a pause for the request to go out the tab is
            // left, and closing the socket in try-with-resources makes the failure arrive after
            // leaving, which the last second of waiting gives time to happen.
            System.setProperty("api.suggest", "http://127.0.0.1:" + later.getLocalPort() + "/");
            f.binding.etQuery.setText("cat");
            long asked = System.currentTimeMillis() + 1500;
            waitFor("a tick to ask", () -> System.currentTimeMillis() > asked);
            open(a, R.id.nav_download);
        } finally {
            System.setProperty("api.suggest", SERVER.base + "complete/");
        }
        long refused = System.currentTimeMillis() + 1000;
        waitFor("the refusal", () -> System.currentTimeMillis() > refused);
    }

    /**
     * Reads the suggestion text shown in the given row.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_suggestion)).getText().toString();
    }
}
