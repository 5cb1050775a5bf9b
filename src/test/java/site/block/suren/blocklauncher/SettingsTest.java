/*
 * Tests the settings screens opened from the home. It covers the clock choice being saved and the
 * home restarted, the close icon acting as Back, and the sound switch reading and writing its
 * preference. It also covers the page link, the manifest's connectivity receiver, and clearTime.
 * Each check opens its screen on a freshly built home through TestSupport, so saved preferences
 * carry over within a test.
 */
package site.block.suren.blocklauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static site.block.suren.blocklauncher.TestSupport.click;
import static site.block.suren.blocklauncher.TestSupport.home;
import static site.block.suren.blocklauncher.TestSupport.nextStarted;
import static site.block.suren.blocklauncher.TestSupport.openScreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import site.block.suren.blocklauncher.Activity.MainActivity;
import site.block.suren.blocklauncher.NetworkManager.NetworkChangeReciever;
import site.block.suren.blocklauncher.Utils.PreferenceManger;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tappingAClockSavesItsStyleAndStartsTheHome() {
        // Analog comes first, so the second row proves a tap can set style 0 back.
        int[][] clocks = {{R.id.analog_clock, 1}, {R.id.digital_clock, 0}};
        for (int[] clock : clocks) {
            // A new home is used for each row, because the previous tap already asked for a
            // restart of the home.
            click(openScreen(home(), R.id.open_clock).findViewById(clock[0]));
            assertEquals(clock[1], PreferenceManger.getClockStyle(context));
            // nextStarted removes the intent it returns, so each row sees only its own restart.
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void theCloseIconActsAsBack() {
        MainActivity home = home();
        // The close icon must remove the screen just as Back does. The only idling is the one
        // inside click, so the pop must be applied by then.
        click(openScreen(home, R.id.open_clock).findViewById(R.id.close_image_view));
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.settings_container));
        assertFalse(home.isFinishing());
    }

    @Test
    public void theSoundSwitchShowsAndSavesTheSetting() {
        SwitchCompat sound = (SwitchCompat) openScreen(home(), R.id.open_general).findViewById(R.id.enableSound);
        // Sound starts enabled in a fresh application.
        assertTrue(sound.isChecked());
        click(sound);
        assertFalse(PreferenceManger.getSoundEnabled(context));

        // A second home reads the saved false value, so the switch must come up unchecked.
        sound = (SwitchCompat) openScreen(home(), R.id.open_general).findViewById(R.id.enableSound);
        assertFalse(sound.isChecked());
        click(sound);
        assertTrue(PreferenceManger.getSoundEnabled(context));
    }

    @Test
    public void theFacebookImageOpensThePage() {
        click(openScreen(home(), R.id.open_general).findViewById(R.id.facebookImage));
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The page address is compared exactly, as the data of a VIEW intent.
        assertEquals("https://www.facebook.com/sample.app.page/", started.getDataString());
    }

    @Test
    public void theRegisteredReceiverHandlesABroadcastWithNoNetwork() {
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The package manager is asked for receivers of the connectivity action, so the receiver
        // must be declared for it in the manifest.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(broadcast, 0);
        assertEquals(NetworkChangeReciever.class.getName(), receivers.get(0).activityInfo.name);
        // There is no active network, and there is no assertion, so the test passes as long as
        // onReceive throws nothing.
        TestSupport.setNetwork(-1);
        new NetworkChangeReciever().onReceive(context, broadcast);
    }

    @Test
    public void clearTimeResetsTheRemainingTimeAlone() {
        // Setting two other preferences first shows that clearTime touches only the remaining
        // time.
        PreferenceManger.setRemainingTime(context, "01:02:03");
        PreferenceManger.setSoundEnabled(context, false);
        PreferenceManger.setClockStyle(context, 1);
        assertEquals("01:02:03", PreferenceManger.getRemainingTime(context));

        PreferenceManger.clearTime(context);
        // The cleared time reads as zero hours, minutes and seconds.
        assertEquals("00:00:00", PreferenceManger.getRemainingTime(context));
        assertFalse(PreferenceManger.getSoundEnabled(context));
        assertEquals(1, PreferenceManger.getClockStyle(context));
    }
}
