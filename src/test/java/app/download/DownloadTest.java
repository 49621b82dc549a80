/*
 * Drives the YouTube link screen end to end through MainActivity: pasted and shared links, the
 * title and thumbnail shown, downloads queued with DownloadManager, failures reported, and answers
 * that arrive after leaving. The api.oembed and api.downloader properties aim the lookups at the
 * test server from TestSupport.
 */
package app.download;

import static in.vinit.glipshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import databinding.FragmentDownloadBinding;
import in.vinit.glipshare.MainActivity;
import in.vinit.glipshare.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void pastedLinkIsPreviewedAndEachLinkDownloadsItsOwnVideoOrAudio() {
        MainActivity activity = start();
        // The link is on the clipboard before the screen opens, so the screen picks it up and says
        // Link pasted.
        clip(activity, "https://youtu.be/catvideo001");
        FragmentDownloadBinding b = ((DownloadFragment) open(activity, R.id.nav_download)).binding;
        waitForText(activity, "Link pasted");
        waitForText(activity, "Funny cat videos");
        waitFor("thumbnail", () -> b.ivThumbnail.getDrawable() != null);
        assertEquals(View.VISIBLE, b.videoPanel.getVisibility());
        noDialog();
        b.btnVideoDownload.performClick();
        ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        waitFor("download", () -> dm.getRequestCount() == 1);
        // Spinner position 0 gives the video, named from the title with .mp4.
        assertRequest(dm.getRequest(0), "video.mp4", "Funny cat videos", "Funny cat videos.mp4");
        // Queuing a download raises a badge on the saved videos item.
        assertTrue(((BottomNavigationView) activity.findViewById(R.id.nav_bar)).getBadge(R.id.nav_saved).isVisible());

        // The player is readied first so the later card tap can be checked against what it loads.
        WebView web = readyPlayer(activity, b.ytPlayer);
        b.etQuery.setText("https://youtu.be/dogvideo001");
        // A keyboard search action on the query box also looks the link up.
        b.etQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(activity, "Dog 🐶 tricks: sit & stay");
        b.videoQualitySpinner.setSelection(1);
        b.btnVideoDownload.performClick();
        waitFor("second download", () -> dm.getRequestCount() == 2);
        // Position 1 picks audio; the file name drops the emoji, colon and ampersand but keeps the
        // spaces around them, leaving two double spaces.
        assertRequest(dm.getRequest(1), "audio.m4a", "Dog 🐶 tricks: sit & stay", "Dog  tricks sit  stay.m4a");
        noDialog();

        b.videoCard.performClick();
        assertEquals(View.VISIBLE, b.ytPlayer.getVisibility());
        assertEquals(View.GONE, b.ivThumbnail.getVisibility());
        assertEquals(View.GONE, b.btnPlay.getVisibility());
        idle();
        // The player loads the second link's id from 0.0 seconds, not the first video's.
        assertEquals("javascript:loadVideo('dogvideo001', 0.0)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sharedLinkSkipsTheClipboardAndShortOrUnknownInputFetchesNothing() {
        // The clipboard holds another link, yet the shared one wins and Link pasted never shows.
        clip(RuntimeEnvironment.getApplication(), "https://youtu.be/catvideo001");
        MainActivity activity = start(share("https://youtu.be/catvideo002"));
        FragmentDownloadBinding b = ((DownloadFragment) screen(activity)).binding;
        waitForText(activity, "Cat fails compilation");
        assertFalse(shows(activity, "Link pasted"));

        // Text too short to be a link fetches nothing and leaves no dialog open.
        b.etQuery.setText("  https  ");
        b.btnShowVideDetails.performClick();
        noDialog();

        // An id the lookup can't resolve ends with the not-found message and no dialog left open.
        b.etQuery.setText("https://youtu.be/nosuchvideo");
        b.btnShowVideDetails.performClick();
        waitForText(activity, "Couldn't find this video.");
        noDialog();
    }

    @Test
    public void refusedDetailsSaySoAndAnswersAfterLeavingChangeNothing() throws IOException {
        MainActivity activity = start(share("https://youtu.be/catvideo001"));
        DownloadFragment f = (DownloadFragment) screen(activity);
        waitForText(activity, "Funny cat videos");
        // Port 0 lets the system pick a free port; the socket holds a request unanswered while the
        // test leaves the screen.
        try (ServerSocket later = new ServerSocket(0)) {
            // A path the test server doesn't serve makes the details request fail.
            System.setProperty("api.downloader", SERVER.base + "nosuch/");
            f.binding.btnVideoDownload.performClick();
            waitForText(activity, "Failed to get video details.");
            noDialog();
            // The click's request now waits on the held socket until the screen has been left; the
            // late answer must close the dialog yet queue no download.
            System.setProperty("api.downloader", "http://127.0.0.1:" + later.getLocalPort() + "/");
            f.binding.btnVideoDownload.performClick();
            open(activity, R.id.nav_search);
            try (Socket c = later.accept()) {
                answer(c, "downloader/youtube?link=v=catvideo001");
                waitFor("the details", () -> !f.alertDialog.isShowing());
            }
            assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

            // The same for the title lookup, with oembed aimed at the held socket.
            System.setProperty("api.oembed", "http://127.0.0.1:" + later.getLocalPort() + "/oembed");
            DownloadFragment g = (DownloadFragment) open(activity, R.id.nav_download);
            g.binding.etQuery.setText("https://youtu.be/catvideo002");
            g.binding.btnShowVideDetails.performClick();
            open(activity, R.id.nav_search);
            try (Socket c = later.accept()) {
                answer(c, "oembed?url=v=catvideo002");
                waitFor("the title", () -> !g.alertDialog.isShowing());
            }
        } finally {
            // Puts back the server addresses the other tests rely on, even when an assert fails.
            System.setProperty("api.downloader", SERVER.base + "downloader/");
            System.setProperty("api.oembed", SERVER.base + "oembed");
        }
    }

    @Test
    public void sanitizeNameDropsEmojiAndIllegalCharactersAndCutsLongNames() {
        // Emoji and the listed characters are dropped and the ends trimmed, so ' Hi 👍🏽there😀 '
        // becomes 'Hi there'; 31 characters stay whole while 32 are cut to 30.
        DownloadFragment f = new DownloadFragment();
        assertEquals("Hi there", f.sanitizeName(" Hi 👍🏽there😀 "));
        assertEquals("abcdefghijklmn", f.sanitizeName("a#b%c&d{e}f\\g<h>i*j?k/l$m!n'\":@+`|="));
        assertEquals("1234567890123456789012345678901", f.sanitizeName("1234567890123456789012345678901"));
        assertEquals("123456789012345678901234567890", f.sanitizeName("12345678901234567890123456789012"));
    }

    /**
     * Puts text on the clipboard as plain text with an empty label.
     */
    private static void clip(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Fails if any dialog shown so far is still showing, so a dialog left open is caught.
     */
    private static void noDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }
}
