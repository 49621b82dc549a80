/*
 * Tests the saved-media list and the single-item screen it opens, using real files under
 * Download/Glip in external storage. The file helper writes a one-byte file with a chosen
 * modification time, and the list is expected to order rows by those times, newest first. The list
 * reads the folder when it opens, so files added later only show after switching tabs and back.
 * Rows open SavedVideoFragment, whose play, share and delete actions are checked together with the
 * list left after a delete.
 */
package app.download;

import static android.view.View.*;
import static in.vinit.glipshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import databinding.SavedSingleVideoBinding;
import in.vinit.glipshare.MainActivity;
import in.vinit.glipshare.R;

@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {
    /**
     * Folder the saved list reads, the same one the Instagram test expects downloads in.
     */
    private final File glip = new File(Environment.getExternalStorageDirectory(), "Download/Glip");

    @Test
    public void listsPlaysSharesAndDeletesAVideo() throws Exception {
        File clip = file("clip.mp4", 1000);
        MainActivity activity = start();
        BottomNavigationView bar = activity.findViewById(R.id.nav_bar);
        // The badge is forced on so the test can see that opening the saved tab clears it.
        bar.getOrCreateBadge(R.id.nav_saved).setVisible(true);
        SavedVideosFragment list = (SavedVideosFragment) open(activity, R.id.nav_saved);
        assertFalse(bar.getBadge(R.id.nav_saved).isVisible());
        assertEquals(GONE, list.binding.nothingFrame.getVisibility());
        assertEquals("clip.mp4", name(list.binding.recViewSavedVideos, 0));
        // The row click replaces the screen; idle() lets that fragment transaction run before
        // screen(activity) is read.
        row(list.binding.recViewSavedVideos, 0).performClick();
        idle();
        SavedSingleVideoBinding v = ((SavedVideoFragment) screen(activity)).binding;
        assertEquals(clip.getPath(), shadowOf(v.videoView).getVideoURIString());
        v.videoCard.performClick();
        assertTrue(v.videoView.isPlaying());
        assertEquals(GONE, v.btnPlay.getVisibility());
        v.videoCard.performClick();
        assertFalse(v.videoView.isPlaying());
        assertEquals(VISIBLE, v.btnPlay.getVisibility());

        v.btnShare.performClick();
        assertShares(activity, clip);

        // Deleting the only file returns to the list, which then shows its empty frame.
        v.btnDelete.performClick();
        idle();
        assertFalse(clip.exists());
        assertTrue(shows(activity, "Video deleted successfully"));
        assertEquals(VISIBLE, ((SavedVideosFragment) screen(activity)).binding.nothingFrame.getVisibility());
    }

    @Test
    public void listsMediaNewestFirst() throws Exception {
        MainActivity activity = start();
        SavedVideosFragment list = (SavedVideosFragment) open(activity, R.id.nav_saved);
        assertEquals(VISIBLE, list.binding.nothingFrame.getVisibility());

        // Times are in seconds: c.m4a (3000) is newest, then b.mp4 (2000) and a.mp4 (1000); n.txt
        // is newer still and the directory d.mp4 has a media name, yet both are left out, giving 3
        // rows.
        file("a.mp4", 1000);
        file("c.m4a", 3000);
        file("b.mp4", 2000);
        file("n.txt", 4000);
        new File(glip, "d.mp4").mkdir();
        // Leaving and reopening the tab makes the list read the folder again.
        open(activity, R.id.nav_search);
        RecyclerView rows = ((SavedVideosFragment) open(activity, R.id.nav_saved)).binding.recViewSavedVideos;
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("c.m4a", name(rows, 0));
        assertEquals("b.mp4", name(rows, 1));
        assertEquals("a.mp4", name(rows, 2));
        // Only the audio row shows the music icon.
        assertEquals(VISIBLE, row(rows, 0).findViewById(R.id.btn_music).getVisibility());
        assertEquals(GONE, row(rows, 1).findViewById(R.id.btn_music).getVisibility());
    }

    @Test
    public void audioPlaysMusicAndDeleteKeepsOthers() throws Exception {
        file("clip.mp4", 1000);
        File song = file("song.m4a", 2000);
        MainActivity activity = start();
        SavedVideosFragment list = (SavedVideosFragment) open(activity, R.id.nav_saved);
        // song.m4a is newer (2000 against 1000), so row 0 is the song.
        row(list.binding.recViewSavedVideos, 0).performClick();
        idle();
        SavedSingleVideoBinding v = ((SavedVideoFragment) screen(activity)).binding;
        assertEquals(VISIBLE, v.btnMusic.getVisibility());
        // The music animation only gets its composition after some delay; afterwards each tap
        // toggles the player and the animation together, while the play button stays gone for
        // audio even when paused.
        waitFor("music animation", () -> v.btnMusic.getComposition() != null);
        v.videoCard.performClick();
        assertTrue(v.videoView.isPlaying());
        assertTrue(v.btnMusic.isAnimating());
        v.videoCard.performClick();
        assertFalse(v.videoView.isPlaying());
        assertFalse(v.btnMusic.isAnimating());
        assertEquals(GONE, v.btnPlay.getVisibility());

        // Deleting the song leaves clip.mp4 as the only row.
        v.btnDelete.performClick();
        idle();
        assertFalse(song.exists());
        RecyclerView rows = ((SavedVideosFragment) screen(activity)).binding.recViewSavedVideos;
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("clip.mp4", name(rows, 0));
    }

    /**
     * mkdirs creates the folder on first use; the time is given in seconds and stored in
     * milliseconds, so 2000 becomes 2,000,000.
     */
    private File file(String name, long modified) throws Exception {
        glip.mkdirs();
        File file = new File(glip, name);
        Files.write(file.toPath(), new byte[] {1});
        file.setLastModified(modified * 1000);
        return file;
    }

    /**
     * Reads the file name shown in the given row.
     */
    private static String name(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tv_file_name)).getText().toString();
    }
}
