/*
 * Robolectric tests for the splash screen's two exits to the main screen. One covers a failed ad
 * load, where the splash waits for its fallback delay. The other covers a shown ad being closed.
 * Each exit must both finish the splash and start II_Tela_Principal.
 */
package com.ixvano.sparrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class I_SplashScreenTest {

	private void assertOpenedMainScreen(I_SplashScreen splash) {
		assertTrue(splash.isFinishing());
		// Reads the intent the shadow recorded for the next started activity and compares its
		// target class.
		assertEquals(II_Tela_Principal.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showsTitleFontAndOpensMainScreenAfterAdFailsToLoad() throws Exception {
		// Offline, so the ad request fails at once and the splash leaves by its 3 s fallback.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		long start = System.currentTimeMillis();
		I_SplashScreen splash = Robolectric.buildActivity(I_SplashScreen.class).setup().get();
		TextView titulo = (TextView) splash.findViewById(R.id.tvTitulo);
		assertEquals("champagne.ttf", shadowOf(titulo.getTypeface()).getFontDescription().getFamilyName());

		// Polls the main looper in real time, capped at 20 s, so a splash that never leaves fails
		// the assertions instead of hanging.
		while (!splash.isFinishing() && System.currentTimeMillis() - start < 20000) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Ensures the splash did not leave before its 3 s fallback.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertOpenedMainScreen(splash);
	}

	@Test
	public void opensMainScreenWhenShownAdIsClosed() throws Exception {
		I_SplashScreen splash = Robolectric.buildActivity(I_SplashScreen.class).setup().get();
		// The ad field is private, so reflection is used to reach its listener and call onAdClosed
		// as if the user dismissed the ad.
		Field ad = I_SplashScreen.class.getDeclaredField("mInterstitialAd");
		ad.setAccessible(true);
		((InterstitialAd) ad.get(splash)).getAdListener().onAdClosed();
		assertOpenedMainScreen(splash);
	}
}
