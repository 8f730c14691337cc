package com.LorriLio.FlowersPhotoFrames;

import static com.LorriLio.FlowersPhotoFrames.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoFrameActivityTest {

	@Before
	public void resetAdClock() {
		MainActivity.firstTimeAdDisplayed = false;
		MainActivity.lastTimeDisplayedInterstitial = 0;
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void startShowsTheTappedFrame() {
		TwoFrameActivity a = start();
		assertEquals(String.valueOf(R.drawable.tn_rose), a.getIntent().getStringExtra("id"));
		Bitmap frame = ((BitmapDrawable) a.lv_frame.getBackground()).getBitmap();
		assertEquals(0xFFE91E63, frame.getPixel(0, 0));
	}

	@Test
	public void galleryPicksFillSlotOneThenSlotTwo() throws Exception {
		TwoFrameActivity a = start();
		IntentForResult cancelled = choose(a, AlertDialog.BUTTON_NEGATIVE, 10);
		shadowOf(a).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
		assertNull(TwoFrameActivity.lv_image.getDrawable());

		File first = photo("first.jpg", 40, 20);
		pick(a, first);
		assertEquals(first.getPath(), a.selectedPath);
		assertEquals(40, shown(TwoFrameActivity.lv_image).getWidth());

		// EXIF orientation 6 turns the picture a quarter; over 3000 px wide decodes at a fifth.
		File second = photo("second.jpg", 3010, 1000);
		ExifInterface exif = new ExifInterface(second.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		pick(a, second);
		Bitmap slot2 = shown(TwoFrameActivity.lv_image_1);
		assertEquals(200, slot2.getWidth());
		assertEquals(602, slot2.getHeight());
		assertEquals(1, TwoFrameActivity.tim);
		assertTrue(a.btn_2.isEnabled());
	}

	@Test
	@Config(shadows = NoMediaScan.class)
	public void cameraPictureShows() throws Exception {
		TwoFrameActivity a = start();
		IntentForResult request = choose(a, AlertDialog.BUTTON_POSITIVE, 1);
		android.net.Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888), new File(output.getPath()));
		shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals(output.getPath(), a.selectedPath);
		assertEquals(30, shown(TwoFrameActivity.lv_image).getWidth());
	}
}
