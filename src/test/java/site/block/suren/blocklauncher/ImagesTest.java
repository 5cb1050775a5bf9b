/*
 * Tests the picture pages. It checks that ImagesList builds each category's URL and tab titles,
 * and that LatestImages fills its grid from a JSON reply and opens a wallpaper on tap. It also
 * checks that the grid stays empty on no hits, unusable hits and server errors, and that the page
 * loads again after being recreated. Replies come from a loopback server made for each case. Each
 * case polls the main looper until the fragment hides its spinner.
 */
package site.block.suren.blocklauncher;

import static org.junit.Assert.assertEquals;
import static site.block.suren.blocklauncher.TestSupport.nextStarted;
import static site.block.suren.blocklauncher.TestSupport.serve;
import static site.block.suren.blocklauncher.TestSupport.url;
import static site.block.suren.blocklauncher.TestSupport.waitUntil;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import site.block.suren.blocklauncher.Activity.ImagesList;
import site.block.suren.blocklauncher.Activity.WallPaperDetails;
import site.block.suren.blocklauncher.Fragment.LatestImages;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    @Before
    public void forgetGlide() throws Exception {
        TestSupport.resetGlide();
    }

    @Test
    public void eachCategoryBuildsItsQueryInEachPage() throws Exception {
        // Indexed like ImagesList's QUERIES, by the id extra.
        String[] queries = {"q=winter&", "q=christmas&", "q=cars&", "q=sports&", "q=technology&", "q=girls&",
                "q=black+white&", "q=city&"};
        String[] choices = {"order=latest&", "order=popular&", "editors_choice=true&"};
        String[] titles = {"Latest", "Popular", "Editor's choice"};
        // Reads the URL the fragment was built with from its private field, because the page under
        // test is never attached or run.
        Field url = LatestImages.class.getDeclaredField("mFinalURL");
        url.setAccessible(true);
        // Every category is checked against every page: 8 by 3 URLs and titles.
        for (int id = 0; id < queries.length; id++) {
            // Created only, so that no page asks the real server.
            ImagesList list = Robolectric.buildActivity(ImagesList.class, new Intent().putExtra("id", id)).create().get();
            FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.images_pager)).getAdapter();
            assertEquals(choices.length, pages.getCount());
            for (int page = 0; page < choices.length; page++) {
                // For id 0 and page 2, the expected URL is the winter query followed by the
                // editor's-choice flag, in the same fixed order ImagesList concatenates its
                // pieces.
                assertEquals("https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&" + queries[id]
                        + "image_type=photo&orientation=vertical&" + choices[page]
                        + "per_page=80&response_group=high_resolution", url.get(pages.getItem(page)));
                assertEquals(titles[page], pages.getPageTitle(page));
            }
        }
    }

    /**
     * Shows LatestImages over a loopback server that answers status and body, once it has hidden
     * its spinner; recreated shows it once more as rotation or a restored process does.
     */
    private GridView gridFor(int status, String body, boolean recreated) throws Exception {
        // The server is stopped in finally, after the fragment has loaded, so it never lingers
        // into another test.
        HttpServer server = serve(status, body.getBytes(StandardCharsets.UTF_8), "application/json");
        try {
            ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
            // commitNow attaches the fragment at once, so its views, including the spinner, exist
            // on the next line.
            screen.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new LatestImages(url(server, "/api"))).commitNow();
            View spinner = screen.get().findViewById(R.id.progress_images_);
            // The spinner's hiding is taken as the end of the request, whether it succeeded or
            // failed.
            waitUntil("the spinner is hidden", () -> spinner.getVisibility() == View.GONE);
            if (recreated) {
                // recreate() destroys and rebuilds the activity, and the restored LatestImages
                // must fetch again while the server is still running.
                View again = screen.recreate().get().findViewById(R.id.progress_images_);
                waitUntil("the recreated spinner is hidden", () -> again.getVisibility() == View.GONE);
            }
            // After a recreation, screen.get() returns the rebuilt activity, so the grid is read
            // from the restored page.
            return (GridView) screen.get().findViewById(R.id.gridViewLatest);
        } finally {
            server.stop(0);
        }
    }

    private GridView gridFor(String json) throws Exception {
        return gridFor(200, json, false);
    }

    @Test
    public void hitsFillTheGridAndATapOpensTheWallpaper() throws Exception {
        // Only the count and order of the webformatURL values matter here.
        GridView grid = gridFor("{\"hits\":[{\"webformatURL\":\"http://127.0.0.1:9/a.jpg\"},"
                + "{\"webformatURL\":\"http://127.0.0.1:9/b.jpg\"},{\"webformatURL\":\"http://127.0.0.1:9/c.jpg\"}]}");
        assertEquals(3, grid.getCount());

        // Tapping position 1 must open the second hit's URL.
        grid.performItemClick(null, 1, 1);
        Intent started = nextStarted();
        assertEquals(WallPaperDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/b.jpg", started.getStringExtra("image_url"));
    }

    @Test
    public void noHitsOrABadHitLeaveTheGridEmpty() throws Exception {
        assertEquals(0, gridFor("{\"hits\":[]}").getCount());
        // A hit without webformatURL is expected to add no cell.
        assertEquals(0, gridFor("{\"hits\":[{\"previewURL\":\"http://127.0.0.1:9/a.jpg\"}]}").getCount());
    }

    @Test
    public void aServerErrorHidesTheSpinnerAndSaysSo() throws Exception {
        assertEquals(0, gridFor(400, "[ERROR 400] Invalid or missing API key", false).getCount());
        assertEquals(0, gridFor(500, "{\"error\":\"unavailable\"}", false).getCount());
        // Only the latest toast is read, which is the one raised after the 500 reply.
        assertEquals("Could not load the pictures. Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedPageLoadsItsHitsAgain() throws Exception {
        // The single hit must show again after the rebuilt page reloads.
        assertEquals(1, gridFor(200, "{\"hits\":[{\"webformatURL\":\"http://127.0.0.1:9/a.jpg\"}]}", true).getCount());
    }
}
