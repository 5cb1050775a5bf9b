/*
 * Checks that Utils.glideWithFirebase puts a stored object's picture into its view and leaves the
 * view for a missing object empty. The test runs under Robolectric with native graphics so that
 * decoded pixels are real and can be compared. Glide is reset before the test so each test's fresh
 * application gets a working loader.
 */
package site.block.suren.blocklauncher;

import static org.junit.Assert.assertNull;
import static site.block.suren.blocklauncher.TestSupport.assertShows;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import site.block.suren.blocklauncher.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideWithFirebaseTest {

    @Before
    public void forgetGlide() throws Exception {
        TestSupport.resetGlide();
    }

    @Test
    public void showsTheStoredObjectAndNothingForAMissingOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView missing = new ImageView(activity);
        ImageView stored = new ImageView(activity);
        // Fixed layout sizes give Glide a target size without a layout pass; otherwise the load
        // would wait for the view to be measured.
        missing.setLayoutParams(new ViewGroup.LayoutParams(60, 90));
        stored.setLayoutParams(new ViewGroup.LayoutParams(60, 90));
        FirebaseStorage storage = FirebaseStorage.getInstance();

        Utils.glideWithFirebase(activity, storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/none.jpg"), missing);
        Utils.glideWithFirebase(activity, storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/city.jpg"), stored);

        // Only the stored view is awaited. The missing one is checked afterwards and must still
        // have no drawable.
        assertShows("YOUR_PROJECT_ID.appspot.com/Categories/city.jpg", stored);
        assertNull(missing.getDrawable());
    }
}
