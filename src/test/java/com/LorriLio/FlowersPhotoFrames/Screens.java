package com.LorriLio.FlowersPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Drives the screens as a user and the other apps (gallery, camera) would. */
final class Screens {

	/** Stands in for the gallery app: its content uri answers the picked file's `_data` path. */
	public static class Gallery extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { uri.getQueryParameter("path") });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The host has no media provider, which scans a camera intent's file uri first (old targets);
	 * here the scan answers with the file's own uri, where the camera then writes.
	 */
	@Implements(MediaStore.class)
	public static class NoMediaScan extends ShadowMediaStore {
		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			return Uri.fromFile(file);
		}
	}

	/** MainActivity's first thumbnail (tn_rose) tapped: the two-frame screen it starts. */
	static TwoFrameActivity start() {
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.frames)).getChildAt(0).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(TwoFrameActivity.class, started).setup().get();
	}

	/** The bitmap an image view shows. */
	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** A JPEG of one colour written where another app would leave it. */
	static File photo(String name, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(40, 120, 200));
		return write(bitmap, new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name));
	}

	static File write(Bitmap bitmap, File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	/** A dialog button's click reaches its listener through the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** btn_select, then the chooser's button; returns the request the screen made. */
	static IntentForResult choose(TwoFrameActivity a, int button, int requestCode) {
		a.findViewById(R.id.btn_select).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), button);
		IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(requestCode, request.requestCode);
		return request;
	}

	/** Picks file through btn_select, Gallery and the gallery app. */
	static void pick(TwoFrameActivity a, File file) {
		IntentForResult request = choose(a, AlertDialog.BUTTON_NEGATIVE, 10);
		Uri picked = Uri.parse("content://gallery.test/images/1?path=" + Uri.encode(file.getPath()));
		shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/** Waits for the effect tasks started so far and runs their onPostExecute. */
	static void finishTasks() throws Exception {
		FutureTask<Void> after = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
