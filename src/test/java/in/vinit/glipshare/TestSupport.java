package in.vinit.glipshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import servers.StubServer;

/** Starts the app under Robolectric against the stub server, and waits on and looks into its screens. */
public final class TestSupport {
    public static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0, Paths.get("stubs/catalog.tsv"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("api.youtube", SERVER.base + "youtube/v3/");
        System.setProperty("api.suggest", SERVER.base + "complete/");
        System.setProperty("api.oembed", SERVER.base + "oembed");
        System.setProperty("api.downloader", SERVER.base + "downloader/");
        System.setProperty("api.thumbnails", SERVER.base);
    }

    private TestSupport() {
    }

    public static MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    public static MainActivity start(Intent intent) {
        // Robolectric drops the main looper's queue between tests, so a snackbar of an earlier test
        // never times out and would hold new ones back, and one queued behind it would show next.
        Object snackbars = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                TestSupport.class.getClassLoader(), "com.google.android.material.snackbar.SnackbarManager"),
                "getInstance");
        ReflectionHelpers.setField(snackbars, "currentSnackbar", null);
        ReflectionHelpers.setField(snackbars, "nextSnackbar", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** A text shared to the app, as another app shares it. */
    public static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    /** Selects a bottom bar item, as a tap on it does, and returns the screen it shows. */
    public static Fragment open(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_bar)).setSelectedItemId(itemId);
        idle();
        return screen(activity);
    }

    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs what the main looper has due, letting its clock move on a little. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until condition holds, while the app's other threads and the server work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Whether a shown view, a snackbar's among them, has this text. */
    public static boolean shows(MainActivity activity, String text) {
        return hasText(activity.getWindow().getDecorView(), text);
    }

    public static void waitForText(MainActivity activity, String text) {
        waitFor('"' + text + '"', () -> shows(activity, text));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Makes an embedded YouTube player ready and returns its WebView, whose last loaded url shows
     * the player's last command. The player starts on the connectivity broadcast that a device
     * sends, and this plays the iframe page's part, which no JavaScript runs here to play.
     */
    public static WebView readyPlayer(MainActivity activity, YouTubePlayerView player) {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        WebView web = webView(player);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        idle();
        return web;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = webView(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    /** Answers the request that came in on c as the stub server answers path; the caller then closes c. */
    public static void answer(Socket c, String path) throws IOException {
        c.getOutputStream().write(("HTTP/1.1 200 OK\r\n\r\n" + new String(new URL(SERVER.base + path)
                .openStream().readAllBytes(), UTF_8)).getBytes(UTF_8));
        c.shutdownOutput();
    }

    /** Checks a download request: the stub server's media file, its title, and its name in Download/Glip. */
    public static void assertRequest(DownloadManager.Request request, String file, String title, String name) {
        assertEquals(SERVER.base + "media/" + file, shadowOf(request).getUri().toString());
        assertEquals(title, shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().getPath().replace("//", "/").endsWith("/Download/Glip/" + name));
    }

    /** Checks that the activity started a "Share using" chooser that sends the file. */
    public static void assertShares(MainActivity activity, File file) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND + " " + file.getPath(), send.getAction() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The row at position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
