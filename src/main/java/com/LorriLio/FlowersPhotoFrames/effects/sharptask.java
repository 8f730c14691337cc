package com.LorriLio.FlowersPhotoFrames.effects;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.LorriLio.FlowersPhotoFrames.FrameActivity;
import com.LorriLio.FlowersPhotoFrames.TwoFrameActivity;

@SuppressWarnings("rawtypes")

public class sharptask extends AsyncTask<Bitmap, Bitmap, Bitmap>	{
	Bitmap bitmap = null;
	int i;
	Context context;
	int val;
	
	ProgressDialog dialog;
	 
	public sharptask(Bitmap bmp, Context cont, int i, int val)	{
		bitmap = bmp;
		this.i = i;
		this.context = cont;
		this.val = val;
		dialog = new ProgressDialog(context);
	}
	
	@Override
	protected void onPreExecute()	{
		dialog.setTitle("Loading Effects...");
		dialog.setMessage("Please wait.");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	@Override
	protected Bitmap doInBackground(Bitmap... params) {
		// Sharpen kernel: centre weight i, divided by (i - 8)
		double[][] SharpConfig = new double[][] {
    	        { 0 , -2    , 0  },
    	        { -2, i, -2 },
    	        { 0 , -2    , 0  }
    	    };
    	    ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
    	    convMatrix.applyConfig(SharpConfig);
    	    // The kernel weights sum to i - 8, so this factor keeps overall brightness unchanged;
    	    // for example, i = 9 gives a sum of 1 and a factor of 1.
    	    convMatrix.Factor = i-8;
			return ConvolutionMatrix.computeConvolution3x3(bitmap,convMatrix);
	}

	// The colour effects that extend this task draw the bitmap through a colour matrix, which
	// keeps alpha and clamps each channel to 0..255.
	static Bitmap filter(Bitmap bmp, ColorMatrix cm)	{
		Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(result).drawBitmap(bmp, 0, 0, paint);
		return result;
	}
	
	@Override
	protected void onPostExecute(Bitmap result)	{
		// val picks the screen to update: 1 for the two-frame screen, 0 for the single-frame
		// screen, and any other value only closes the dialog.
		if(val == 1)	{
			// target picks which of the two photo slots receives the sharpened image; the left and
			// right copies are reset to it as well.
			if(TwoFrameActivity.target == 0)	{
				TwoFrameActivity.lv_image.setImageBitmap(result);
				TwoFrameActivity.image1 = result;
				TwoFrameActivity.left_bmp = result;
				TwoFrameActivity.right_bmp = result;
			}else if(TwoFrameActivity.target == 1)	{
				TwoFrameActivity.lv_image_1.setImageBitmap(result);
				TwoFrameActivity.image2 = result;
				TwoFrameActivity.left_bmp1 = result;
				TwoFrameActivity.right_bmp1 = result;
			}
		}else if(val == 0)	{
            FrameActivity.lv_image.setImageBitmap(result);
            FrameActivity.sharp_bmp = result;
            FrameActivity.left_bmp = result;
			FrameActivity.right_bmp = result;
		}
		// This runs on every path, so the non-cancelable dialog is always closed once the task
		// finishes.
		dialog.dismiss();
	}

}
