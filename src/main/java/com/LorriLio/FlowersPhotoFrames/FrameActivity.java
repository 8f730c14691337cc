package com.LorriLio.FlowersPhotoFrames;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

/**
 * Single-frame screen: the effect tasks show their result in lv_image when run for it.
 */
public class FrameActivity extends ActionBarActivity {

	public static ImageView lv_image;
	public static Bitmap sharp_bmp;
	public static Bitmap left_bmp;
	public static Bitmap right_bmp;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		lv_image = (ImageView) findViewById(R.id.lv_image);
	}
}
