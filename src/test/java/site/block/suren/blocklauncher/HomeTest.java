/*
 * Drives MainActivity under Robolectric through each saved preference: each theme's window
 * background, the image theme's wallpaper, each clock style, and each settings entry followed by
 * Back. Preferences are written to the application before home() builds a new activity, because
 * MainActivity reads them only in onCreate. Glide is reset first so image loads work in this
 * test's fresh application.
 */
package site.block.suren.blocklauncher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.block.suren.blocklauncher.TestSupport.home;
import static site.block.suren.blocklauncher.TestSupport.middle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import site.block.suren.blocklauncher.Activity.MainActivity;
import site.block.suren.blocklauncher.Fragment.ClockSettings;
import site.block.suren.blocklauncher.Fragment.FontsFragment;
import site.block.suren.blocklauncher.Fragment.GeneralSettings;
import site.block.suren.blocklauncher.Fragment.ThemeFragment;
import site.block.suren.blocklauncher.Utils.Constants;
import site.block.suren.blocklauncher.Utils.ImageSaver;
import site.block.suren.blocklauncher.Utils.PreferenceManger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetGlide() throws Exception {
        TestSupport.resetGlide();
    }

    @Test
    public void eachSavedThemeOpensTheHomeInItsStyle() {
        // Each row pairs a theme id with the colour its style should give windowBackground. A new
        // home is built for each row because the theme is read only at creation.
        int[][] themes = {{Constants.THEME_DEFAULT, R.color.elegant_background},
                {Constants.THEME_SUNNY_RED, R.color.red_background},
                {Constants.THEME_SIMPLY_GREEN, R.color.green_background}};
        for (int[] theme : themes) {
            PreferenceManger.setThemeId(context, theme[0]);
            TypedValue background = new TypedValue();
            // With resolveRefs set to true the attribute is followed down to the colour, so
            // background.data holds the ARGB value itself.
            home().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
            assertEquals(context.getColor(theme[1]), background.data);
        }
    }

    @Test
    public void theImageThemeShowsTheSavedPictureBehindTheHome() {
        // A solid colour lets one middle pixel stand for the whole picture after its round trip
        // through the PNG file.
        Bitmap picture = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF336699);
        // Uses the same names MainActivity loads, so this writes the very file the home will read.
        new ImageSaver(context).setFileName("wallpaper_block_launcher.png")
                .setDirectoryName("Block_Launcher").save(picture);
        PreferenceManger.setThemeId(context, Constants.THEME_IMAGE);

        // The cast holds only because the image theme found the file; otherwise the background
        // would be the theme's own.
        BitmapDrawable background = (BitmapDrawable) home().findViewById(R.id.home_root).getBackground();
        assertEquals(0xFF336699, middle(background.getBitmap()));
    }

    @Test
    public void eachClockStyleShowsItsClockAndHidesTheOther() {
        // Nothing is saved yet in this fresh application, so the default must show the digital
        // clock.
        MainActivity digital = home();
        assertEquals(View.VISIBLE, digital.findViewById(R.id.home_digital_clock).getVisibility());
        assertEquals(View.GONE, digital.findViewById(R.id.home_analog_clock).getVisibility());

        PreferenceManger.setClockStyle(context, 1);
        MainActivity analog = home();
        assertEquals(View.VISIBLE, analog.findViewById(R.id.home_analog_clock).getVisibility());
        assertEquals(View.GONE, analog.findViewById(R.id.home_digital_clock).getVisibility());
    }

    @Test
    public void eachEntryShowsItsScreenAndBackReturnsHome() {
        MainActivity home = home();
        Object[][] entries = {{R.id.open_themes, ThemeFragment.class}, {R.id.open_clock, ClockSettings.class},
                {R.id.open_general, GeneralSettings.class}, {R.id.open_fonts, FontsFragment.class}};
        // One home serves all four entries, so each round must leave the container empty.
        // Otherwise the next replace would run over a leftover screen.
        for (Object[] entry : entries) {
            View screen = TestSupport.openScreen(home, (Integer) entry[0]);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.settings_container);
            assertTrue(((Class<?>) entry[1]).isInstance(shown));
            assertTrue(screen.isShown());

            // The back-stack pop is applied through the main looper, so the looper is idled before
            // the container is checked.
            home.onBackPressed();
            shadowOf(getMainLooper()).idle();
            assertNull(home.getSupportFragmentManager().findFragmentById(R.id.settings_container));
            // Back was consumed by the back stack, so the activity itself stays open.
            assertFalse(home.isFinishing());
        }
    }
}
