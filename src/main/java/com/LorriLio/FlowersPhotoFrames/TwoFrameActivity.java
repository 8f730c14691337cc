/*
 * Composes up to two photos behind a chosen frame image, lets the user drag and pinch-zoom each
 * photo, rotate it or run effect tasks on it, add a draggable, pinch-resizable text label, and
 * save the composed layout as a JPEG. openpic starts a camera or gallery pick. onActivityResult
 * resolves the result to a file path in selectedPath or selectedPath1, chosen by the static slot.
 * image() then decodes, downsamples and orientation-corrects that file into the matching
 * ImageView. The static target picks which photo the effect and rotate buttons act on. save()
 * captures image_layout, writes it to external storage, posts a notification and opens the file,
 * and the unsaved flag it clears then gates sharing and the back-press prompt.
 */
package com.LorriLio.FlowersPhotoFrames;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LorriLio.FlowersPhotoFrames.effects.Saturationtask;
import com.LorriLio.FlowersPhotoFrames.effects.brighttask;
import com.LorriLio.FlowersPhotoFrames.effects.contrasttask;
import com.LorriLio.FlowersPhotoFrames.effects.graytask;
import com.LorriLio.FlowersPhotoFrames.effects.sharptask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own click listener, dispatched by view id in onClick, and its own touch
 * listener for both photo views in onTouch; the text label has a separate anonymous listener.
 */
public class TwoFrameActivity extends ActionBarActivity implements OnClickListener, OnTouchListener {

	/**
	 * Current bitmap of the first photo; the effect buttons read it, and rotations replace it with
	 * their result.
	 */
	public static Bitmap image1;
	public static Bitmap image2;
	Bitmap mybitmap; // *****image 1 ***
	/**
	 * Rotate-left works on left_bmp and rotate-right on right_bmp; image() points both at the
	 * freshly loaded picture, and each direction then rotates its own copy.
	 */
	public static Bitmap left_bmp;
	public static Bitmap right_bmp;
	Bitmap sharp_bmp;
	/**
	 * slot is the slot a new picture goes into; target is the slot that effects and rotation act
	 * on.
	 */
	public static int slot=0;
	/**
	 * Besides 0 and 1, the text dialog sets 2; with 2 the effect buttons match no branch and do
	 * nothing, while the rotate buttons turn the text image.
	 */
	public static int target=0;
	public static ImageView lv_image; // **1st image
	public static ImageView lblText;
	/**
	 * Bitmaps of the entered text, set by the text dialog and turned by the rotate buttons when
	 * target is neither 0 nor 1.
	 */
	public static Bitmap tleft_bmp;
	public static Bitmap tright_bmp;

	Bitmap mybitmap1; // ********image 2*******
	public static Bitmap left_bmp1;
	public static Bitmap right_bmp1;
	Bitmap sharp_bmp1;
	public static ImageView lv_image_1;// **2nd image
	

	static boolean sharp = true; // ***** for sharp image
	static boolean deleted = false; // **** if image deleted
	public static int n = 0;
	Button btn_select, btn_1, btn_2, btn_text;
	public static Bitmap rotateimage;
	public static TextView lblImageText;

	ImageView btn_undo, btn_effect, btn_sharp, btn_rotateleft, sharp_gray,
			btn_rotateright, sharp_contrast, btn_done, btn_pixel, btn_save,
			sharp_saturation, btn_done_up;
	LinearLayout image, opacity, image_target;
	ImageView lv_frame; ImageView btn_target; ImageView btn_target_1; // ** frame

	/**
	 * Empty until a picture is resolved; the save menu item and onBackPressed test only
	 * selectedPath for emptiness.
	 */
	String selectedPath = "", selectedPath1 = "";
	Uri selectedImageUri;
	File f, file, imgpath, directory;
	String time, name, id;
	Drawable d;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	String impath, in;

	/**
	 * Drag and zoom states for the photo views, held in mode; the text label keeps its own state
	 * in modes, so touches on the two kinds of view don't overwrite each other's state.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	enum Mode {
		NONE, DRAG, ZOOM
	};

	Mode modes = Mode.NONE;
	/**
	 * Shared by the photo listener and the text label listener as the touch-down point.
	 */
	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger distance taken when a second pointer goes down; both photo zoom and text zoom divide
	 * the current distance by it.
	 */
	float oldDist = 1f;
	int scrHeight, scrWidth;
	/**
	 * Text size limits in pixels, checked by doZoom.
	 */
	static final int MIN_FONT_SIZE = 20;
	static final int MAX_FONT_SIZE = 120;
	int sharpcnt = 3, position;
	RelativeLayout.LayoutParams layoutParams;
	int windowwidth, windowheight, count;
	/**
	 * Toggles for the rotate panel and the effect panel; false means the panel is showing.
	 */
	private boolean isRotate = true,isSharp = true;
	public ViewGroup mRrootLayout;
	Uri imageUri;
	RelativeLayout image_layout;
	boolean clicked;
	
