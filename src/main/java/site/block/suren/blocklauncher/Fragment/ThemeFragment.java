/*
 * Builds the theme screen in a single pass of onCreateView and routes each tap to another screen.
 * It may first show a mobile data warning, then loads an ad, wires three colour buttons, starts
 * asynchronous loads from Firebase Storage into ten preview images, and attaches click listeners.
 * Colour buttons apply and save a theme id and then open MainActivity. Category panels open
 * ImagesList with a numeric "id", and the two special panels open WallPaperDetails with two
 * extras. The fragment keeps no state of its own between calls; PreferenceManger holds the theme
 * and the dialog choice.
 */
package site.block.suren.blocklauncher.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import site.block.suren.blocklauncher.Activity.ImagesList;
import site.block.suren.blocklauncher.Activity.MainActivity;
import site.block.suren.blocklauncher.Activity.WallPaperDetails;
import site.block.suren.blocklauncher.NetworkManager.NetworkUtil;
import site.block.suren.blocklauncher.R;
import site.block.suren.blocklauncher.Utils.Constants;
import site.block.suren.blocklauncher.Utils.PreferenceManger;
import site.block.suren.blocklauncher.Utils.Utils;

/**
 * Theme screen: a mobile-data warning, three colour themes, two special offers that open
 * WallPaperDetails with their special number, and eight wallpaper categories. The preview images
 * come from Firebase Storage.
 */
