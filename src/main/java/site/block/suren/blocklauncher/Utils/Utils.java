/*
 * Maps theme ids to style resources, and loads Firebase Storage objects into image views through
 * Glide.
 */
package site.block.suren.blocklauncher.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import site.block.suren.blocklauncher.R;

public class Utils {

    /**
     * The style of a theme id of Constants. THEME_IMAGE keeps the default style; the home shows the
     * saved picture behind it.
     */
    public static int themeStyle(int id) {
        switch (id) {
            case Constants.THEME_SUNNY_RED:
                return R.style.Theme_SunnyRed;
            case Constants.THEME_SIMPLY_GREEN:
                return R.style.Theme_SimplyGreen;
            // Every id other than the two above, THEME_IMAGE included, gets the Elegant style.
            default:
                return R.style.Theme_Elegant;
        }
    }

    /**
     * Applies the theme's style to the activity and finishes it, so that the MainActivity the
     * caller starts next, which reads the saved id, replaces it.
     */
    public static void changeToTheme(Activity activity, int id) {
        activity.setTheme(themeStyle(id));
        activity.finish();
    }

    public static void glideWithFirebase(Context context, StorageReference reference, ImageView view) {
        // FirebaseImageLoader lets Glide fetch the bytes through the storage reference rather than
        // a URL. The load is asynchronous, so the view shows the picture only later.
        Glide.with(context).using(new FirebaseImageLoader()).load(reference).into(view);
    }
}
