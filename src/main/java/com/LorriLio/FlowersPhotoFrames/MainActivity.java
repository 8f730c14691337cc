package com.LorriLio.FlowersPhotoFrames;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Start screen: shows the frame thumbnails; a tap opens the two-frame screen with that frame.
 * It also holds the interstitial ad that TwoFrameActivity shows on save.
 */
public class MainActivity extends ActionBarActivity implements OnClickListener {

	public static InterstitialAd interstitalAd;
	public static long lastTimeDisplayedInterstitial;
	public static boolean firstTimeAdDisplayed;

	/**
	 * Thumbnails tn_X; TwoFrameActivity shows the frame X.
	 */
	static final int[] frames = { R.drawable.tn_rose, R.drawable.tn_tulip };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		interstitalAd = new InterstitialAd(this);
		requestNewInterstitial();

		LinearLayout list = (LinearLayout) findViewById(R.id.frames);
		for (int frame : frames) {
			ImageView thumb = new ImageView(this);
			thumb.setImageResource(frame);
			thumb.setTag(frame);
			thumb.setOnClickListener(this);
			list.addView(thumb);
		}
	}

	public static void requestNewInterstitial() {
		interstitalAd.loadAd(new AdRequest.Builder().build());
	}

	public void onClick(View v) {
		Intent frame = new Intent(MainActivity.this, TwoFrameActivity.class);
		frame.putExtra("id", String.valueOf(v.getTag()));
		startActivity(frame);
	}
}