public class ThemeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_theme, container, false);

        // True once the user has chosen "Don't show again"; it is read on every onCreateView, so
        // until then the warning can return each time the view is rebuilt.
        boolean checkData = PreferenceManger.getDataDialog(getContext());

        String status = NetworkUtil.getConnectivityStatusString(getContext());

        // The warning shows only when the connectivity string matches this exact text and the user
        // has not opted out; any other status text skips it.
        if(status.equals("Mobile data enabled") && !checkData) {


            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            // Positive opens Wi-Fi settings, negative just closes and neutral saves the opt-out;
            // since the dialog is cancelable, back or a tap outside closes it without saving
            // anything.
            AlertDialog alertDialog = builder.setMessage("The images are large. To avoid potential delays or extra data usage charges, use WiFi.")
                    .setPositiveButton("Enable Wifi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system Wi-Fi settings screen; nothing here checks
                            // afterwards whether Wi-Fi was turned on.
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }).setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNeutralButton("Don't show again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saves the opt-out; the dialog still closes, because AlertDialog
                            // buttons dismiss it after their handler runs.
                            PreferenceManger.checkDataDialog(getContext(), true);
                        }
                    }).setCancelable(true).create();

            alertDialog.show();
        }

        // A new ad request with default settings is made each time the view is created.
        NativeExpressAdView adView = (NativeExpressAdView)view.findViewById(R.id.adViewNative);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        AppCompatButton choose_elegant = (AppCompatButton) view.findViewById(R.id.choose_elegant);
        AppCompatButton choose_red = (AppCompatButton) view.findViewById(R.id.choose_red);
        AppCompatButton choose_green = (AppCompatButton) view.findViewById(R.id.choose_green);

        // Each colour button gets its own listener class; the three differ only in the Constants
        // theme id they pass.
        choose_red.setOnClickListener(new ChangeThemeToRed());
        choose_elegant.setOnClickListener(new ChangeThemeToBlack());
        choose_green.setOnClickListener(new ChangeThemeToGreen());


        RelativeLayout themeWinter = (RelativeLayout) view.findViewById(R.id.rl_winter);
        RelativeLayout themeCars = (RelativeLayout) view.findViewById(R.id.rl_cars);
        RelativeLayout themeChristmas = (RelativeLayout) view.findViewById(R.id.rl_christmas);
        RelativeLayout themeSport = (RelativeLayout) view.findViewById(R.id.rl_sport);
        RelativeLayout themeTechnology = (RelativeLayout) view.findViewById(R.id.rl_technology);
        RelativeLayout themeGirls = (RelativeLayout) view.findViewById(R.id.rl_girls);
        RelativeLayout themeBlackAndWhite = (RelativeLayout) view.findViewById(R.id.rl_b_a_w);
        RelativeLayout themeCity = (RelativeLayout) view.findViewById(R.id.rl_city);

        ImageView winter = (ImageView) view.findViewById(R.id.winter_theme);
        ImageView christmas_theme = (ImageView) view.findViewById(R.id.christmas_theme);
        ImageView sports_theme = (ImageView) view.findViewById(R.id.sports_theme);
        ImageView cars_theme = (ImageView) view.findViewById(R.id.cars_theme);
        ImageView technology_theme = (ImageView) view.findViewById(R.id.technology_theme);
        ImageView girls_theme = (ImageView) view.findViewById(R.id.girls_theme);
        ImageView b_w_theme = (ImageView) view.findViewById(R.id.b_w_theme);
        ImageView city_theme = (ImageView) view.findViewById(R.id.city_theme);

        // Each reference names a fixed object in storage; building a reference downloads nothing
        // by itself.
        FirebaseStorage storage = FirebaseStorage.getInstance();

        StorageReference special_storageRef_1 = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Special offers/IMG_2237.JPG");

        StorageReference special_storageRef_2 = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Special offers/Flower.JPG");

        StorageReference winter_storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/winter_theme.jpg");

        StorageReference christmas_storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/christmas.jpg");

        StorageReference sports_storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/sports.jpg");

        StorageReference cars_storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/cars.jpg");

        StorageReference tech_storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/technology.jpg");

        StorageReference girls_storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/girls.jpg");

        StorageReference b_w_storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/b_w.jpg");

        StorageReference city_storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/Categories/city.jpg");


        // Utils.glideWithFirebase gets the context, a storage reference and the target view; the
        // two special previews are looked up inline because they need no other handling.
        Utils.glideWithFirebase(getContext(), special_storageRef_1, (ImageView) view.findViewById(R.id.special_1_theme));
        Utils.glideWithFirebase(getContext(), special_storageRef_2, (ImageView) view.findViewById(R.id.special_2_theme));
        Utils.glideWithFirebase(getContext(), winter_storageRef, winter);
        Utils.glideWithFirebase(getContext(), christmas_storageRef, christmas_theme);
        Utils.glideWithFirebase(getContext(), sports_storageRef, sports_theme);
        Utils.glideWithFirebase(getContext(), cars_storageRef, cars_theme);
        Utils.glideWithFirebase(getContext(), tech_storageRef, technology_theme);
        Utils.glideWithFirebase(getContext(), girls_storageRef, girls_theme);
        Utils.glideWithFirebase(getContext(), b_w_storageRef, b_w_theme);
        Utils.glideWithFirebase(getContext(), city_storageRef, city_theme);


        // Every category panel gets a fresh LLClikck and so its own Intent; the panel's view id
        // then picks the number put into the extras.
        themeWinter.setOnClickListener(new LLClikck());
        themeCars.setOnClickListener(new LLClikck());
        themeChristmas.setOnClickListener(new LLClikck());
        themeSport.setOnClickListener(new LLClikck());
        themeTechnology.setOnClickListener(new LLClikck());
        themeGirls.setOnClickListener(new LLClikck());
        themeBlackAndWhite.setOnClickListener(new LLClikck());
        themeCity.setOnClickListener(new LLClikck());
        // The special panels are told apart by the number passed here, 1 or 2, not by view id.
        view.findViewById(R.id.rl_special_1).setOnClickListener(new SpecialClick(1));
        view.findViewById(R.id.rl_special_2).setOnClickListener(new SpecialClick(2));


        return view;
    }

    /**
     * Maps a tapped category panel to a category number and opens ImagesList with it under the
     * "id" extra.
     */
    private class LLClikck implements View.OnClickListener {

        /**
         * Created along with the listener, while onCreateView runs and getActivity() is set; it is
         * reused across taps, and putExtra overwrites "id" each time.
         */
        Intent i = new Intent(getActivity(), ImagesList.class);

        @Override
        public void onClick(View v) {
            // The numbers do not follow the case order: winter 0, christmas 1, cars 2, sport 3,
            // technology 4, girls 5, black and white 6, city 7; tapping the cars panel, for
            // example, sends id 2.
            switch (v.getId()) {
                case R.id.rl_winter:
                    i.putExtra("id", 0);
                    break;
                case R.id.rl_christmas:
                    i.putExtra("id", 1);
                    break;
                case R.id.rl_sport:
                    i.putExtra("id", 3);
                    break;
                case R.id.rl_cars:
                    i.putExtra("id", 2);
                    break;
                case R.id.rl_technology:
                    i.putExtra("id", 4);
                    break;
                case R.id.rl_girls:
                    i.putExtra("id", 5);
                    break;
                case R.id.rl_b_a_w:
                    i.putExtra("id", 6);
                    break;
                case R.id.rl_city:
                    i.putExtra("id", 7);
                    break;
            }

            startActivity(i);
        }
    }

    /**
     * Opens a special offer in WallPaperDetails, which shows it with its two suggestions.
     */
    private class SpecialClick implements View.OnClickListener {
        /**
         * Fixed per listener: 1 for the first special panel and 2 for the second.
         */
        private final int mNumber;

        SpecialClick(int number) {
            mNumber = number;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), WallPaperDetails.class);
            // Both extras travel together: the flag marks a special offer and the number says
            // which one.
            intent.putExtra("special", true);
            intent.putExtra("special_number", mNumber);
            startActivity(intent);
        }
    }

    private class ChangeThemeToGreen implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The theme is applied to the activity before its id is saved, and only then is
            // MainActivity started; the default and red handlers follow the same three steps with
            // their own ids.
            Utils.changeToTheme(getActivity(), Constants.THEME_SIMPLY_GREEN);
            PreferenceManger.setThemeId(getActivity(), Constants.THEME_SIMPLY_GREEN);

            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        }
    }

    private class ChangeThemeToBlack implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Constants.THEME_DEFAULT is the id behind the elegant button.
            Utils.changeToTheme(getActivity(), Constants.THEME_DEFAULT);
            PreferenceManger.setThemeId(getActivity(), Constants.THEME_DEFAULT);

            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        }
    }

    private class ChangeThemeToRed implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same steps as the green handler, with the red id applied and saved.
            Utils.changeToTheme(getActivity(), Constants.THEME_SUNNY_RED);
            PreferenceManger.setThemeId(getActivity(), Constants.THEME_SUNNY_RED);

            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        }
    }
}
