/*
 * Tests the status screen, which lists .mp4 files from WhatsApp status folders in external storage
 * and opens each one in a child fragment inside its own container. The file helper writes statuses
 * before or after the screen opens; the list reads them when it opens, so a tab switch reloads it.
 * Saving copies the status into Download/Glip and reports a failure when that folder is missing.
 */
package app.download;

import static android.view.View.*;
import static in.vinit.glipshare.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import databinding.StatusPreviewBinding;
import in.vinit.glipshare.MainActivity;
import in.vinit.glipshare.R;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * One status folder the list reads; the second test writes to WhatsApp/Media/.Statuses at the
     * storage root, so that location is read too.
     */
    private static final String NEW = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";

    @Test
    public void listsPlaysSharesAndSavesStatus() throws Exception {
        // PNG bytes, so the thumbnail decodes
        File video = file(NEW + "a.mp4", Files.readAllBytes(Paths.get("stubs/media/thumb.png")));
        // Passing null makes the helper create the folder, so saving has somewhere to write.
        File glip = file("Download/Glip", null);
        MainActivity activity = start();
        SavedStatusFragment list = (SavedStatusFragment) open(activity, R.id.nav_status);
        assertEquals(GONE, list.binding.nothingFrame.getVisibility());
        row(list.binding.recViewSavedVideos, 0).performClick();
        // The preview opens in the list's child fragment manager, not the activity's.
        StatusPreviewBinding v = opened(list);
        assertEquals(video.getPath(), shadowOf(v.videoView).getVideoURIString());
        waitFor("thumbnail", () -> v.ivThumbnail.getDrawable() != null);
        v.videoCard.performClick();
        assertTrue(v.videoView.isPlaying());
        assertEquals(GONE, v.btnPlay.getVisibility());
        assertEquals(GONE, v.ivThumbnail.getVisibility());
        v.videoCard.performClick();
        assertFalse(v.videoView.isPlaying());
        assertEquals(VISIBLE, v.btnPlay.getVisibility());

        v.btnShare.performClick();
        assertShares(activity, video);

        // The save button is GONE here, but performClick still runs its listener; the copy is
        // named "Whatsapp status <digits>.mp4" and has the same bytes as the source.
        assertEquals(GONE, v.btnSave.getVisibility());
        v.btnSave.performClick();
        waitForText(activity, "Status saved.");
        File[] saved = glip.listFiles();
        assertTrue(saved[0].getName().matches("Whatsapp status \\d+\\.mp4"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved[0].toPath()));

        // Back closes only the child preview, leaving the list as the activity's screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertNull(list.getChildFragmentManager().findFragmentById(R.id.container));
        assertSame(list, screen(activity));
    }

    @Test
    public void listsMp4sOfTheFolderThere() throws Exception {
        MainActivity activity = start();
        SavedStatusFragment list = (SavedStatusFragment) open(activity, R.id.nav_status);
        assertEquals(VISIBLE, list.binding.nothingFrame.getVisibility());

        // The .jpg is skipped, so only b.mp4 is counted.
        file("WhatsApp/Media/.Statuses/b.mp4", new byte[] {1});
        file("WhatsApp/Media/.Statuses/c.jpg", new byte[] {2});
        open(activity, R.id.nav_search);
        list = (SavedStatusFragment) open(activity, R.id.nav_status);
        assertEquals(1, list.binding.recViewSavedVideos.getAdapter().getItemCount());
    }

    @Test
    public void saveFailsWithoutGlipFolder() throws Exception {
        // No Glip folder is created here, so saving takes the failure path.
        file(NEW + "a.mp4", new byte[] {1});
        MainActivity activity = start();
        SavedStatusFragment list = (SavedStatusFragment) open(activity, R.id.nav_status);
        row(list.binding.recViewSavedVideos, 0).performClick();
        opened(list).btnSave.performClick();
        // the fallback snackbar is queued behind the first, and a GC leaves it be
        System.gc();
        waitForText(activity, "Unable to save status, but you can share it.");
    }

    private static StatusPreviewBinding opened(SavedStatusFragment list) {
        idle();
        return ((StatusSingleVideoFragment) list.getChildFragmentManager().findFragmentById(R.id.container)).binding;
    }

    /**
     * null means create the path as a directory; otherwise parent folders are created and the
     * bytes written.
     */
    private static File file(String path, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (bytes == null) file.mkdirs();
        else Files.write(Files.createDirectories(file.toPath().getParent()).resolve(file.getName()), bytes);
        return file;
    }
}
