/*
 * Tests VideoPlayerFragment, reached by searching on SearchFragment and tapping the first result.
 * The fragment fetches download details from the address in api.downloader; tests swap that for a
 * closed port, a missing path or a held socket, and restore it in finally. Playback goes through a
 * web player sent a javascript loadVideo call, and downloads are checked on the shadow
 * DownloadManager through assertRequest with the expected server file, title and file name.
 */
package app.download;

import static in.vinit.glipshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import in.vinit.glipshare.MainActivity;
import in.vinit.glipshare.R;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void showsPlaysAndDownloadsASearchResult() {
        MainActivity a = start();
        VideoPlayerFragment v = video(a, "Funny");
        // Both the thumbnail and the details must be in before the card is tapped.
        waitFor("thumbnail and details", () -> v.binding.ivThumbnail.getDrawable() != null && !v.alertDialog.isShowing());
        v.binding.videoCard.performClick();
        assertEquals(View.GONE, v.binding.ivThumbnail.getVisibility());
        assertEquals(View.VISIBLE, v.binding.ytPlayer.getVisibility());
        // Tapping the card swaps the thumbnail for the web player, whose last loaded URL calls
        // loadVideo with the result's id and a start of 0.0.
        assertEquals("javascript:loadVideo('catvideo001', 0.0)", shadowOf(readyPlayer(a, v.binding.ytPlayer)).getLastLoadedUrl());
        v.binding.btnDownload.performClick();
        assertFalse(v.alertDialog.isShowing());
        // The default choice downloads video.mp4 under the result's title, saved as the title plus
        // ".mp4".
        download(a, "video.mp4", "Funny cat videos", "Funny cat videos.mp4");
        waitForText(a, "Download started, check notification.");
        assertTrue(((BottomNavigationView) a.findViewById(R.id.nav_bar)).getBadge(R.id.nav_saved).isVisible());
    }

    @Test
    public void audioChoiceDownloadsTheAudioUnderACleanedName() {
        MainActivity a = start();
        VideoPlayerFragment v = video(a, "Dog");
        waitFor("details", () -> !v.alertDialog.isShowing());
        // Position 1 picks audio; the emoji, colon and ampersand are dropped from the file name
        // but the spaces beside them stay, which is why "Dog  tricks sit  stay.m4a" has two double
        // spaces.
        v.binding.videoQualitySpinner.setSelection(1);
        v.binding.btnDownload.performClick();
        download(a, "audio.m4a", "Dog \uD83D\uDC36 tricks: sit & stay", "Dog  tricks sit  stay.m4a");
    }

    @Test
    public void failedDetailsSaySoAndADownloadWaitsForThem() throws IOException {
        MainActivity a = start();
        try (ServerSocket later = new ServerSocket(0)) {
            // Details first fail against port 1; a download asked for afterwards must wait for
            // details fetched again from the held socket.
            System.setProperty("api.downloader", "http://127.0.0.1:1/");
            VideoPlayerFragment v = video(a, "Funny");
            waitForText(a, "Failed to get video details.");
            assertFalse(v.alertDialog.isShowing());
            // this server answers only when told, so the wait shows first
            System.setProperty("api.downloader", "http://127.0.0.1:" + later.getLocalPort() + "/");
            v.binding.videoQualitySpinner.setSelection(1);
            v.binding.btnDownload.performClick();
            // the wait's snackbar is queued behind the failure's, and a GC leaves it be
            System.gc();
            waitForText(a, "Please wait...");
            try (Socket c = later.accept()) {
                answer(c, "downloader/youtube?link=v=catvideo001");
                // Once the late details arrive, the waiting download goes ahead with the audio
                // choice.
                download(a, "audio.m4a", "Funny cat videos", "Funny cat videos.m4a");
            }
        } finally {
            System.setProperty("api.downloader", SERVER.base + "downloader/");
        }
    }

    @Test
    public void refusedDetailsSaySoAndDetailsAfterLeavingDownloadNothing() throws IOException {
        MainActivity a = start();
        try (ServerSocket later = new ServerSocket(0)) {
            // The missing path makes the details fail; the download click then asks again, and the
            // screen is popped before that answer, so the late details must start no download.
            System.setProperty("api.downloader", SERVER.base + "nosuch/");
            VideoPlayerFragment v = video(a, "Funny");
            waitForText(a, "Failed to get video details.");
            assertFalse(v.alertDialog.isShowing());
            System.setProperty("api.downloader", "http://127.0.0.1:" + later.getLocalPort() + "/");
            v.binding.btnDownload.performClick();
            a.getSupportFragmentManager().popBackStack();
            idle();
            try (Socket c = later.accept()) {
                answer(c, "downloader/youtube?link=v=catvideo001");
                waitFor("the details", () -> !v.alertDialog.isShowing());
            }
            assertEquals(0, shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        } finally {
            System.setProperty("api.downloader", SERVER.base + "downloader/");
        }
    }

    /**
     * Searches for the query, waits for the search dialog to close, taps the first result and
     * returns the player screen that opens.
     */
    private static VideoPlayerFragment video(MainActivity a, String query) {
        SearchFragment s = (SearchFragment) screen(a);
        s.binding.etQuery.setText(query);
        waitFor("the search", () -> s.alertDialog != null && !s.alertDialog.isShowing());
        row(s.binding.recViewVideo, 0).performClick();
        idle();
        return (VideoPlayerFragment) screen(a);
    }

    /**
     * Waits for exactly one recorded request and checks its server file, title and saved name.
     */
    private static void download(MainActivity a, String file, String title, String name) {
        ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        waitFor("the download", () -> dm.getRequestCount() == 1);
        assertRequest(dm.getRequest(0), file, title, name);
    }
}
