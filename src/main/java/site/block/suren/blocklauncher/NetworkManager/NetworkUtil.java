/*
 * Classifies the device's active network as Wi-Fi, mobile data or none, and returns a fixed text
 * for each case.
 */
package site.block.suren.blocklauncher.NetworkManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * Describes the active network; callers compare against these exact texts.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null network means no active connection. Any other type, such as Ethernet, also falls
        // through to the not-connected text.
        if (network != null && network.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wifi enabled";
        }
        if (network != null && network.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "Mobile data enabled";
        }
        return "Not connected to Internet";
    }
}
