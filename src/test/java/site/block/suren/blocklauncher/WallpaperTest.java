/*
 * Robolectric tests of the wallpaper detail screen, opened either with an image_url extra or with
 * a special number. For the URL case a local HTTP server serves one picture read from the storage
 * folder, while special numbers resolve to objects of that folder's Special offers directory. The
 * tests check the shown picture, setting it as background (saved file, theme id, restarted home),
 * the download requests, the suggestion rows, a refused storage permission and the up button. The
 * server starts before each test and stops after it, so no test depends on another's server.
 */
package site.block.suren.blocklauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.block.suren.blocklauncher.TestSupport.assertShows;
import static site.block.suren.blocklauncher.TestSupport.click;
import static site.block.suren.blocklauncher.TestSupport.nextStarted;
import static site.block.suren.blocklauncher.TestSupport.waitUntil;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import site.block.suren.blocklauncher.Activity.MainActivity;
import site.block.suren.blocklauncher.Activity.WallPaperDetails;
import site.block.suren.blocklauncher.Utils.Constants;
import site.block.suren.blocklauncher.Utils.ImageSaver;
import site.block.suren.blocklauncher.Utils.PreferenceManger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * This bucket name also appears in the expected Firebase download URLs.
     */
    private static final String SPECIAL = "launcher-bucket.example/Special offers/";
    /** The special objects by their special number. */
    private static final String[] OBJECTS = {null, "IMG_2237.JPG", "Flower.JPG", "Jermuk_2.JPG",
            "Vayots Dzor province,Kechut.jpg", "Flower_2.png", "Flower_3.png"};
    /**
     * The served picture is special object 5, so the URL and special cases can be compared against
     * the same stored file.
     */
    private static final String PICTURE = SPECIAL + "Flower_2.png";

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void serveThePicture() throws Exception {
        TestSupport.resetGlide();
        // The body is the very file that storedColour(PICTURE) reads, so the saved wallpaper can
        // be compared with it.
        server = TestSupport.serve(200, Files.readAllBytes(Paths.get("stubs/storage", PICTURE)), "image/png");
    }

    @After
    public void stopServing() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    private WallPaperDetails open(Intent intent) {
        // setup() drives the activity through creation to a resumed, visible state, so its views
        // and its permission request exist.
        return Robolectric.buildActivity(WallPaperDetails.class, intent).setup().get();
    }

    private WallPaperDetails openImageUrl() {
        return open(new Intent().putExtra("image_url", TestSupport.url(server, "/picture.png")));
    }

    /** The download enqueued last, which must be the count-th one (the ids start at 0). */
    private DownloadManager.Request download(int count) {
        ShadowDownloadManager downloads = shadowOf(context.getSystemService(DownloadManager.class));
        // Checking the total first proves that exactly count downloads were made so far, not
        // merely that one exists.
        assertEquals(count, downloads.getRequestCount());
        return downloads.getRequest(count - 1);
    }

    /** The colour in the middle of the picture that set as background saved for the home. */
    private int savedWallpaperColour() {
        // The middle pixel of the saved file is compared with TestSupport.near rather than
        // equality.
        return TestSupport.middle(new ImageSaver(context).setFileName("wallpaper_block_launcher.png")
                .setDirectoryName("Block_Launcher").load());
    }

    @Test
    public void anImageUrlShowsThatPicture() throws Exception {
        assertShows(PICTURE, (ImageView) openImageUrl().findViewById(R.id.backdrop));
    }

    @Test
    public void setAsBackgroundSavesThePictureAndStartsTheImageHome() throws Exception {
        WallPaperDetails details = openImageUrl();
        click(details.findViewById(R.id.setAsBackground));
        // The test waits for the screen to finish before reading the saved file and the stored
        // theme id.
        waitUntil("the screen finishes", details::isFinishing);

        assertTrue(TestSupport.near(TestSupport.storedColour(PICTURE), savedWallpaperColour()));
        // Setting a background must switch the home to the picture theme.
        assertEquals(Constants.THEME_IMAGE, PreferenceManger.getTHemeId(context));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void setAsBackgroundWorksAgainOnASpecialPicture() throws Exception {
        // A URL picture is saved first, then special 1, so the final colour must be special 1's:
        // the second save replaces the first file.
        for (WallPaperDetails details : new WallPaperDetails[]{openImageUrl(), open(special(1))}) {
            click(details.findViewById(R.id.setAsBackground));
            waitUntil("the screen finishes", details::isFinishing);
        }
        assertTrue(TestSupport.near(TestSupport.storedColour(SPECIAL + OBJECTS[1]), savedWallpaperColour()));
    }

    @Test
    public void downloadEnqueuesTheImageUrl() {
        click(openImageUrl().findViewById(R.id.download));
        DownloadManager.Request request = download(1);
        assertEquals(TestSupport.url(server, "/picture.png"), shadowOf(request).getUri().toString());
        // A URL download always goes to the same fixed file name in Block_Launcher_Wallpaper.
        assertTrue(shadowOf(request).getDestination().toString()
                .endsWith("/Block_Launcher_Wallpaper/block_launcher_wallpapers.jpg"));
    }

    private Intent special(int number) {
        return new Intent().putExtra("special", true).putExtra("special_number", number);
    }

    @Test
    public void eachSpecialNumberShowsItsPicturesAndOpensItsSuggestions() throws Exception {
        // suggestions[n] holds the two special numbers shown on special n; index 0 stays unused
        // because numbers start at 1, e.g. special 3 suggests 1 and 4.
        int[][] suggestions = {null, {3, 4}, {5, 6}, {1, 4}, {1, 3}, {2, 6}, {2, 5}};
        for (int number = 1; number <= 6; number++) {
            WallPaperDetails details = open(special(number));
            assertEquals(View.VISIBLE, details.findViewById(R.id.ll_suggest).getVisibility());
            assertEquals(View.VISIBLE, details.findViewById(R.id.ll_bottom).getVisibility());
            assertShows(SPECIAL + OBJECTS[number], (ImageView) details.findViewById(R.id.backdrop));
            int[] rows = {R.id.rl_suggest_1, R.id.rl_suggest_2};
            for (int i = 0; i < 2; i++) {
                View row = details.findViewById(rows[i]);
                int suggested = suggestions[number][i];
                assertShows(SPECIAL + OBJECTS[suggested], (ImageView) row.findViewById(R.id.suggest_image));
                // Clicking a row opens that suggested special, seen in the extras of the started
                // intent.
                click(row);
                Intent started = nextStarted();
                assertTrue(started.getBooleanExtra("special", false));
                assertEquals(suggested, started.getIntExtra("special_number", 0));
            }
        }
    }

    @Test
    public void downloadOnASpecialNumberEnqueuesItsUrl() throws Exception {
        // Requests pile up across rounds, so special n's download is the n-th one, which
        // download(number) checks.
        for (int number = 1; number <= 6; number++) {
            click(open(special(number)).findViewById(R.id.download));
            // URLEncoder turns "/" into %2F and spaces into "+", which the replace makes %20, e.g.
            // "Special offers/Flower.JPG" becomes "Special%20offers%2FFlower.JPG".
            String object = URLEncoder.encode("Special offers/" + OBJECTS[number], "UTF-8").replace("+", "%20");
            assertEquals("https://firebasestorage.googleapis.com/v0/b/launcher-bucket.example/o/" + object
                    + "?alt=media&token=YOUR_DOWNLOAD_TOKEN", shadowOf(download(number)).getUri().toString());
            // The file name is the object name with only its last extension replaced by .jpg, e.g.
            // Flower_2.png becomes Flower_2.jpg.
            assertEquals(OBJECTS[number].replaceAll("\\.[^.]*$", ".jpg"),
                    shadowOf(download(number)).getDestination().getLastPathSegment());
        }
    }

    @Test
    public void aRefusedStoragePermissionDisablesDownload() {
        WallPaperDetails details = openImageUrl();
        // Opening the screen alone already asks for the write-storage permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        // The test answers the screen's request with code 112 as if the user denied it.
        details.onRequestPermissionsResult(112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You cannot download photos. Please consider granting it this permission",
                ShadowToast.getTextOfLatestToast());
        // After a refusal the download button no longer responds to clicks.
        assertFalse(details.findViewById(R.id.download).isClickable());
    }

    @Test
    public void upGoesBack() {
        WallPaperDetails details = openImageUrl();
        // The home menu item is the up arrow, which must finish the screen.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }
}
