/*
 * Robolectric tests that drive TwoFrameActivity as a user would, through the Screens helpers:
 * picking from the gallery or camera, choosing the target slot, toggling panels, undo, rotating,
 * text, and dragging or pinching a photo. They also cover saving, sharing, and leaving by back or
 * home. Pictures are saved into a folder named after app_name under external storage, and saved()
 * reads that folder back. Ad timing lives in static MainActivity fields, which are reset before
 * each test so that a test's first save sees no ad shown yet.
 */
package com.LorriLio.FlowersPhotoFrames;

import static com.LorriLio.FlowersPhotoFrames.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoFrameActivityTest {

	/**
	 * Without this reset, an ad shown in one test would change which dialog a later test's save
	 * opens.
	 */
	@Before
	public void resetAdClock() {
		MainActivity.firstTimeAdDisplayed = false;
		MainActivity.lastTimeDisplayedInterstitial = 0;
	}

	@Test
	public void startShowsTheTappedFrame() {
		TwoFrameActivity a = start();
		// start() tapped the first thumbnail, whose tag is the tn_rose resource id, sent as the
		// string extra "id".
		assertEquals(String.valueOf(R.drawable.tn_rose), a.getIntent().getStringExtra("id"));
		Bitmap frame = ((BitmapDrawable) a.lv_frame.getBackground()).getBitmap();
		assertEquals(0xFFE91E63, frame.getPixel(0, 0));
	}

	@Test
	public void galleryPicksFillSlotOneThenSlotTwo() throws Exception {
		TwoFrameActivity a = start();
		// The negative chooser button starts the gallery with request code 10; a cancelled result
		// must leave slot 1 empty.
		IntentForResult cancelled = choose(a, AlertDialog.BUTTON_NEGATIVE, 10);
		shadowOf(a).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
		assertNull(TwoFrameActivity.lv_image.getDrawable());

		// The media store refuses the EXIF-turned copy that each pick inserts: the pick still shows.
		Robolectric.setupContentProvider(Gallery.class, "media");
		File first = photo("first.jpg", 40, 20);
		pick(a, first);
		// selectedPath comes from the _data column that the Gallery provider returns for the
		// picked uri.
		assertEquals(first.getPath(), a.selectedPath);
		assertEquals(40, shown(TwoFrameActivity.lv_image).getWidth());

		// EXIF orientation 6 turns the picture a quarter; over 3000 px wide decodes at a fifth.
		File second = photo("second.jpg", 3010, 1000);
		ExifInterface exif = new ExifInterface(second.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		pick(a, second);
		Bitmap slot2 = shown(TwoFrameActivity.lv_image_1);
		// A 3010 x 1000 file is decoded at 602 x 200 and then turned a quarter, giving 200 wide
		// and 602 tall.
		assertEquals(200, slot2.getWidth());
		assertEquals(602, slot2.getHeight());
		// The second pick goes to slot 2, so target becomes 1 and btn_2 is enabled.
		assertEquals(1, TwoFrameActivity.target);
		assertTrue(a.btn_2.isEnabled());
	}

	@Test
	@Config(shadows = NoMediaScan.class)
	public void cameraPictureShows() throws Exception {
		TwoFrameActivity a = start();
		// The positive chooser button starts the camera with request code 1.
		IntentForResult request = choose(a, AlertDialog.BUTTON_POSITIVE, 1);
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888), new File(output.getPath()));
		// The result carries no data; the activity must read the picture from the output path it
		// chose.
		shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals(output.getPath(), a.selectedPath);
		assertEquals(30, shown(TwoFrameActivity.lv_image).getWidth());
	}

	@Test
	public void slotButtonsPickTheTarget() throws Exception {
		TwoFrameActivity a = start();
		pick(a, photo("one.jpg", 20, 20));
		pick(a, photo("two.jpg", 20, 20));
		// Target 0 shows btn_target and hides btn_target_1; target 1 does the reverse.
		a.btn_1.performClick();
		assertEquals(0, TwoFrameActivity.target);
		assertEquals(View.VISIBLE, a.btn_target.getVisibility());
		assertEquals(View.INVISIBLE, a.btn_target_1.getVisibility());
		a.btn_2.performClick();
		assertEquals(1, TwoFrameActivity.target);
		assertEquals(View.INVISIBLE, a.btn_target.getVisibility());
		assertEquals(View.VISIBLE, a.btn_target_1.getVisibility());
	}

	@Test
	public void effectAndRotateButtonsTogglePanel() {
		TwoFrameActivity a = start();
		// The effect button shows the panel with the effect buttons and hides the rotate buttons;
		// a second press hides the panel.
		a.btn_effect.performClick();
		assertEquals(View.VISIBLE, a.opacity.getVisibility());
		assertEquals(View.VISIBLE, a.sharp_gray.getVisibility());
		assertEquals(View.GONE, a.btn_rotateleft.getVisibility());
		a.btn_effect.performClick();
		assertEquals(View.GONE, a.opacity.getVisibility());

		// The btn_save view opens the same panel with the rotate buttons instead, and does not
		// save.
		a.btn_save.performClick();
		assertEquals(View.VISIBLE, a.opacity.getVisibility());
		assertEquals(View.VISIBLE, a.btn_rotateleft.getVisibility());
		assertEquals(View.GONE, a.sharp_gray.getVisibility());
		a.btn_save.performClick();
		assertEquals(View.GONE, a.opacity.getVisibility());
	}

	@Test
	public void undoReloadsTheSlotPicture() throws Exception {
		TwoFrameActivity a = start();
		pick(a, photo("one.jpg", 20, 20));
		int original = TwoFrameActivity.image1.getPixel(5, 5);
		a.sharp_gray.performClick();
		finishTasks();
		// The picked photo is the colour (40,120,200), which is not gray, so the gray effect must
		// change this pixel.
		assertNotEquals(original, TwoFrameActivity.image1.getPixel(5, 5));
		// Undo reloads the slot's file, so the pixel returns to its picked value and the view
		// shows the new image1.
		a.btn_undo.performClick();
		assertEquals(original, TwoFrameActivity.image1.getPixel(5, 5));
		assertSame(TwoFrameActivity.image1, shown(TwoFrameActivity.lv_image));
	}

	@Test
	public void eachRotatePressTurnsTheSlotPhotoAQuarter() throws Exception {
		TwoFrameActivity a = start();
		// Dragging the empty photo view opens no rotate panel: there is nothing to turn yet.
		touch(TwoFrameActivity.lv_image, MotionEvent.ACTION_DOWN, 10, 10);
		touch(TwoFrameActivity.lv_image, MotionEvent.ACTION_MOVE, 30, 10);
		assertEquals(View.GONE, a.opacity.getVisibility());

		pick(a, photo("wide.jpg", 40, 20));
		a.btn_rotateleft.performClick();
		// Turning 40 x 20 a quarter gives width 20; two left turns give 40; one right turn gives
		// 20 again, with a shown height of 40.
		assertEquals(20, TwoFrameActivity.image1.getWidth());
		assertSame(TwoFrameActivity.image1, shown(TwoFrameActivity.lv_image));
		a.btn_rotateleft.performClick();
		assertEquals(40, TwoFrameActivity.image1.getWidth());
		a.btn_rotateright.performClick();
		assertEquals(20, TwoFrameActivity.image1.getWidth());
		assertEquals(40, shown(TwoFrameActivity.lv_image).getHeight());
	}

	@Test
	public void textIsShownAndItsImageTurns() throws Exception {
		TwoFrameActivity a = start();
		pick(a, photo("one.jpg", 40, 20));
		Bitmap photo = TwoFrameActivity.image1;
		// btn_text opens a dialog whose view is an EditText; its positive button puts the text
		// into lblImageText.
		a.btn_text.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Roses");
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Roses", TwoFrameActivity.lblImageText.getText().toString());
		assertEquals(View.VISIBLE, TwoFrameActivity.lblImageText.getVisibility());

		Bitmap text = TwoFrameActivity.tleft_bmp;
		// "Roses" on one line is wider than tall, so a quarter turn swaps the two sizes.
		assertTrue(text.getWidth() > text.getHeight());
		// While text is present, rotating turns the text image and leaves the photo image1 as it
		// was.
		a.btn_rotateleft.performClick();
		Bitmap turned = shown(TwoFrameActivity.lblText);
		assertEquals(text.getWidth(), turned.getHeight());
		assertEquals(text.getHeight(), turned.getWidth());
		assertSame(photo, TwoFrameActivity.image1);

		// After btn_1 selects slot 1 again, rotating turns the 40 x 20 photo to 20 wide.
		a.btn_1.performClick();
		a.btn_rotateright.performClick();
		assertEquals(20, TwoFrameActivity.image1.getWidth());
	}

	static void touch(View view, int action, float... xy) {
		// Each x,y pair in xy becomes one pointer, with ids 0, 1 and so on; an odd trailing value
		// is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int p = 0; p < n; p++) {
			ids[p] = new MotionEvent.PointerProperties();
			ids[p].id = p;
			at[p] = new MotionEvent.PointerCoords();
			at[p].x = xy[2 * p];
			at[p].y = xy[2 * p + 1];
		}
		// Down and event time are 0, precision is 1, and meta state, buttons, device, edge flags,
		// source and flags are all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void dragMovesAndPinchScalesThePhoto() {
		TwoFrameActivity a = start();
		ImageView view = TwoFrameActivity.lv_image;
		view.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		float[] m = new float[9];

		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_MOVE, 30, 40);
		touch(view, MotionEvent.ACTION_UP, 30, 40);
		view.getImageMatrix().getValues(m);
		// Moving from (10,10) to (30,40) translates the photo by 20 and 30, and a drag on a view
		// with a picture opens the panel.
		assertEquals(20, m[Matrix.MTRANS_X], 0.01);
		assertEquals(30, m[Matrix.MTRANS_Y], 0.01);
		assertEquals(View.VISIBLE, a.opacity.getVisibility());

		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		// The pointer index bits mark pointer 1 as the one going down; the two fingers start 20 px
		// apart.
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
		touch(view, MotionEvent.ACTION_MOVE, 10, 10, 50, 10);
		view.getImageMatrix().getValues(m);
		// The fingers spread from 20 px to 40 px apart, which doubles the scale.
		assertEquals(2, m[Matrix.MSCALE_X], 0.01);
		assertEquals(2, m[Matrix.MSCALE_Y], 0.01);

		// The second photo starts from its own place, not from the first photo's.
		ImageView other = TwoFrameActivity.lv_image_1;
		other.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		touch(other, MotionEvent.ACTION_DOWN, 10, 10);
		touch(other, MotionEvent.ACTION_MOVE, 15, 10);
		other.getImageMatrix().getValues(m);
		// A 5 px drag on slot 2 gives translation 5 and scale 1, so it shares no matrix with slot
		// 1.
		assertEquals(5, m[Matrix.MTRANS_X], 0.01);
		assertEquals(1, m[Matrix.MSCALE_X], 0.01);
	}

	static File[] saved(TwoFrameActivity a) {
		File[] files = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)).listFiles();
		// listFiles gives null when the folder is missing or is a plain file, and that is counted
		// as no saved files.
		return files == null ? new File[0] : files;
	}

	static void menu(TwoFrameActivity a, int item) {
		// The menu item is a fake carrying only the id, handed straight to onOptionsItemSelected.
		a.onOptionsItemSelected(new RoboMenuItem(item));
	}

	@Test
	public void saveWritesTheFrameAsJpeg() throws Exception {
		TwoFrameActivity a = start();
		menu(a, R.id.action_save);
		// With no picture yet, save shows the select_pic toast and writes nothing.
		assertEquals(a.getString(R.string.select_pic), ShadowToast.getTextOfLatestToast());
		assertEquals(0, saved(a).length);

		pick(a, photo("one.jpg", 40, 20));
		// The interstitial is loaded and none was shown yet: the ad comes first, no info dialog.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		menu(a, R.id.action_save);
		assertTrue(MainActivity.firstTimeAdDisplayed);
		assertSame(chooser, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, saved(a).length);
		// The name is four digits, two, two, an underscore, six digits and .jpg.
		assertTrue(saved(a)[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d{6}\\.jpg"));
		Bitmap jpeg = BitmapFactory.decodeFile(saved(a)[0].getPath());
		// The JPEG has the size of image_layout.
		assertEquals(a.image_layout.getWidth(), jpeg.getWidth());
		assertEquals(a.image_layout.getHeight(), jpeg.getHeight());
		assertEquals(0, a.unsaved);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(saved(a)[0]), view.getData());
		assertEquals("image/*", view.getType());

		// An ad was shown less than 60 s ago: the save shows its info dialog.
		NotificationManager notes = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		// Old notifications are cleared so that the count below holds only the one from this save.
		notes.cancelAll();
		a.findViewById(R.id.btn_done).performClick();
		assertEquals("Image saved! Press (SHARE) to send image via email or social media.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(1, shadowOf(notes).size());
		// Saving broadcasts a media scan of the saved file's uri.
		Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved(a)[0]), scan.getData());
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

		// btn_done_up opens the viewer as well.
		a.btn_done_up.performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void failedSaveIsToldAndNotScanned() throws Exception {
		TwoFrameActivity a = start();
		pick(a, photo("one.jpg", 40, 20));
		// A file stands where the save folder goes, so no picture can be written into it.
		File folder = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name));
		// createNewFile puts a plain file where the folder should be, so neither the menu save nor
		// btn_done can write.
		assertTrue(folder.createNewFile());
		menu(a, R.id.action_save);
		assertEquals(a.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
		// Toasts are reset so that the next check sees only the toast from btn_done.
		ShadowToast.reset();
		a.findViewById(R.id.btn_done).performClick();
		assertEquals(a.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().isEmpty());
		// A failed save sends no scan broadcast and leaves unsaved at 1.
		assertEquals(1, a.unsaved);
	}

	@Test
	public void shareSendsTheSavedFile() throws Exception {
		TwoFrameActivity a = start();
		pick(a, photo("one.jpg", 40, 20));
		menu(a, R.id.action_share);
		// Sharing before any save only shows the save_img toast.
		assertEquals(a.getString(R.string.save_img), ShadowToast.getTextOfLatestToast());

		menu(a, R.id.action_save);
		// The viewer that the save started is cleared, so the next started activity is the share
		// chooser.
		shadowOf(a).clearNextStartedActivities();
		menu(a, R.id.action_share);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The chooser wraps an ACTION_SEND whose stream is the saved file.
		assertEquals(Uri.fromFile(saved(a)[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backAsksToSaveAnUnsavedPicture() throws Exception {
		TwoFrameActivity empty = start();
		// With nothing picked, back finishes at once without asking.
		empty.onBackPressed();
		assertTrue(empty.isFinishing());

		// The negative answer leaves without saving; the positive one saves one file and then
		// leaves.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			TwoFrameActivity a = start();
			pick(a, photo("one.jpg", 40, 20));
			a.onBackPressed();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(a.getString(R.string.save_msg), shadowOf(ask).getMessage());
			assertFalse(a.isFinishing());
			press(ask, button);
			assertTrue(a.isFinishing());
			assertEquals(button == AlertDialog.BUTTON_POSITIVE ? 1 : 0, saved(a).length);
		}

		TwoFrameActivity done = start();
		pick(done, photo("one.jpg", 40, 20));
		menu(done, R.id.action_save);
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		// Once saved, back finishes without opening another dialog.
		done.onBackPressed();
		assertTrue(done.isFinishing());
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void homeGoesBackToTheFrames() {
		TwoFrameActivity a = start();
		// Home starts MainActivity and finishes this screen.
		menu(a, android.R.id.home);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
