/*
 * Swaps the active NetworkInfo on Robolectric's ConnectivityManager shadow and calls Wifi.checkNow
 * after each swap: a connected mobile network counts as online, while a disconnected Wi-Fi network
 * and no network count as offline.
 */
package com.selmelia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {
	@Test
	public void aConnectedNetworkOfAnyTypeCountsAndNoneOrADisconnectedOneDoesNot() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager connectivity = shadowOf(
				(ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// A mobile network counts, so the check does not require Wi-Fi despite the class name.
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(new Wifi().checkNow(app));
		// isAvailable is true here, so the false result comes from the disconnected state alone.
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(new Wifi().checkNow(app));
		// A null active network exercises the null guard in checkNow.
		connectivity.setActiveNetworkInfo(null);
		assertFalse(new Wifi().checkNow(app));
	}
}