	/**
	 * 1 until save() has written a file, then 0; it is never set back to 1 in this class.
	 */
	int unsaved=1;
	int im = 1, im1 = 1, img = 1, img1 = 1;
	/**
	 * tvPos0 is the touch-down point on the label, tvPos1 the scroll offset kept from the last
	 * drag, and tvPosSave the offset of the latest move.
	 */
	Point tvPos0 = new Point();
	Point tvPos1 = new Point();
	Point tvPosSave = new Point();
	PointF Tstart = new PointF();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Full screen so the display size read below matches the area the layout can use.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_tframe);
		// slot and target are static and outlive the activity, so each new screen starts at the first
		// slot.
		slot=0;target=0;
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Screen width bounds the horizontal scroll of the text label in doScroll.
		scrWidth = display.getWidth();
		scrHeight = display.getHeight();

		AdView adView = (AdView) findViewById(R.id.admob);
		adView.loadAd(new AdRequest.Builder().build());
		
		lv_image = (ImageView) findViewById(R.id.lv_image);// ****1st image
		image = (LinearLayout) findViewById(R.id.image);
		image_target=(LinearLayout) findViewById(R.id.image_target);
		
		lv_image_1 = (ImageView) findViewById(R.id.lv_image_1);// ***2nd image
		
		image_layout=(RelativeLayout) findViewById(R.id.image_layout);
		lv_frame = (ImageView) findViewById(R.id.lv_frame);
		opacity = (LinearLayout) findViewById(R.id.opacity);
		lblImageText = (TextView) findViewById(R.id.lblImageText);
		// MATRIX scale type is needed for the matrix set in onTouch to move and scale the photo.
		lv_image.setScaleType(ScaleType.MATRIX);
		lv_image.setOnTouchListener(this);

		lv_image_1.setScaleType(ScaleType.MATRIX);
		lv_image_1.setOnTouchListener(this);

		btn_rotateright = (ImageView) findViewById(R.id.rotate_right);
		btn_rotateleft = (ImageView) findViewById(R.id.rotate_left);
		lblText = (ImageView) findViewById(R.id.lblText);
		btn_done_up = (ImageView) findViewById(R.id.done_up);
		btn_target = (ImageView) findViewById(R.id.btn_target);
		btn_target_1 = (ImageView) findViewById(R.id.btn_target_1);
		btn_sharp = (ImageView) findViewById(R.id.sharp_effect);
		btn_undo = (ImageView) findViewById(R.id.sharp_undo);
		btn_pixel = (ImageView) findViewById(R.id.btn_pixel);
		sharp_contrast = (ImageView) findViewById(R.id.sharp_contrast);
		sharp_gray = (ImageView) findViewById(R.id.sharp_gray);

		btn_select = (Button) findViewById(R.id.btn_select);// ***first image
		btn_1 = (Button) findViewById(R.id.btn_1);// ***first image
		btn_2 = (Button) findViewById(R.id.btn_2);// ***second image
		btn_text = (Button) findViewById(R.id.btn_text);
		btn_done = (ImageView) findViewById(R.id.btn_done);
		btn_save = (ImageView) findViewById(R.id.btn_save);
		sharp_saturation = (ImageView) findViewById(R.id.sharp_saturation);
		btn_effect = (ImageView) findViewById(R.id.btn_effect);
		// Save, effects, text and slot buttons stay disabled until image() has loaded a picture;
		// btn_2 waits for the second one.
		btn_save.setEnabled(false);
		btn_effect.setEnabled(false);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		btn_1.setEnabled(false);
		btn_2.setEnabled(false);
		btn_text.setEnabled(false);	
		
		lblImageText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking drops the pointer index so a second finger's down and up reach the
				// POINTER cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				// for solve multiple touch.
				case MotionEvent.ACTION_POINTER_UP:
				// Keeping the last offset makes the next drag continue from where the label was
				// left instead of jumping back.
				case MotionEvent.ACTION_UP:
					modes = Mode.NONE;
					// Save Position when finger out of TextView
					tvPos1.set(tvPosSave.x, tvPosSave.y);
					break;
				// tvPos0 holds the finger position that doScroll subtracts the current position
				// from.
				case MotionEvent.ACTION_DOWN:
					start.set(event.getX(), event.getY());
					tvPos0.set((int) event.getX(), (int) event.getY());
					modes = Mode.DRAG;
					break;
				// A spread of 10 pixels or less is ignored, so two fingers placed almost together
				// don't start a zoom.
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					if (oldDist > 10f)
						modes = Mode.ZOOM;
					break;
				case MotionEvent.ACTION_MOVE:
					// Move TextView
					if (modes == Mode.DRAG)
						doScroll(event);
					else
					// Resize TextView
					if (modes == Mode.ZOOM)
						doZoom(event);
					break;
				}
				return true;
			}
		});
		// The extra is a resource id passed as a decimal string; if it is missing,
		// Integer.parseInt throws and onCreate fails.
		id = getIntent().getStringExtra("id");
		String name_of_image = getResources().getResourceEntryName(Integer.parseInt(id));
		// The frame drawable is found by removing the "tn_" prefix from the thumbnail resource
		// name, for example tn_abc becomes abc.
		String new_name_of_image = name_of_image.replace("tn_", "");
		Log.d("TEST_TAGS", "name_of_image2: " + name_of_image);
		Log.d("TEST_TAGS", "new_name_of_image2: " + new_name_of_image);
		// getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
		// leaves the frame without a background.
		lv_frame.setBackgroundResource(getResources().getIdentifier(new_name_of_image, "drawable",getPackageName()));
				
		btn_pixel.setOnClickListener(this);
		btn_select.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		sharp_saturation.setOnClickListener(this);
		btn_effect.setOnClickListener(this);
		btn_rotateright.setOnClickListener(this);
		btn_done_up.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		btn_sharp.setOnClickListener(this);
		btn_undo.setOnClickListener(this);
		btn_rotateleft.setOnClickListener(this);
		sharp_contrast.setOnClickListener(this);
		sharp_gray.setOnClickListener(this);
		btn_text.setOnClickListener(this);
		
		ActionBar mActionbar = getSupportActionBar();
		 mActionbar.setHomeButtonEnabled(true);
		 mActionbar.setDisplayHomeAsUpEnabled(true);
		 mActionbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">"+ getString(R.string.picture)+"</font>"));
		 mActionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bottom_bar));	
	}	
	
	/**
	 * TextView.scrollTo shifts the content, so a positive offset moves the text left or up; the
	 * finger offset is therefore subtracted. Example: kept offset 0, touch-down at x 100, finger
	 * now at 130 gives x = 0 + 100 - 130 = -30, which shows the text 30 pixels further right.
	 */
	private void doScroll(MotionEvent event) {
		int xDelta = (int) event.getX();
		int yDelta = (int) event.getY();
		// Vertical scroll may go down by the height of all lines but two; for 5 lines of 40 pixels
		// that is 120, and with a single line the limit is negative.
		int maxY = lblImageText.getLineHeight() * (lblImageText.getLineCount() - 2);
		int x = tvPos1.x + tvPos0.x - xDelta;
		int y = tvPos1.y + tvPos0.y - yDelta;
		// Don't let lblImageText go off-screen too much
		if (x < -lblImageText.getRight())
			x = -lblImageText.getRight() + 20;
		else if (x > scrWidth)
			x = scrWidth - 20;
		// Above the top limit, y is reset to one line height past -getBottom; below it, y is
		// capped at maxY.
		if (y < -lblImageText.getBottom())
			y = -lblImageText.getBottom() + lblImageText.getLineHeight();
		else if (y > maxY)
			y = maxY;

		lblImageText.scrollTo(x, y);

		// TextView move back to visible when user setText or SetTextSize
		// Must save location when move
		tvPosSave.set(x, y);
	}

	void log(Object... objs) {
		StringBuilder sb = new StringBuilder();
		for (Object obj : objs)
			sb.append(obj);
	}

	/**
	 * Each move event changes the size by a fixed step, not by the pinch ratio: 1.1 when the
	 * fingers spread and 0.95 when they close. Example: 40 pixels spreading becomes 44.
	 */
	private void doZoom(MotionEvent event) {
		float newDist = spacing(event);
		if (newDist > 10f) {
			float scale = newDist / oldDist;
			if (scale > 1f)
				scale = 1.1f;
			else if (scale < 1f)
				scale = 0.95f;

			float newTextSize = lblImageText.getTextSize() * scale;
			// A new size strictly between 20 and 120 is accepted; outside that range it is
			// accepted only when the step moves back toward it. Example: 118 times 1.1 is 129.8,
			// at least 120 with scale above 1, so it is rejected.
			if ((newTextSize < MAX_FONT_SIZE && newTextSize > MIN_FONT_SIZE)
					|| (newTextSize >= MAX_FONT_SIZE && (scale < 1f))
					|| (newTextSize <= MIN_FONT_SIZE && (scale > 1f))) {
				// Pixel units match getTextSize, which returns pixels, so the scale applies to the
				// real size.
				lblImageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation starts MainActivity again and closes this screen.
			Intent image = new Intent(TwoFrameActivity.this,MainActivity.class);
			startActivity(image);
			finish();
			break;
		case R.id.action_save:
			// Saving requires a first picture; the second picture's path isn't checked.
			if (selectedPath.equals("")) {
				Toast.makeText(getApplicationContext(),getString(R.string.select_pic), Toast.LENGTH_LONG).show();
			} else {
				save();
			}
			break;
		case R.id.action_share:

			// Sharing needs a written file, because it sends f, the file from the latest save.
			if (unsaved==1) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.save_img), Toast.LENGTH_LONG)
						.show();
			} else if(unsaved==0){
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_SUBJECT, " ");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				startActivity(Intent.createChooser(share, "Share with"));
			}

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// The effect tasks are started with the activity and the bitmap of the targeted slot.
		case R.id.sharp_effect: 
			if (target==0) {
				mybitmap = image1;
				// The effect works on the current bitmap of the slot chosen by target.
				new sharptask(mybitmap, TwoFrameActivity.this, 11, 1).execute();

			}else if (target==1) {
				mybitmap1 = image2;
				new sharptask(mybitmap1, TwoFrameActivity.this, 11, 1).execute();

			}
			break;

		case R.id.sharp_contrast:
			if (target==0) {
				mybitmap = image1;
				new contrasttask(mybitmap, 1, this, 1).execute();
				
				 
			}else if(target==1){
				mybitmap1 = image2;
				new contrasttask(mybitmap1, 1, this, 1).execute();
			}

			break;
		case R.id.btn_pixel:	
				
		if (target==0) {
				mybitmap = image1;
				new brighttask(mybitmap, 1, this, 1).execute();
			}else if (target==1) {
				mybitmap1 = image2;
				new brighttask(mybitmap1, 1, this, 1).execute();
			}
			
			break;
		case R.id.sharp_gray:

			if (target==0) {
				mybitmap = image1;
				new graytask(mybitmap, 1, this, 1).execute();
			}else if (target==1) {
				mybitmap1 = image2;
				new graytask(mybitmap1, 1, this, 1).execute();
			}
			
			break;
		case R.id.sharp_saturation:

			if (target==0) {
				mybitmap = image1;
				new Saturationtask(mybitmap, 1, this, 1).execute();
			}else if (target==1) {
				mybitmap1 = image2;
				new Saturationtask(mybitmap1, 1, this, 1).execute();
			}
			
			break;
		// Undo decodes the slot's original file again through image(), dropping rotations and
		// effects. For target 0 this also moves slot on to 1, and for target 2 nothing happens.
		case R.id.sharp_undo: // undo button
			if (target==0) {
				slot=0;
				image();
			}else if (target==1) {
				slot=1;
				image();
			}
			
			break;
		case R.id.rotate_left:
			if (target==0) {
				// 270 degrees clockwise is a quarter turn to the left; rotate returns a new bitmap
				// with width and height swapped.
				left_bmp = TwoFrameActivity.rotate(left_bmp, 270f);
				lv_image.setImageBitmap(left_bmp);
				image1 = left_bmp;
				img = 0;
				
			}else if(target==1){
				left_bmp1 = TwoFrameActivity.rotate(left_bmp1, 270f);
				lv_image_1.setImageBitmap(left_bmp1);
				image2 = left_bmp1;
				 img1 = 0;				
			}else{
				// Any target other than 0 or 1 turns the text image instead of a photo.
				tleft_bmp = TwoFrameActivity.rotate(tleft_bmp, 270f);
				lblText.setImageBitmap(tleft_bmp);
			}
			break;

		case R.id.rotate_right:
			if (target==0) {
				right_bmp = TwoFrameActivity.rotate(right_bmp, 90f);
				lv_image.setImageBitmap(right_bmp);
				image1 = right_bmp;
				img = 0;
			}else if(target==1){
				right_bmp1 = TwoFrameActivity.rotate(right_bmp1, 90f);
				lv_image_1.setImageBitmap(right_bmp1);
				image2 = right_bmp1;
				img1=0;
			}
			else{
				tright_bmp = TwoFrameActivity.rotate(tright_bmp, 90f);
				lblText.setImageBitmap(tright_bmp);
			}
			break;

		// Toggles the rotate panel, then saves whichever way the toggle went.
		case R.id.done_up:
		
			if (isRotate) {
				opacity.setVisibility(View.VISIBLE);
				btn_rotateleft.setVisibility(View.VISIBLE);
				btn_rotateright.setVisibility(View.VISIBLE);
				btn_sharp.setVisibility(View.GONE);
				btn_undo.setVisibility(View.GONE);
				sharp_saturation.setVisibility(View.GONE);
				sharp_gray.setVisibility(View.GONE);
				sharp_contrast.setVisibility(View.GONE);
				btn_pixel.setVisibility(View.GONE);
				isRotate = false;
			} else {

				isRotate = true;
				opacity.setVisibility(View.GONE);
			}
		
			save();
			break;

		case R.id.btn_select:	
			openpic(); 
			break;

		case R.id.btn_text:
			// The dialog shows the text in lblImageText and also draws it into a bitmap for
			// rotation.
			final EditText input = new EditText(this);
			AlertDialog.Builder textDialog = new AlertDialog.Builder(this);
			textDialog.setMessage("Enter the text");
			textDialog.setView(input);
			textDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					String text = input.getText().toString();
					lblImageText.setText(text);
					lblImageText.setVisibility(View.VISIBLE);
					// The same text drawn into a bitmap is the text image that the rotate buttons
					// turn while target is neither 0 nor 1.
					Paint paint = lblImageText.getPaint();
					// The bitmap is one pixel wider than the measured text and one pixel taller
					// than descent minus ascent. Drawing at baseline -ascent puts the tops of the
					// glyphs at row 0; for ascent -30 and descent 8 the height is 39 and the
					// baseline is 30.
					Bitmap textImage = Bitmap.createBitmap((int) paint.measureText(text) + 1,
							(int) (paint.descent() - paint.ascent()) + 1, Bitmap.Config.ARGB_8888);
					new Canvas(textImage).drawText(text, 0, -paint.ascent(), paint);
					tleft_bmp = textImage;
					tright_bmp = textImage;
					target = 2;
				}
			});
			textDialog.setNegativeButton(getString(R.string.cancel), null);
			textDialog.show();
			break;

		// Despite its name, this button only toggles the rotate panel and does not write a file.
		case R.id.btn_save:
			if (isRotate) {
				opacity.setVisibility(View.VISIBLE);
				btn_rotateleft.setVisibility(View.VISIBLE);
				btn_rotateright.setVisibility(View.VISIBLE);
				btn_sharp.setVisibility(View.GONE);
				btn_undo.setVisibility(View.GONE);
				sharp_saturation.setVisibility(View.GONE);
				sharp_gray.setVisibility(View.GONE);
				sharp_contrast.setVisibility(View.GONE);
				btn_pixel.setVisibility(View.GONE);
				isRotate = false;
			} else {
				isRotate = true;
				opacity.setVisibility(View.GONE);
			}
			break;

		// Shows all effect buttons and undo and hides the rotate arrows; a second press hides the
		// panel.
		case R.id.btn_effect:
			if (isSharp) {
				opacity.setVisibility(View.VISIBLE);
				sharp_saturation.setVisibility(View.VISIBLE);
				btn_rotateleft.setVisibility(View.GONE);
				btn_rotateright.setVisibility(View.GONE);
				btn_undo.setVisibility(View.VISIBLE);
				btn_sharp.setVisibility(View.VISIBLE);
				btn_pixel.setVisibility(View.VISIBLE);
				sharp_contrast.setVisibility(View.VISIBLE);
				sharp_gray.setVisibility(View.VISIBLE);
				isSharp = false;
			} else {
				isSharp = true;
				opacity.setVisibility(View.GONE);
			}

			break;

		// Resetting isRotate makes the next done_up or btn_save press show the rotate panel again.
		case R.id.btn_done:
			isRotate = true;
			opacity.setVisibility(View.GONE);
			save();
			break;
		// Choosing a slot only moves target and the highlight; it doesn't load or change any
		// picture.
		case R.id.btn_1:
			target=0;
			btn_1.setTextColor(Color.BLUE);
			btn_2.setTextColor(Color.WHITE);
			btn_target.setVisibility(View.VISIBLE);
			btn_target_1.setVisibility(View.INVISIBLE);
		
			break;
		case R.id.btn_2:
			target=1;
			btn_2.setTextColor(Color.BLUE);
			btn_1.setTextColor(Color.WHITE);
			btn_target_1.setVisibility(View.VISIBLE);
			btn_target.setVisibility(View.INVISIBLE);
			
			break;
		default:
			break;
		}
	}

	/**
	 * Both branches capture and write the same way. The first skips the ad when one was shown
	 * under 60 seconds ago, or when none is loaded; && binds before ||. Example: an ad 30 seconds
	 * ago means no ad, and a loaded ad last shown 90 seconds ago means the ad is shown first.
	 */
	public void save() {
		long now = Calendar.getInstance().getTimeInMillis();

		if (((now - MainActivity.lastTimeDisplayedInterstitial) < 60000)
				&& MainActivity.firstTimeAdDisplayed
				|| !MainActivity.interstitalAd.isLoaded()) {

			// Controls are hidden before the capture so the saved image holds only the photos,
			// frame and text; they are shown again after the try block whether or not the save
			// worked.
			btn_select.setVisibility(View.GONE);
			btn_save.setVisibility(View.GONE);
			opacity.setVisibility(View.GONE);
			image_target.setVisibility(View.GONE);

			// Names the file by year-month-day_hourminutesecond, so two saves in the same second
			// share a name and the second overwrites the first.
			time = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH).format(new Date());
			try {

				View v1 = findViewById(R.id.image_layout);
				v1.setDrawingCacheEnabled(true);
				// The cache is copied before it is disabled, because disabling destroys the cached
				// bitmap.
				Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
				v1.setDrawingCacheEnabled(false);

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// JPEG quality 40 keeps files small at some cost in detail.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

				directory = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/" + getString(R.string.app_name));
				if (!directory.exists()) {
					// mkdir makes only the last directory level, which is enough because the
					// external storage root already exists.
					directory.mkdir();
				}

				f = new File(directory.getAbsolutePath() + File.separator + time + ".jpg");
				f.createNewFile();

				FileOutputStream fo = new FileOutputStream(f);
				// The finally block closes the stream even when the write fails; the exception
				// then reaches the catch, which shows a toast and leaves unsaved unchanged.
				try {
					fo.write(bytes.toByteArray());
				} finally {
					fo.close();
				}

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(TwoFrameActivity.this);
				alertDialog.setTitle("Info");
		        alertDialog.setMessage("Image saved! Press (SHARE) to send image via email or social media.");
		        alertDialog.setPositiveButton("OK", null);
		        alertDialog.setCancelable(false);
		        alertDialog.show();
		        
		        
				/**** code for save the output in notification bar *****/

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(f), "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				PendingIntent pIntent = PendingIntent.getActivity(this, 0,intent, 0);
				Notification notification = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle("PhotoFrame").setContentText("Image Saved").setContentIntent(pIntent).build();

				// The notification id is the time as a number, for example "093015" becomes 93015,
				// so saves in the same second replace each other's notification.
				String time = new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(new Date());
				int mNotificationId = Integer.parseInt(time);
				NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				mNotifyMgr.notify(mNotificationId, notification);

				// unsaved == 0 marks that a file was written, and sharing and leaving without a prompt
				// depend on it. It is set only when every step above succeeded.
				unsaved=0;
				// From KitKat on, only the new file is scanned; older releases get a mounted
				// broadcast for the whole folder so the gallery sees it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScanIntent.setData(Uri.fromFile(f));
					this.sendBroadcast(mediaScanIntent);
				} else {
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://" + directory)));
				}
				// Opens the saved file in a viewer right after the dialog is shown.
				openImage();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), getString(R.string.not_saved), Toast.LENGTH_LONG).show();
			}

			btn_select.setVisibility(View.VISIBLE);
			btn_save.setVisibility(View.VISIBLE);
			image_target.setVisibility(View.VISIBLE);
		} else {
			// The ad time is recorded before showing it, so the next save within 60 seconds skips
			// the ad.
			MainActivity.firstTimeAdDisplayed = true;
			MainActivity.lastTimeDisplayedInterstitial = now;
			// show() doesn't block, so the capture below runs in this same call while the ad
			// opens.
			MainActivity.interstitalAd.show();
			MainActivity.requestNewInterstitial();

			btn_select.setVisibility(View.GONE);
			btn_save.setVisibility(View.GONE);
			opacity.setVisibility(View.GONE);
			image_target.setVisibility(View.GONE);

			time = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH)
					.format(new Date());
			try {

				View v1 = findViewById(R.id.image_layout);
				v1.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
				v1.setDrawingCacheEnabled(false);

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

				directory = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/" + getString(R.string.app_name));
				if (!directory.exists()) {
					directory.mkdir();
				}

				f = new File(directory.getAbsolutePath() + File.separator + time + ".jpg");
				f.createNewFile();

				FileOutputStream fo = new FileOutputStream(f);
				try {
					fo.write(bytes.toByteArray());
				} finally {
					fo.close();
				}

				/**** code for save the output in notification bar *****/

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(f), "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
				Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle("PhotoFrame").setContentText("Image Saved")
						.setContentIntent(pIntent).build();

				String times = new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(new Date());
				int mNotificationId = Integer.parseInt(times);
				NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				mNotifyMgr.notify(mNotificationId, notification);
				unsaved=0;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

					mediaScanIntent.setData(Uri.fromFile(f));

					this.sendBroadcast(mediaScanIntent);
				} else {
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED,
							Uri.parse("file://" + directory)));
				}
				openImage();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), getString(R.string.not_saved), Toast.LENGTH_LONG).show();
			}

			btn_select.setVisibility(View.VISIBLE);
			btn_save.setVisibility(View.VISIBLE);
			image_target.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Depends on f having been set by save().
	 */
	void openImage() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(f), "image/*");
		startActivity(intent);
	}
	
	/**** for rotate image *******/
	public static Bitmap rotate(Bitmap src, float degree) {

		// createBitmap sizes the result to the rotated bounds, so a 400 by 300 source turned 90
		// degrees comes out 300 by 400; filtering smooths the resampling.
		Matrix matrix = new Matrix();

		matrix.postRotate(degree);

		return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);
	}

	/**
	 * Offers camera, gallery or cancel. Camera results come back with request code 1 and gallery
	 * results with 10, the two codes onActivityResult handles for the current slot.
	 */
	public void openpic() { 
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.select_pic));
		alert.setCancelable(true);

		alert.setPositiveButton(getString(R.string.camera),
				new DialogInterface.OnClickListener() {


					public void onClick(DialogInterface dialog, int which) {
					
						String time = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH).format(new Date());

						// Camera shots go to a PhotoFrame folder under external storage, which is
						// separate from the folder save() writes to.
						impath = Environment.getExternalStorageDirectory()+ "/PhotoFrame";
						file = new File(impath);
						if (!file.exists()) {
							file.mkdirs();
						}

						String image_path = impath + "/" + time + ".jpg";
						imgpath = new File(image_path);

						Uri uriSavedImage = Uri.fromFile(imgpath);

						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
						// The camera writes to EXTRA_OUTPUT, so onActivityResult reads the path
						// from the imgpath field rather than from the returned intent.
						startActivityForResult(intent, 1);
					}
				});
		alert.setNegativeButton(getString(R.string.gallery),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						
						openGallery(10);
						
					}
				});
		alert.setNeutralButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	public void openGallery(int req_code) {

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The request code passed in is the one onActivityResult receives; openpic uses 10.
		startActivityForResult(
				Intent.createChooser(intent, getString(R.string.share_msg)),
				req_code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A NullPointerException anywhere below, such as no URI after a gallery pick or a path
		// that can't be resolved, ends the handling quietly and loads nothing.
		try {

			if (resultCode == RESULT_OK) {
				if (data != null) {
					
					// With a camera result data may be null, and selectedImageUri then keeps its
					// earlier value.
					selectedImageUri = data.getData();
				}
				// Request code 100 fills selectedPath through getPath, whatever the slot.
				if (requestCode == 100 && resultCode == RESULT_OK) {

					selectedPath = getPath(selectedImageUri);
				}

				else if (requestCode == 10) {

					// Gallery picks fill the path of the current slot; a slot other than 0 or 1
					// fills neither.
					if (slot == 0) {
						selectedPath = getRealPathFromURI_API19(this, selectedImageUri);
					} else if (slot == 1) {
						selectedPath1 = getRealPathFromURI_API19(this, selectedImageUri);
					}

				} else if (requestCode == 1) {

					// Camera results go to the second path whenever slot isn't 0.
					if (slot == 0) {
						selectedPath = Uri.fromFile(imgpath).getPath();
					} else {
						selectedPath1 = Uri.fromFile(imgpath).getPath();
					}

				}

				/****** update the image ********/
				image();
			}
		} catch (NullPointerException e) {

		}

	}

	@SuppressLint("NewApi")
	public String getRealPathFromURI_API19(Context context, Uri uri) {
		String filePath = "";
		String wholeID = "";

		// Document URIs from the media provider carry an id such as "image:42"; the part after the
		// colon is looked up against the MediaStore image _ID. A null host throws, and the caller
		// catches that.
		if (uri.getHost().contains("com.android.providers.media")) {
			// Image pick from recent
			wholeID = DocumentsContract.getDocumentId(uri);

			// Split at colon, use second item in the array
			String id = wholeID.split(":")[1];

			String[] column = { MediaStore.Images.Media.DATA };

			// where id is equal to
			String sel = MediaStore.Images.Media._ID + "=?";

			Cursor cursor = context
					.getContentResolver()
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							column, sel, new String[] { id }, null);

			int columnIndex = cursor.getColumnIndex(column[0]);

			// When no row matches, the path stays empty.
			if (cursor.moveToFirst()) {
				filePath = cursor.getString(columnIndex);
			}
			cursor.close();
		} else {
			// URIs from other hosts are resolved by the plain DATA-column query.
			filePath = getPath(uri);
		}
		return filePath;
	}

	public void image() {
		// Any failure here, for example a null decode when the path is empty or unreadable, prints
		// the stack trace and leaves the views and slots as they were.
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, filling outWidth and outHeight without
			// allocating pixels.
			options.inJustDecodeBounds = true;

			// slot chooses the slot the decoded picture fills: 0 the first image, 1 the second.
			if (slot == 0) {
				mybitmap = BitmapFactory.decodeFile(selectedPath, options);
			} else if (slot == 1) {
				mybitmap1 = BitmapFactory.decodeFile(selectedPath1, options);
			}

			// Larger pictures are decoded at a fraction of their size. Example: 4000 by 3000
			// selects 5, and 1600 by 1200 selects 3; the decoder may round the factor down to a
			// power of two.
			if (options.outWidth > 3000 || options.outHeight > 2000) {
				options.inSampleSize = 5;

			} else if (options.outWidth > 2000 || options.outHeight > 1500) {
				options.inSampleSize = 4;

			} else if (options.outWidth > 1000 || options.outHeight > 1000) {
				options.inSampleSize = 3;

			}

			options.inJustDecodeBounds = false;
			if (slot == 0) {
				mybitmap = BitmapFactory.decodeFile(selectedPath, options);
				// Inserts an orientation-corrected copy into the device's MediaStore images; the
				// bitmap shown comes from rotateImage on the next line.
				getImageUriAndRotate(this, mybitmap, selectedPath);
				mybitmap = rotateImage(this, mybitmap, selectedPath);
			} else if (slot == 1) {
				mybitmap1 = BitmapFactory.decodeFile(selectedPath1, options);
				getImageUriAndRotate(this, mybitmap1, selectedPath1);
				mybitmap1 = rotateImage(this, mybitmap1, selectedPath1);
			}

			if (slot == 0) {
				lv_image.setImageBitmap(mybitmap);
				lv_image_1.setVisibility(View.VISIBLE);
				// After the first picture, slot becomes 1 so the next pick fills the second slot.
				slot++;
				// image1, left_bmp, right_bmp and sharp_bmp all start as the same loaded bitmap.
				image1 = mybitmap;
				left_bmp = image1;
				sharp_bmp = mybitmap;
				right_bmp = image1;
				image_target.setVisibility(View.VISIBLE);
				btn_target.setVisibility(View.VISIBLE);
				btn_target_1.setVisibility(View.INVISIBLE);
				btn_1.setTextColor(Color.BLUE);
				btn_2.setTextColor(Color.WHITE);
				
			} else if (slot == 1) {
				lv_image_1.setImageBitmap(mybitmap1);
				image2 = mybitmap1;
				left_bmp1 = image2;
				right_bmp1 = image2;
				// After the second picture, the controls switch to it; slot stays 1, so later
				// picks replace the second photo.
				target = 1;
				sharp_bmp1 = mybitmap1;
				btn_2.setEnabled(true);
				btn_2.setTextColor(Color.BLUE);
				btn_1.setTextColor(Color.WHITE);
				btn_target_1.setVisibility(View.VISIBLE);
				btn_target.setVisibility(View.INVISIBLE);
				
			}
			btn_text.setEnabled(true);
			btn_save.setEnabled(true);
			btn_effect.setEnabled(true);
			// btn_1 is enabled after either picture loads.
			btn_1.setEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Uri getImageUriAndRotate(Context inContext, Bitmap inImage, String url) {

		// Scaling to the same size gives a separate copy of the bitmap before it is rotated.
		Bitmap inImage2 = Bitmap.createScaledBitmap(inImage,
				inImage.getWidth(), inImage.getHeight(), true);

		Matrix matrix = new Matrix();

		// The rotation angle comes from the file's EXIF orientation, so photos taken sideways are
		// shown upright.
		matrix.postRotate(getImageOrientation(url));

		Bitmap rotatedBitmap = Bitmap.createBitmap(inImage2, 0, 0, inImage2.getWidth(),
				inImage2.getHeight(), matrix, true);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		// insertImage returns the new entry's URI as a string, or null when the insert fails, and
		// null is returned then.
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), rotatedBitmap, "image", null);
		return path == null ? null : Uri.parse(path);

	}

	public Bitmap rotateImage(Context inContext, Bitmap inImage, String url) {

		Matrix matrix = new Matrix();

		matrix.postRotate(getImageOrientation(url));

		// With an angle of 0 the matrix is the identity and the picture keeps its orientation.
		return Bitmap.createBitmap(inImage, 0, 0,
				inImage.getWidth(), inImage.getHeight(), matrix, true);

	}

	/**
	 * Only the three pure rotations map to an angle, for example ORIENTATION_ROTATE_90 gives 90;
	 * every other value, including mirrored ones, and any read error give 0.
	 */
	public static int getImageOrientation(String imagePath) {
		int rotate = 0;
		try {

			File imageFile = new File(imagePath);
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}

	@SuppressWarnings("deprecation")
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle; a null cursor or an empty
		// result throws here, and the caller catches only NullPointerException.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**** for draging the image ****/
	public boolean onTouch(View v, MotionEvent event) {
		// The cast holds because this listener is attached only to lv_image and lv_image_1.
		ImageView view = (ImageView) v;
		// An empty photo view has nothing to move or turn, so it opens no rotate panel.
		if (view.getDrawable() == null) {
			return false;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A touch starts from the touched view's own matrix, so each photo keeps its place.
			matrix.set(view.getImageMatrix());
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			// One finger drags until a second finger spreads more than 10 pixels.
			mode = DRAG;

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				// The midpoint of the two fingers is the fixed point the photo scales around.
				midPoint(mid, event);
				mode = ZOOM;

			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Any move brings up the rotate panel and done button, and isRotate false makes the
			// next done_up or btn_save press hide the panel.
			btn_done.setVisibility(View.VISIBLE);
			opacity.setVisibility(View.VISIBLE);
			btn_rotateleft.setVisibility(View.VISIBLE);
			btn_rotateright.setVisibility(View.VISIBLE);
			btn_done_up.setVisibility(View.VISIBLE);
			btn_sharp.setVisibility(View.GONE);
			btn_undo.setVisibility(View.GONE);
			sharp_saturation.setVisibility(View.GONE);
			sharp_gray.setVisibility(View.GONE);
			sharp_contrast.setVisibility(View.GONE);
			btn_pixel.setVisibility(View.GONE);
			isRotate = false;

			if (mode == DRAG) {
				// Translation is measured from the saved matrix and the touch-down point, not
				// added per event. Example: down at (100,100) and finger now at (130,90) gives a
				// shift of (30,-10) from the saved position.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY()
						- start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// The scale is relative to the distance at pinch start; 200 pixels apart
					// growing to 300 gives 1.5.
					float scale = (newDist / oldDist);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}

			}
			break;

		}

		// The shared matrix is applied on every event, down and up included; because ACTION_DOWN
		// first loads it from this view, the other photo's position isn't carried over.
		view.setImageMatrix(matrix);

		return true;
	}

	/**
	 * Needs at least two pointers; both listeners call it only after a second pointer has gone
	 * down. Example: pointers at (0,0) and (30,40) are 50 apart.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		// Averages the first two pointers; (0,0) and (30,40) give (15,20).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/************** option for on press back ****************/
	public void onBackPressed() {

		// Leaves at once when there is no first picture or a file has already been written;
		// otherwise asks whether to save first.
		if (selectedPath.equals("")) {
			finish();
		} else if (unsaved==0){
			finish();
		} else {
			exit();
		}
	}

	public void exit() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.save_msg));
		alert.setCancelable(true);
		alert.setPositiveButton(getString(R.string.yes),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// save() shows its dialog and starts the viewer before this screen closes.
						save();
						finish();
					}
				});
		alert.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	

}
