/*
 * Reports whether the device has an active network that is connected, asking the application
 * context's ConnectivityManager; no active network counts as not connected.
 */
package app.icon.resources;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) (context
				.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null ? info.isConnected() : false;
	}
}
