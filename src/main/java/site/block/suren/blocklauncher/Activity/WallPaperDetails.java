/*
 * Shows one wallpaper full screen and lets the user set it as the launcher background or download
 * it. onCreate reads the launching Intent: a plain wallpaper arrives as an image URL loaded with
 * Glide, while a special one arrives as a number whose cases 1 to 6 pick a Firebase Storage image
 * and two suggestion tiles, each tile starting a fresh instance of this activity with another
 * number. The chosen source is kept in mImageURL or mImageReference, which the SetAsBackground
 * listener reads to fetch a bitmap off the main thread. The download button maps the same number
 * to an HTTPS URL and hands it to downloadFile, and a storage-permission denial disables that
 * button.
 */
package site.block.suren.blocklauncher.Activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.concurrent.ExecutionException;

import site.block.suren.blocklauncher.R;
import site.block.suren.blocklauncher.Utils.Constants;
import site.block.suren.blocklauncher.Utils.ImageSaver;
import site.block.suren.blocklauncher.Utils.PreferenceManger;
import site.block.suren.blocklauncher.Utils.Utils;

/**
 * Reads all of its input from the starting Intent: the boolean extra special, the int extra
 * special_number and the string extra image_url.
 */
public class WallPaperDetails extends AppCompatActivity {
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult; a result with any other code is ignored there.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;
    /**
     * Set only on the non-special path; it stays null for special wallpapers, where downloads go
     * by number and SetAsBackground uses mImageReference.
     */
    private String mImageURL;
    /**
     * The storage object shown as the backdrop of a special wallpaper, which has no mImageURL.
     */
    private StorageReference mImageReference;
    /**
     * Written by the SetAsBackground worker thread and read back in onPostExecute on the main
     * thread; null until a load succeeds.
     */
    private Bitmap mShareBitmap;
    /**
     * Kept as a field so the permission callback, which runs after onCreate has returned, can grey
     * it out and make it unclickable.
     */
    private AppCompatButton downLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_details);
        // The permission request is asynchronous: onCreate goes on building the screen, and the
        // user's answer arrives later in onRequestPermissionsResult.
        boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        }
        // The ad is requested on every visit, special or plain, whatever the permission outcome.
        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adViewNativeSmall);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // The translucent status bar is applied only from Lollipop up; older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar_event_detail);
        setSupportActionBar(toolbar);
        // Enables the up arrow, which onOptionsItemSelected turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ImageView backdrop = (ImageView) findViewById(R.id.backdrop);
        final RelativeLayout relativeLayout_1 = (RelativeLayout) findViewById(R.id.rl_suggest_1);
        final RelativeLayout relativeLayout_2 = (RelativeLayout) findViewById(R.id.rl_suggest_2);
        // Both tiles use the same inner id, so each lookup is scoped to its own RelativeLayout to
        // get two different ImageViews.
        final ImageView suggest_images_1 = (ImageView) relativeLayout_1.findViewById(R.id.suggest_image);
        final ImageView suggest_images_2 = (ImageView) relativeLayout_2.findViewById(R.id.suggest_image);
        final AppCompatButton setAsBackground = (AppCompatButton) findViewById(R.id.setAsBackground);
        downLoad = (AppCompatButton) findViewById(R.id.download);
        TextView photo_title = (TextView) findViewById(R.id.photo_title);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        LinearLayout linearLayout_suggest = (LinearLayout) findViewById(R.id.ll_suggest);

        FirebaseStorage storage = FirebaseStorage.getInstance();
        // Building these references fetches nothing; an image is loaded only when a case below
        // passes its reference to Utils.glideWithFirebase.
        final StorageReference special_storageRef_1 = storage.getReferenceFromUrl("gs://launcher-bucket.example/Special offers/IMG_2237.JPG");
        final StorageReference special_storageRef_2 = storage.getReferenceFromUrl("gs://launcher-bucket.example/Special offers/Flower.JPG");
        final StorageReference special_storageRef_1_suggest_1 = storage.getReferenceFromUrl("gs://launcher-bucket.example/Special offers/Jermuk_2.JPG");
        final StorageReference special_storageRef_1_suggest_2 = storage.getReferenceFromUrl("gs://launcher-bucket.example/Special offers/Vayots Dzor province,Kechut.jpg");
        final StorageReference special_storageRef_2_suggest_1 = storage.getReferenceFromUrl("gs://launcher-bucket.example/Special offers/Flower_2.png");
        final StorageReference special_storageRef_2_suggest_2 = storage.getReferenceFromUrl("gs://launcher-bucket.example/Special offers/Flower_3.png");


        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_wallpaper);
        // Final so the download listener below can read special_number from it at click time.
        final Intent intent = getIntent();
        // A missing extra counts as false, so a caller that sends only image_url gets the plain
        // path.
        boolean special = intent.getBooleanExtra("special", false);
        if (special) {
            // Special wallpapers show the suggestion row and the bottom bar; the plain path leaves
            // their visibility as the layout sets it.
            linearLayout_suggest.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            // Cases 1 and 2 are the main specials, 3 and 4 the suggestions of 1, and 5 and 6 the
            // suggestions of 2. Each screen shows the other two members of its group in the tiles
            // and links to them; for example 3 shows 1 and 4 and its tiles open 1 and 4. A missing
            // number means 1; a value outside 1 to 6 matches no case, so nothing loads and the
            // progress bar stays visible.
            int num = intent.getIntExtra("special_number", 1);
            switch (num) {
                case 1:
                    // The backdrop and mImageReference get the same reference, so SetAsBackground
                    // can fetch exactly this image again as a bitmap.
                    Utils.glideWithFirebase(this, special_storageRef_1, backdrop);
                    mImageReference = special_storageRef_1;
                    photo_title.setText("Armenia,Jermuk. By Jane Doe");
                    // An empty title leaves the toolbar showing only the up arrow over the image.
                    getSupportActionBar().setTitle("");
                    progressBar.setVisibility(View.GONE);
                    Utils.glideWithFirebase(this, special_storageRef_1_suggest_1, suggest_images_1);
                    Utils.glideWithFirebase(this, special_storageRef_1_suggest_2, suggest_images_2);
                    // Opens a new instance of this screen as special 3, whose own tiles lead back
                    // to 1 and on to 4.
                    relativeLayout_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 3);
                            startActivity(intent);
                        }
                    });

                    relativeLayout_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 4);

                            startActivity(intent);
                        }
                    });
                    break;

                case 2:

                    // Mirrors case 1 for the second group, whose suggestions are 5 and 6.
                    Utils.glideWithFirebase(this, special_storageRef_2, backdrop);
                    mImageReference = special_storageRef_2;
                    photo_title.setText("By John Roe");
                    getSupportActionBar().setTitle("");
                    progressBar.setVisibility(View.GONE);
                    Utils.glideWithFirebase(this, special_storageRef_2_suggest_1, suggest_images_1);
                    Utils.glideWithFirebase(this, special_storageRef_2_suggest_2, suggest_images_2);

                    relativeLayout_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 5);
                            startActivity(intent);
                        }
                    });

                    relativeLayout_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 6);
                            startActivity(intent);
                        }
                    });
                    break;


                case 3:
                    // Suggestion 1 of special 1 becomes the backdrop, and the tiles now show
                    // special 1 and the other suggestion, number 4.
                    Utils.glideWithFirebase(this, special_storageRef_1_suggest_1, backdrop);
                    mImageReference = special_storageRef_1_suggest_1;
                    photo_title.setText("Armenia,Jermuk. By Jane Doe");
                    getSupportActionBar().setTitle("");
                    progressBar.setVisibility(View.GONE);
                    Utils.glideWithFirebase(this, special_storageRef_1, suggest_images_1);
                    Utils.glideWithFirebase(this, special_storageRef_1_suggest_2, suggest_images_2);
                    relativeLayout_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 1);
                            startActivity(intent);
                        }
                    });

                    relativeLayout_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 4);
                            startActivity(intent);
                        }
                    });


                    break;
                case 4:
                    Utils.glideWithFirebase(this, special_storageRef_1_suggest_2, backdrop);
                    mImageReference = special_storageRef_1_suggest_2;

                    // No photo_title text is set in cases 4 to 6, so the TextView keeps whatever
                    // the layout gives it.
                    getSupportActionBar().setTitle("");
                    progressBar.setVisibility(View.GONE);
                    Utils.glideWithFirebase(this, special_storageRef_1, suggest_images_1);
                    Utils.glideWithFirebase(this, special_storageRef_1_suggest_1, suggest_images_2);
                    relativeLayout_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 1);
                            startActivity(intent);
                        }
                    });

                    relativeLayout_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 3);
                            startActivity(intent);
                        }
                    });
                    break;
                case 5:
                    Utils.glideWithFirebase(this, special_storageRef_2_suggest_1, backdrop);
                    mImageReference = special_storageRef_2_suggest_1;
                    getSupportActionBar().setTitle("");
                    progressBar.setVisibility(View.GONE);
                    Utils.glideWithFirebase(this, special_storageRef_2, suggest_images_1);
                    Utils.glideWithFirebase(this, special_storageRef_2_suggest_2, suggest_images_2);

                    relativeLayout_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 2);
                            startActivity(intent);
                        }
                    });

                    relativeLayout_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 6);
                            startActivity(intent);
                        }
                    });
                    break;
                case 6:
                    Utils.glideWithFirebase(this, special_storageRef_2_suggest_2, backdrop);
                    mImageReference = special_storageRef_2_suggest_2;
                    getSupportActionBar().setTitle("");
                    progressBar.setVisibility(View.GONE);
                    Utils.glideWithFirebase(this, special_storageRef_2, suggest_images_1);
                    Utils.glideWithFirebase(this, special_storageRef_2_suggest_1, suggest_images_2);
                    relativeLayout_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 2);
                            startActivity(intent);
                        }
                    });
                    relativeLayout_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WallPaperDetails.this, WallPaperDetails.class);
                            intent.putExtra("special", true);
                            intent.putExtra("special_number", 5);
                            startActivity(intent);
                        }
                    });
                    break;
            }

        }
        else{
            getSupportActionBar().setTitle("");
            // Stored for SetAsBackground and for download case 188, the two later users of the
            // plain wallpaper's source.
            mImageURL = intent.getStringExtra("image_url");
            Glide.with(this).load(mImageURL).into(backdrop);
            // Glide loads asynchronously, so the progress bar is hidden once the request is
            // started, not when the image is shown.
            progressBar.setVisibility(View.GONE);
        }

        // Shared by both paths; the listener prefers mImageReference and falls back to mImageURL
        // when that reference is null.
        setAsBackground.setOnClickListener(new SetAsBackground());
        downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 188 is the default when the Intent has no special_number, as on the plain path,
                // and it downloads mImageURL. Each of 1 to 6 downloads the HTTPS form of the same
                // storage object that the onCreate case with that number displays.
                int num = intent.getIntExtra("special_number", 188);

                switch (num){
                    case 1:
                        // Every case passes an empty description and a bare name to which
                        // downloadFile appends .jpg, e.g. IMG_2237 is saved as IMG_2237.jpg.
                        String url_1="https://firebasestorage.googleapis.com/v0/b/launcher-bucket.example/o/Special%20offers%2FIMG_2237.JPG?alt=media&token=YOUR_DOWNLOAD_TOKEN";
                        downloadFile(url_1,"","IMG_2237");
                        break;
                    case 2:
                        String url_2="https://firebasestorage.googleapis.com/v0/b/launcher-bucket.example/o/Special%20offers%2FFlower.JPG?alt=media&token=YOUR_DOWNLOAD_TOKEN";
                        downloadFile(url_2,"","Flower");
                        break;
                    case 3:
                        String url_3="https://firebasestorage.googleapis.com/v0/b/launcher-bucket.example/o/Special%20offers%2FJermuk_2.JPG?alt=media&token=YOUR_DOWNLOAD_TOKEN";
                        downloadFile(url_3,"","Jermuk_2");
                        break;
                    case 4:
                        String url_4="https://firebasestorage.googleapis.com/v0/b/launcher-bucket.example/o/Special%20offers%2FVayots%20Dzor%20province%2CKechut.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN";
                        downloadFile(url_4,"","Vayots Dzor province,Kechut");
                        break;
                    case 5:
                        String url_5="https://firebasestorage.googleapis.com/v0/b/launcher-bucket.example/o/Special%20offers%2FFlower_2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
                        downloadFile(url_5,"","Flower_2");
                        break;
                    case 6:
                        String url_6="https://firebasestorage.googleapis.com/v0/b/launcher-bucket.example/o/Special%20offers%2FFlower_3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
                        downloadFile(url_6,"","Flower_3");
                        break;
                    case 188:
                        // As the last case it needs no break; a number that matches no case
                        // downloads nothing.
                        downloadFile(mImageURL,"","block_launcher_wallpapers");
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // An empty grantResults, which Android delivers when the request is cancelled, is
                // handled like a denial; a grant needs no action.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "You cannot download photos. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    // Greys the button and stops clicks; nothing in this class turns it back on,
                    // so it stays off until the activity is created again.
                    downLoad.setClickable(false);
                    downLoad.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items, so the toolbar carries only the up arrow.
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
                onBackPressed();
        }
        // Returns true for every item, handled or not, so selections are treated as consumed here.
        return true;
    }

    /**
     * Loads the backdrop, from mImageURL or the special wallpaper's mImageReference, as a full
     * bitmap in the background, saves it as Block_Launcher/wallpaper_block_launcher.png, switches
     * the theme id to 3 and restarts MainActivity.
     */
    private class SetAsBackground implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // A new AsyncTask is built per click, since one AsyncTask instance can be executed
            // only once.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    // Gives this worker thread a Looper, so code run here that needs one does not
                    // throw. The pool reuses its threads, and a thread can be prepared only once.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    try {
                        // get() blocks until Glide finishes, which is why this runs in
                        // doInBackground and not on the main thread. If no load has succeeded,
                        // mShareBitmap stays null and onPostExecute shows the retry toast.
                        mShareBitmap = (mImageReference != null
                                ? Glide.with(WallPaperDetails.this).using(new FirebaseImageLoader()).load(mImageReference)
                                : Glide.with(WallPaperDetails.this).load(mImageURL))
                                .asBitmap()
                                .into(-1, -1)  // Width and height
                                .get();
                    } catch (final ExecutionException | InterruptedException e) {

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void dummy) {
                    // Runs on the main thread after doInBackground returns, so it may save, start
                    // activities and show toasts.
                    if (null != mShareBitmap) {
                        new ImageSaver(WallPaperDetails.this).
                                setFileName("wallpaper_block_launcher.png").
                                setDirectoryName("Block_Launcher").
                                save(mShareBitmap);
                        // The image is saved first, then the theme id changes, and MainActivity
                        // starts only after both steps.
                        PreferenceManger.setThemeId(WallPaperDetails.this, Constants.THEME_IMAGE);
                        Intent intent = new Intent(WallPaperDetails.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so pressing back from
                        // MainActivity does not return to this instance.
                        finish();
                    } else {
                        Toast.makeText(WallPaperDetails.this, "Could not load this wallpaper. Please try again", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();

        }
    }

    /**
     * Enqueues a download through DownloadManager, which carries on outside this activity. For
     * example, fileName "block_launcher_wallpapers" is saved as block_launcher_wallpapers.jpg in
     * the Block_Launcher_Wallpaper folder of the public Pictures directory, since Android 10 and
     * later take only a standard public directory.
     */
    public void downloadFile(String uRl, String description,String fileName) {
        // Makes the Block_Launcher_Wallpapers folder, with any missing parents, at the root of
        // external storage when it is not there yet.
        File direct = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Block_Launcher_Wallpapers");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(uRl);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        // Either Wi-Fi or mobile data may carry the download, but not while roaming; the title
        // appears in the system download notification.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("BL wallpaper download")
                .setDescription(description)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                        "Block_Launcher_Wallpaper/" + fileName + ".jpg");
        // The returned download id is not kept, so this activity does not follow the download's
        // progress or completion.
        mgr.enqueue(request);
    }

}
