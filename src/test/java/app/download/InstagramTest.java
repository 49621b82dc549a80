/*
 * Robolectric tests drive the Instagram screen of MainActivity through its view binding, against a
 * test server at SERVER.base, with links arriving by clipboard, share intent, typing and the
 * search key. A post counts as loaded when the fragment's Instagram URL equals the server's video
 * address, the video card is visible, the VideoView holds that URI and the progress dialog is
 * closed; waitLoaded checks all of these. Some tests hold a ServerSocket open to decide when an
 * answer arrives, and others check input that is turned down before any request starts.
 */
package app.download;

import static in.vinit.glipshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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
public class InstagramTest {
    /**
     * Media address the test server gives for the CatReel01 post; comparing the fragment's URL
     * with it tells a loaded post from an empty result.
     */
    private static final String VIDEO = SERVER.base + "media/video.mp4";

    /**
     * Puts "instagram.com/p/" into the test server's path, e.g. post "CatReel01" gives SERVER.base
     * + "instagram.com/p/CatReel01/".
     */
    private static String link(String post) {
        return SERVER.base + "instagram.com/p/" + post + "/";
    }

    /**
     * The waitFor comes first because the card, player and dialog checks only hold once the post
     * has arrived.
     */
    private static void waitLoaded(InstagramFragment f) {
        waitFor("the post", () -> VIDEO.equals(f.getInstagramUrl()));
        assertEquals(View.VISIBLE, f.binding.videoCard.getVisibility());
        assertEquals(VIDEO, shadowOf(f.binding.videoView).getVideoURIString());
        assertFalse(f.alertDialog.isShowing());
    }

    @Test
    public void pastedLinkPreviewsPlaysAndDownloadsTheVideo() {
        // The clipboard is filled before the screen opens, so the fragment finds the link when it
        // opens and reports "Link pasted".
        MainActivity activity = start();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", link("CatReel01")));
        InstagramFragment f = (InstagramFragment) open(activity, R.id.nav_instagram);
        waitForText(activity, "Link pasted");
        waitLoaded(f);
        waitFor("the thumbnail", () -> f.binding.ivThumbnail.getDrawable() != null);

        // The first tap starts playback and hides the thumbnail and play button; the second tap
        // pauses and brings only the play button back.
        f.binding.videoCard.performClick();
        assertTrue(f.binding.videoView.isPlaying());
        assertEquals(View.GONE, f.binding.ivThumbnail.getVisibility());
        assertEquals(View.GONE, f.binding.btnPlay.getVisibility());
        f.binding.videoCard.performClick();
        assertFalse(f.binding.videoView.isPlaying());
        assertEquals(View.VISIBLE, f.binding.btnPlay.getVisibility());

        // The shadow DownloadManager records the request: one request for the video address, saved
        // as "Instagram video <digits>.mp4" under Download/Glip, where the regex accepts one or
        // more slashes after Download.
        f.binding.btnVideoDownload.performClick();
        ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request r = dm.getRequest(0);
        assertEquals(VIDEO, shadowOf(r).getUri().toString());
        assertTrue(shadowOf(r).getDestination().getPath(),
                shadowOf(r).getDestination().getPath().matches(".*/Download/+Glip/Instagram video \\d+\\.mp4"));
        // A started download also turns on the badge of the saved tab.
        assertTrue(((BottomNavigationView) activity.findViewById(R.id.nav_bar)).getBadge(R.id.nav_saved).isVisible());
    }

    @Test
    public void sharedAndTypedLinksLoadThePostAndAPhotoHasNoVideo() {
        // A shared link opens the Instagram screen directly, so screen(activity) already holds the
        // fragment.
        MainActivity activity = start(share(link("CatReel01")));
        waitLoaded((InstagramFragment) screen(activity));

        InstagramFragment f = (InstagramFragment) open(activity, R.id.nav_instagram);
        f.binding.etQuery.setText(link("CatReel01"));
        f.binding.btnShowVideoDetails.performClick();
        waitLoaded(f);

        // A photo-only post ends with an empty URL, a message and the dialog closed, so this
        // failure path does not leave the dialog up.
        f.binding.etQuery.setText(link("PhotoOnly"));
        f.binding.etQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(activity, "No video found in this post.");
        assertEquals("", f.getInstagramUrl());
        assertFalse(f.alertDialog.isShowing());
    }

    @Test
    public void aPostArrivingAfterLeavingChangesNothing() throws IOException {
        MainActivity activity = start();
        InstagramFragment f = (InstagramFragment) open(activity, R.id.nav_instagram);
        // Port 0 lets the system pick a free port; the request is accepted but answered only after
        // switching to the download tab, so the post reaches a fragment that is no longer shown,
        // and the dialog must still close without anything failing.
        try (ServerSocket later = new ServerSocket(0)) {
            f.binding.etQuery.setText("http://127.0.0.1:" + later.getLocalPort() + "/instagram.com/p/CatReel01/");
            f.binding.btnShowVideoDetails.performClick();
            try (Socket c = later.accept()) {
                open(activity, R.id.nav_download);
                answer(c, "instagram.com/p/CatReel01/");
                waitFor("the post", () -> !f.alertDialog.isShowing());
            }
        }
    }

    @Test
    public void badInputSendsNothingAndUnknownPostOrNoPostShowsAnError() {
        MainActivity activity = start();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "http://instagram.com"));
        InstagramFragment f = (InstagramFragment) open(activity, R.id.nav_instagram);
        assertFalse(shows(activity, "Link pasted"));
        // exactly 20 characters, then long enough but no instagram.com
        for (String input : new String[]{"http://instagram.com", SERVER.base + "p/CatReel01/"}) {
            f.binding.etQuery.setText(input);
            f.binding.btnShowVideoDetails.performClick();
            waitForText(activity, "Video not found");
            f.binding.etQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertNull(f.alertDialog);
        }

        // With no post loaded, the download button reports an error and the shadow records no
        // request.
        f.binding.btnVideoDownload.performClick();
        waitForText(activity, "Something went wrong");
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        // For an unknown post the dialog is up right after the click; the server's failure then
        // closes it and leaves the video card hidden.
        f.binding.etQuery.setText(link("Unknown99"));
        f.binding.btnShowVideoDetails.performClick();
        assertTrue(f.alertDialog.isShowing());
        waitForText(activity, "Couldn't load this post, please check the link.");
        assertFalse(f.alertDialog.isShowing());
        assertEquals(View.GONE, f.binding.videoCard.getVisibility());
    }
}
