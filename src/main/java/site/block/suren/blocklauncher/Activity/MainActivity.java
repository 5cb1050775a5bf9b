/*
 * Builds the home screen from saved preferences. The theme id chooses the style and, for the image
 * theme, a stored wallpaper, and the clock style chooses which clock is visible. Four entry
 * buttons share one listener that swaps a settings fragment into settings_container and pushes
 * that swap on the back stack. Back therefore removes the screen and returns to the home instead
 * of finishing the activity.
 */
package site.block.suren.blocklauncher.Activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import site.block.suren.blocklauncher.Fragment.ClockSettings;
import site.block.suren.blocklauncher.Fragment.FontsFragment;
import site.block.suren.blocklauncher.Fragment.GeneralSettings;
import site.block.suren.blocklauncher.Fragment.ThemeFragment;
import site.block.suren.blocklauncher.R;
import site.block.suren.blocklauncher.Utils.Constants;
import site.block.suren.blocklauncher.Utils.ImageSaver;
import site.block.suren.blocklauncher.Utils.PreferenceManger;
import site.block.suren.blocklauncher.Utils.Utils;

/**
 * The home: the clock in the saved style, in the saved theme, and the entries to the settings
 * screens, which are shown over it and put on the back stack.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeId = PreferenceManger.getTHemeId(this);
        // The theme must be applied before super.onCreate and setContentView; otherwise the views
        // are inflated with the manifest's theme instead of the saved one.
        setTheme(Utils.themeStyle(themeId));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (themeId == Constants.THEME_IMAGE) {
            // These are the file and folder names the wallpaper is saved under. When the file is
            // missing or unreadable, load returns null and the theme's own background stays.
            Bitmap wallpaper = new ImageSaver(this).setFileName("wallpaper_block_launcher.png")
                    .setDirectoryName("Block_Launcher").load();
            if (wallpaper != null) {
                findViewById(R.id.home_root).setBackground(new BitmapDrawable(getResources(), wallpaper));
            }
        }

        // Only style 1 means analog. Any other stored value, the unsaved default included, shows
        // the digital clock.
        boolean analog = PreferenceManger.getClockStyle(this) == 1;
        findViewById(R.id.home_analog_clock).setVisibility(analog ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_digital_clock).setVisibility(analog ? View.GONE : View.VISIBLE);

        OpenScreen openScreen = new OpenScreen();
        findViewById(R.id.open_themes).setOnClickListener(openScreen);
        findViewById(R.id.open_clock).setOnClickListener(openScreen);
        findViewById(R.id.open_general).setOnClickListener(openScreen);
        findViewById(R.id.open_fonts).setOnClickListener(openScreen);
    }

    /**
     * One instance serves all four entries and tells them apart by the clicked view's id.
     */
    private class OpenScreen implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Fragment screen;
            switch (v.getId()) {
                case R.id.open_themes:
                    screen = new ThemeFragment();
                    break;
                case R.id.open_clock:
                    screen = new ClockSettings();
                    break;
                case R.id.open_general:
                    screen = new GeneralSettings();
                    break;
                // open_fonts lands here, and so would any other view given this listener.
                default:
                    screen = new FontsFragment();
                    break;
            }
            // replace drops whatever screen is showing, so the container holds at most one
            // settings screen. addToBackStack(null) lets Back undo exactly this transaction.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, screen)
                    .addToBackStack(null)
                    .commit();
        }
    }
}
