package in.vinit.glipshare;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.ArrayList;

import app.download.DownloadFragment;
import app.download.InstagramFragment;
import app.download.SavedStatusFragment;
import app.download.SavedVideosFragment;
import app.download.SearchFragment;

/**
 * The start: a bottom bar with one item per screen, each shown in the container. A link shared to
 * the app opens the Instagram screen when it is an Instagram link, else the YouTube link screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navBar = findViewById(R.id.nav_bar);
        navBar.setOnNavigationItemSelectedListener(item -> {
            show(screen(item.getItemId()));
            return true;
        });
        if (savedInstanceState != null) return;

        Intent intent = getIntent();
        String shared = Intent.ACTION_SEND.equals(intent.getAction()) ? intent.getStringExtra(Intent.EXTRA_TEXT) : null;
        if (shared == null) {
            show(new SearchFragment());
        } else if (shared.contains("instagram.com")) {
            InstagramFragment instagram = new InstagramFragment();
            instagram.setInitialUrl(shared);
            navBar.getMenu().findItem(R.id.nav_instagram).setChecked(true);
            show(instagram);
        } else {
            DownloadFragment download = new DownloadFragment();
            download.setInitialQuery(shared);
            navBar.getMenu().findItem(R.id.nav_download).setChecked(true);
            show(download);
        }
    }

    private Fragment screen(int itemId) {
        if (itemId == R.id.nav_download) return new DownloadFragment();
        if (itemId == R.id.nav_instagram) return new InstagramFragment();
        if (itemId == R.id.nav_saved) return new SavedVideosFragment();
        if (itemId == R.id.nav_status) {
            SavedStatusFragment statuses = new SavedStatusFragment();
            statuses.savedStatusVideoList.addAll(statusVideos());
            return statuses;
        }
        return new SearchFragment();
    }

    /** The screen is the primary navigation fragment, so Back pops its own back stack first. */
    private void show(Fragment screen) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, screen)
                .setPrimaryNavigationFragment(screen)
                .commit();
    }

    /**
     * The .mp4 files of WhatsApp's statuses folder, as Uris of their paths: the folder under
     * Android/media that newer WhatsApp versions use, or else the older one at the storage's top.
     */
    static ArrayList<Uri> statusVideos() {
        File storage = Environment.getExternalStorageDirectory();
        File folder = new File(storage, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        if (!folder.isDirectory()) folder = new File(storage, "WhatsApp/Media/.Statuses");
        ArrayList<Uri> videos = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".mp4")) videos.add(Uri.parse(file.getPath()));
        }
        return videos;
    }
}
