/*
 * Raises saturation with a colour matrix scaled by the step i that sharptask holds.
 */
package com.LorriLio.FlowersPhotoFrames.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class Saturationtask extends sharptask	{

	/**
	 * Arguments arrive as bitmap, step, context, val and are passed on in sharptask's order.
	 */
	public Saturationtask(Bitmap bmp, int i, Context cont, int val)	{
		super(bmp, cont, i, val);
	}

	@Override
	protected Bitmap doInBackground(Bitmap... params) {
		// Each step adds half of the picture's own saturation.
		ColorMatrix cm = new ColorMatrix();
		// Step 0 gives factor 1, leaving the picture unchanged; step 2 gives factor 2.
		cm.setSaturation(1 + 0.5f * i);
		return filter(bitmap, cm);
	}
}
