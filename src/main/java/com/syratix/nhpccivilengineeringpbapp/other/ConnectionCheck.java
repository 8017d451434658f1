/*
 * Reports whether the device has an active network that is connected, asking the system
 * ConnectivityManager through the given context.
 */
package com.syratix.nhpccivilengineeringpbapp.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionCheck {
    Context context;

    public ConnectionCheck(Context context) {
        this.context = context;
    }

    public boolean checkConnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so this returns false.
        return info != null && info.isConnected();
    }
}
