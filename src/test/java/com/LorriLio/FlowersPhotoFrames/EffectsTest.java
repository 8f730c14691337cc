/*
 * Robolectric tests with native graphics that run the effect tasks on bitmaps a few pixels wide
 * and check the colours they produce. effect() loads a two-pixel picture into slot 1 of a started
 * TwoFrameActivity, clicks one effect button and waits. The wait, finishTasks, drains the serial
 * executor and then the main looper, so onPostExecute has run before any assertion. The other
 * tests build tasks directly to check sharpening and which screen and slot receive each result.
 */
package com.LorriLio.FlowersPhotoFrames;

import static com.LorriLio.FlowersPhotoFrames.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.LorriLio.FlowersPhotoFrames.effects.graytask;
import com.LorriLio.FlowersPhotoFrames.effects.sharptask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

	/**
	 * Width equals the number of colours given, one pixel per colour in a single row.
	 */
	static Bitmap pixels(int... colours) {
		Bitmap bitmap = Bitmap.createBitmap(colours.length, 1, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < colours.length; x++)
			bitmap.setPixel(x, 0, colours[x]);
		return bitmap;
	}

	/** Runs the effect button on slot 1 holding the pixels; returns the new slot picture. */
	static Bitmap effect(TwoFrameActivity a, int button) throws Exception {
		// The second pixel is half-transparent and near white, so it shows both that alpha is kept
		// and that channels clamp at 255.
		TwoFrameActivity.image1 = pixels(Color.rgb(100, 150, 50), Color.argb(128, 250, 250, 250));
		a.findViewById(button).performClick();
		finishTasks();
		// The task's output must replace image1 and also be the very bitmap shown in slot 1's
		// view.
		assertSame(TwoFrameActivity.image1, shown(TwoFrameActivity.lv_image));
		assertEquals(128, Color.alpha(TwoFrameActivity.image1.getPixel(1, 0)));
		return TwoFrameActivity.image1;
	}

	static void assertRgb(int r, int g, int b, int colour) {
		// Each channel may be off by up to 2.
		assertEquals(r, Color.red(colour), 2);
		assertEquals(g, Color.green(colour), 2);
		assertEquals(b, Color.blue(colour), 2);
	}

	/**
	 * Contrast at one step scales by 1.25 and shifts by -32. So 100 gives 93, 150 gives 155.5
	 * (about 156) and 50 gives 30.5, which is within the tolerance of 30.
	 */
	@Test
	public void colourEffectsOfTheScreen() throws Exception {
		TwoFrameActivity a = start();

		int gray = effect(a, R.id.sharp_gray).getPixel(0, 0);
		assertEquals(Color.red(gray), Color.green(gray));
		assertEquals(Color.green(gray), Color.blue(gray));

		// btn_pixel runs one brighten step. The second pixel's red would be 250 + 30 = 280, so it
		// must clamp to 255.
		Bitmap bright = effect(a, R.id.btn_pixel);
		assertRgb(130, 180, 80, bright.getPixel(0, 0));
		assertEquals(255, Color.red(bright.getPixel(1, 0)));

		// Contrast moves each channel a quarter away from 128.
		assertRgb(93, 156, 30, effect(a, R.id.sharp_contrast).getPixel(0, 0));

		// In the original pixel, green minus blue is exactly 100, so a larger gap shows that
		// saturation was raised.
		int saturated = effect(a, R.id.sharp_saturation).getPixel(0, 0);
		assertTrue(Color.green(saturated) - Color.blue(saturated) > 100);
	}

	@Test
	public void sharpenKeepsFlatAreasAndRaisesEdges() throws Exception {
		TwoFrameActivity a = start();
		int flat = Color.rgb(100, 100, 100);
		// Three equal pixels have no edge, so sharpening must leave the middle one exactly as it
		// was.
		new sharptask(pixels(flat, flat, flat), a, 9, 1).execute();
		finishTasks();
		assertEquals(flat, TwoFrameActivity.image1.getPixel(1, 0));

		new sharptask(pixels(flat, flat, Color.rgb(200, 200, 200)), a, 9, 1).execute();
		finishTasks();
		// Next to a brighter neighbour, the middle pixel is pushed down to 0 and the bright edge
		// pixel up to 255.
		assertEquals(0, Color.red(TwoFrameActivity.image1.getPixel(1, 0)));
		assertEquals(255, Color.red(TwoFrameActivity.image1.getPixel(2, 0)));
	}

	@Test
	public void resultGoesToTheScreenTheTaskIsFor() throws Exception {
		TwoFrameActivity a = start();
		Bitmap first = pixels(Color.RED);
		TwoFrameActivity.image1 = first;
		TwoFrameActivity.image2 = pixels(Color.BLUE);
		// Target 1 selects slot 2, so the click must change image2 and leave image1 alone.
		TwoFrameActivity.target = 1;
		a.findViewById(R.id.sharp_effect).performClick();
		// The progress dialog is captured before the task finishes, so the test can check that
		// completion closes it.
		Dialog progress = ShadowDialog.getLatestDialog();
		finishTasks();
		assertFalse(progress.isShowing());
		assertSame(TwoFrameActivity.image2, shown(TwoFrameActivity.lv_image_1));
		assertSame(TwoFrameActivity.image2, TwoFrameActivity.left_bmp1);
		assertSame(TwoFrameActivity.image2, TwoFrameActivity.right_bmp1);
		assertSame(first, TwoFrameActivity.image1);
		// Slot 1's view was never given a picture, so it must still have no drawable.
		assertNull(TwoFrameActivity.lv_image.getDrawable());

		// setup() runs onCreate, which sets FrameActivity.lv_image before the task needs it.
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		new graytask(pixels(Color.RED), 1, frame, 0).execute();
		finishTasks();
		assertSame(FrameActivity.sharp_bmp, shown(FrameActivity.lv_image));
		assertSame(FrameActivity.sharp_bmp, FrameActivity.left_bmp);
		assertSame(FrameActivity.sharp_bmp, FrameActivity.right_bmp);

		Bitmap second = TwoFrameActivity.image2;
		// With a TwoFrameActivity context and last argument 2, neither slot bitmap is replaced,
		// yet the progress dialog must still close.
		new graytask(pixels(Color.RED), 1, a, 2).execute();
		progress = ShadowDialog.getLatestDialog();
		finishTasks();
		assertFalse(progress.isShowing());
		assertSame(second, TwoFrameActivity.image2);
		assertSame(first, TwoFrameActivity.image1);
	}
}
