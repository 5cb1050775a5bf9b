/*
 * Shows a fixed layout with no behaviour of its own: onCreateView only inflates the fonts layout
 * without attaching it to the container, leaving that to the fragment manager.
 */
package site.block.suren.blocklauncher.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import site.block.suren.blocklauncher.R;

public class FontsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fonts_fragment, container, false);
    }
}
