/*
 * Builds the general settings page: it loads a native express ad, shows a sound switch that
 * mirrors a stored preference, and opens a fixed web page when an image is tapped. The switch
 * state is read from PreferenceManger once, when the view is created. Every later toggle writes
 * the new value straight back, so the preference and the switch stay in step without any other
 * syncing.
 */
package site.block.suren.blocklauncher.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import site.block.suren.blocklauncher.R;
import site.block.suren.blocklauncher.Utils.PreferenceManger;

public class GeneralSettings extends Fragment {

    /**
     * Web address that FacebookClick opens through an ACTION_VIEW intent.
     */
    private static final String sFACEBOOK_LINK = "https://www.facebook.com/sample.app.page/";
    AppCompatButton noads_button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_settings, container, false);

        NativeExpressAdView adView = (NativeExpressAdView) view.findViewById(R.id.adViewNative);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        SwitchCompat enableSound = (SwitchCompat) view.findViewById(R.id.enableSound);

        ImageView faceBook = (ImageView) view.findViewById(R.id.facebookImage);


        // The switch is set before its listener is attached, so this initial setChecked does not
        // write the same value back to the preferences.
        if (PreferenceManger.getSoundEnabled(getActivity())) {
            enableSound.setChecked(true);
        } else {
            enableSound.setChecked(false);
        }

        enableSound.setOnCheckedChangeListener(new CheckedChange());
        faceBook.setOnClickListener(new FacebookClick());

        return view;
    }

    private class FacebookClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sFACEBOOK_LINK));
            startActivity(browserIntent);
        }
    }

    private class CheckedChange implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stores exactly the new state: checked means sound on, unchecked means off.
            if (isChecked) {
                PreferenceManger.setSoundEnabled(getActivity(), true);
            } else {
                PreferenceManger.setSoundEnabled(getActivity(), false);
            }
        }
    }
}
