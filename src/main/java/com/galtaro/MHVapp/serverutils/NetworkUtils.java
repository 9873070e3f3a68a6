/*
 * Reads the active network from the ConnectivityManager system service and reduces it to one of
 * three private int codes. Callers get 0 for none, 1 for Wi-Fi and 2 for mobile.
 */
package com.galtaro.MHVapp.serverutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/* Reports the current connection: 0 none, 1 Wi-Fi, 2 mobile */
public class NetworkUtils {

    private static final int TYPE_NOT_CONNECTED = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is why the
        // null check comes first.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        // A connected network of any other type, such as Ethernet, also falls through to here and
        // reports as not connected.
        return TYPE_NOT_CONNECTED;
    }
}
