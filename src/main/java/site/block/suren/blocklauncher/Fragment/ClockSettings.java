/*
 * Lets the user pick between a digital and an analog clock by tapping a preview of each, or leave
 * through a close icon. onCreateView finds the three views and gives each its own click listener.
 * A clock tap saves a style number through PreferenceManger and then opens MainActivity, while the
 * close tap hands control back to the host activity.
 */
package site.block.suren.blocklauncher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.DigitalClock;
import android.widget.ImageView;

import site.block.suren.blocklauncher.Activity.MainActivity;
import site.block.suren.blocklauncher.R;
import site.block.suren.blocklauncher.Utils.PreferenceManger;

public class ClockSettings extends Fragment {

    AnalogClock analogClock;
    DigitalClock digital_clock;
    ImageView close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clock_settings, container, false);

        analogClock = (AnalogClock) view.findViewById(R.id.analog_clock);
        digital_clock = (DigitalClock) view.findViewById(R.id.digital_clock);
        close = (ImageView) view.findViewById(R.id.close_image_view);

        analogClock.setOnClickListener(new AnalogClicked());

        digital_clock.setOnClickListener(new DigitalCLicked());

        close.setOnClickListener(new CloseClicked());


        return view;
    }

    private class CloseClicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Behaves exactly as a back press on the host activity would.
            getActivity().onBackPressed();
        }
    }

    private class DigitalCLicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Digital is stored as style 0 and the analog handler stores 1, so any reader of the
            // style must agree on this pair.
            PreferenceManger.setClockStyle(getContext(), 0);

            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        }
    }

    private class AnalogClicked implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            PreferenceManger.setClockStyle(getContext(), 1);

            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        }
    }
}
