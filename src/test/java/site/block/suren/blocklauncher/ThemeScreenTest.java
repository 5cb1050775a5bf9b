/*
 * Robolectric tests of the Theme screen, which each test opens from a fresh home activity through
 * TestSupport helpers. They cover the mobile-data warning and its three buttons, the colour
 * buttons that store a theme id and restart the home, and the category and special tiles that
 * start picture screens with extras. Each test sets the network type first, because opening the
 * screen decides from it whether to warn. nextStarted hands back the activities started since the
 * last call, one at a time, so each click is checked against exactly the intent it caused.
 */
package site.block.suren.blocklauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static site.block.suren.blocklauncher.TestSupport.assertShows;
import static site.block.suren.blocklauncher.TestSupport.click;
import static site.block.suren.blocklauncher.TestSupport.home;
import static site.block.suren.blocklauncher.TestSupport.nextStarted;
import static site.block.suren.blocklauncher.TestSupport.openScreen;
import static site.block.suren.blocklauncher.TestSupport.setNetwork;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import site.block.suren.blocklauncher.Activity.ImagesList;
import site.block.suren.blocklauncher.Activity.MainActivity;
import site.block.suren.blocklauncher.Activity.WallPaperDetails;
import site.block.suren.blocklauncher.Utils.PreferenceManger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeScreenTest {

    @Before
    public void forgetGlide() throws Exception {
        TestSupport.resetGlide();
    }

    /** Opens the Theme screen and returns the data warning it shows, or null. */
    private AlertDialog openWarning() {
        // The count taken before opening tells a newly shown warning apart from dialogs left by
        // earlier openings. An unchanged count yields null, which the tests use to prove that no
        // warning appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        openScreen(home(), R.id.open_themes);
        return ShadowDialog.getShownDialogs().size() == shown ? null : (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void mobileDataWarnsUntilDontShowAgain() {
        // On mobile data every opening of the screen warns until the user opts out.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // The positive button sends the user to the system Wi-Fi settings, seen as the action of
        // the started intent.
        click(openWarning().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());

        // The negative button only closes the warning, so the next opening must show it again.
        click(openWarning().getButton(DialogInterface.BUTTON_NEGATIVE));
        AlertDialog again = openWarning();
        assertTrue(again.isShowing());
        // The neutral button stops the warning for good: a later opening on mobile data shows no
        // dialog.
        click(again.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(null, openWarning());

        PreferenceManger.checkDataDialog(RuntimeEnvironment.getApplication(), false);
        // Neither Wi-Fi nor type -1, which matches no connection type, may show the warning.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        assertEquals(null, openWarning());
        setNetwork(-1);
        assertEquals(null, openWarning());
    }

    @Test
    public void eachColourButtonSavesItsIdAndReplacesTheHome() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Each pair is a button id and the theme id it must store: elegant 0, red 1, green 2.
        int[][] buttons = {{R.id.choose_elegant, 0}, {R.id.choose_red, 1}, {R.id.choose_green, 2}};
        for (int[] button : buttons) {
            // Each round needs a new home, since the pressed button finishes the one the screen
            // was opened from.
            MainActivity home = home();
            openScreen(home, R.id.open_themes).findViewById(button[0]).performClick();
            // The old home finishes and a new MainActivity starts, so the chosen theme is applied
            // by a restart.
            assertTrue(home.isFinishing());
            assertEquals(button[1], PreferenceManger.getTHemeId(home));
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void eachCategoryTileOpensItsPictures() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        View screen = openScreen(home(), R.id.open_themes);
        // The position in this array is the "id" extra ImagesList must receive, e.g. rl_sport is
        // at index 3 and must send 3.
        int[] tiles = {R.id.rl_winter, R.id.rl_christmas, R.id.rl_cars, R.id.rl_sport, R.id.rl_technology,
                R.id.rl_girls, R.id.rl_b_a_w, R.id.rl_city};
        for (int id = 0; id < tiles.length; id++) {
            screen.findViewById(tiles[id]).performClick();
            Intent started = nextStarted();
            assertEquals(ImagesList.class.getName(), started.getComponent().getClassName());
            assertEquals(id, started.getIntExtra("id", -1));
        }
    }

    @Test
    public void eachSpecialTileShowsItsPictureAndOpensItsNumber() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        View screen = openScreen(home(), R.id.open_themes);
        // Each row holds the tile to click, the image view inside it, and the storage object that
        // view must show.
        Object[][] tiles = {{R.id.rl_special_1, R.id.special_1_theme, "IMG_2237.JPG"},
                {R.id.rl_special_2, R.id.special_2_theme, "Flower.JPG"}};
        for (int number = 1; number <= 2; number++) {
            Object[] tile = tiles[number - 1];
            // The expected path is the object's place in the bucket, under the "Special offers"
            // folder.
            assertShows("YOUR_PROJECT_ID.appspot.com/Special offers/" + tile[2],
                    (ImageView) screen.findViewById((Integer) tile[1]));
            screen.findViewById((Integer) tile[0]).performClick();
            Intent started = nextStarted();
            assertEquals(WallPaperDetails.class.getName(), started.getComponent().getClassName());
            // Special tiles send "special" true plus a number that counts from 1, not from 0 as
            // the category ids do.
            assertTrue(started.getBooleanExtra("special", false));
            assertEquals(number, started.getIntExtra("special_number", 0));
        }
    }
}
