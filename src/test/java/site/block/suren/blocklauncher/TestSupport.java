/*
 * Helpers that the Robolectric tests share. Helpers that act on views idle the main looper
 * afterwards, so posted work such as fragment transactions is done before the caller looks.
 * waitUntil goes further, alternating looper time with real sleeps so background threads for HTTP
 * or Glide can deliver. Colour checks compare middle pixels with a tolerance instead of demanding
 * exact equality.
 */
package site.block.suren.blocklauncher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import site.block.suren.blocklauncher.Activity.MainActivity;

/**
 * What the tests share: the home with a screen open, the network, waiting for the main looper and
 * background work, the colours that image views show, and a loopback HTTP server.
 */
final class TestSupport {

    /**
     * Drops Glide's process-wide instance, which would otherwise outlive the application that
     * Robolectric makes anew for each test and load nothing more.
     */
    static void resetGlide() throws ReflectiveOperationException {
        // tearDown is not public, so it is reached by reflection. It is static, hence the null
        // receiver.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    static MainActivity home() {
        // setup() runs create, start and resume, so the home's onCreate has read every preference
        // saved so far.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a home entry and returns the view of the screen that it shows. */
    static View openScreen(MainActivity home, int entry) {
        home.findViewById(entry).performClick();
        // The tap's fragment replace is committed asynchronously, and idling the main looper
        // applies it before the container is queried.
        shadowOf(getMainLooper()).idle();
        // Throws NullPointerException if the tap opened no screen.
        return home.getSupportFragmentManager().findFragmentById(R.id.settings_container).getView();
    }

    /** Makes the active network one of ConnectivityManager's types, or none for -1. */
    static void setNetwork(int type) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network is marked connected and available, with subtype 0.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Removes and returns the next started-activity intent not yet taken, or null when none is
     * left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        // Ten seconds of real time, not looper time, so a reply from another thread has wall-clock
        // time to arrive.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting until " + what);
            }
            // Advancing looper time by 20 ms fires due callbacks, and the short sleep lets other
            // threads post their results.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The colour in the middle of what the view shows, or 0 while it shows nothing. */
    static int shownColour(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A drawable with no intrinsic size, such as a plain colour, counts as showing nothing.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawing at the intrinsic size makes the middle pixel the middle of the picture, not of
        // the view.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return middle(bitmap);
    }

    static int middle(Bitmap bitmap) {
        // For a 30 by 40 bitmap this reads pixel (15, 20).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Whether two colours differ by no more than a 16-bit decode does in each channel. */
    static boolean near(int a, int b) {
        // For example, 0xFF336699 against 0xFF376599 differs by 4 in red, 1 in green and 0 in
        // blue, so the two count as near. Alpha must match exactly.
        return Math.abs(Color.red(a) - Color.red(b)) <= 8 && Math.abs(Color.green(a) - Color.green(b)) <= 8
                && Math.abs(Color.blue(a) - Color.blue(b)) <= 8 && Color.alpha(a) == Color.alpha(b);
    }

    /** The colour in the middle of an object in the storage stand-in's folder. */
    static int storedColour(String object) {
        // The path is relative to the working directory. A missing file makes decodeFile return
        // null, and middle then throws.
        return middle(BitmapFactory.decodeFile("stubs/storage/" + object));
    }

    /** Waits until the view shows the picture of an object in the storage stand-in's folder. */
    static void assertShows(String object, ImageView view) throws InterruptedException {
        int stored = storedColour(object);
        // The expected colour is read once, then the view is polled. A view still showing nothing
        // reads 0 and keeps the wait going until the timeout.
        waitUntil("the view shows " + object, () -> near(stored, shownColour(view)));
    }

    /** A loopback HTTP server that answers every request with the status and body; stop it after the test. */
    static HttpServer serve(int status, byte[] body, String contentType) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back, and binding to loopback
        // keeps the server off other interfaces.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // The body length is sent up front as a fixed Content-Length. With this API, a length
            // of 0 would instead select chunked encoding.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // With no executor set, requests are handled on the server's own thread, so replies arrive
        // while the test thread waits in waitUntil.
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        // Uses the literal loopback address with the port the system assigned.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
