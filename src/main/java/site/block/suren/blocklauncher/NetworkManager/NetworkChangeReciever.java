/*
 * Broadcast receiver that, on each delivered broadcast, asks NetworkUtil for a connectivity status
 * string and compares it with the not-connected text.
 */
package site.block.suren.blocklauncher.NetworkManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReciever extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String status = NetworkUtil.getConnectivityStatusString(context);

        if (status.equals("Not connected to Internet")) {
        }
    }
}
