package app.icon.resources;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {
	/**
	 * False when no network is active; otherwise whether the active one is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) (context
				.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
				.isConnected() : false;
	}
}
