/*
 * Shows a splash screen with a custom font, loads an interstitial ad and then opens the main
 * screen. onCreate starts the ad load, and onResume sets the listener that drives the rest. A
 * loaded ad is shown and closing it moves on, while a failed load waits secondsDelayed seconds on
 * a Timer before moving on. startActivity launches the main activity and finishes this one, so
 * back does not return here.
 */
package com.ixvano.sparrow;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;


public class I_SplashScreen extends AppCompatActivity{

	private InterstitialAd mInterstitialAd;
	Timer waitTimer;

	/**
	 * Delay after a failed ad load, multiplied by 1000 because Timer.schedule takes milliseconds:
	 * 3 gives 3000.
	 */
	private int secondsDelayed = 3;


	public void mudarFonts(){
		TextView tv01 = (TextView) findViewById(R.id.tvTitulo);
		tv01.setTypeface(Typeface.createFromAsset(getAssets(), "champagne.ttf"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i_splash_screen);
		mudarFonts();

		MobileAds.initialize(this, getString(R.string.admobG));
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admobG));

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(getString(R.string.admobG))
				.build();
		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onResume() {
		super.onResume();

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				mInterstitialAd.show();
			}

			public void onAdFailedToLoad(int errorCode) {

				waitTimer = new Timer();
				waitTimer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						// One-shot: cancelling ends the timer's thread once this task returns.
						waitTimer.cancel();
						// Timer tasks run on a background thread, so the activity switch is posted
						// to the UI thread.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								startActivity();
							}
						});
					}
				}, secondsDelayed * 1000);
			}


			public void mudarFonts(){
				TextView tvLogo = (TextView) findViewById(R.id.tvTitulo);
				tvLogo.setTypeface(Typeface.createFromAsset(getAssets(), "champagne.ttf"));
			}

			@Override
			public void onAdClosed() {

				startActivity();
			}
		});
	}

	public void startActivity(){
		startActivity(new Intent(this, II_Tela_Principal.class));
		finish();
	}
}
