/*
 * Tests MainActivity's navigation: it starts on search, each nav bar item shows its own fragment,
 * and a shared link opens the matching screen. An Instagram post link leads to InstagramFragment
 * holding the link as its initial URL, while a youtu.be link leads to DownloadFragment holding it
 * as its initial query.
 */
package in.vinit.glipshare;

import static in.vinit.glipshare.TestSupport.SERVER;
import static in.vinit.glipshare.TestSupport.open;
import static in.vinit.glipshare.TestSupport.screen;
import static in.vinit.glipshare.TestSupport.share;
import static in.vinit.glipshare.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.download.DownloadFragment;
import app.download.InstagramFragment;
import app.download.SavedStatusFragment;
import app.download.SavedVideosFragment;
import app.download.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnSearchAndShowsEachScreenFromTheNavBar() {
        // The tour visits every tab and ends back on search, so returning to a visited tab is
        // covered too.
        MainActivity activity = start();
        assertTrue(screen(activity) instanceof SearchFragment);
        assertTrue(open(activity, R.id.nav_download) instanceof DownloadFragment);
        assertTrue(open(activity, R.id.nav_instagram) instanceof InstagramFragment);
        assertTrue(open(activity, R.id.nav_status) instanceof SavedStatusFragment);
        assertTrue(open(activity, R.id.nav_saved) instanceof SavedVideosFragment);
        assertTrue(open(activity, R.id.nav_search) instanceof SearchFragment);
    }

    @Test
    public void sharedLinkOpensTheScreenForIt() {
        String post = SERVER.base + "instagram.com/p/CatReel01/";
        MainActivity instagram = start(share(post));
        assertEquals(post, ((InstagramFragment) screen(instagram)).getInitialUrl());

        // A YouTube short link goes to the download screen rather than the Instagram one.
        MainActivity youtube = start(share("https://youtu.be/abc"));
        assertEquals("https://youtu.be/abc", ((DownloadFragment) screen(youtube)).getInitialQuery());
    }
}
