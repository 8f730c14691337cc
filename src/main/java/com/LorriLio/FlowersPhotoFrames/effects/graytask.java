package com.LorriLio.FlowersPhotoFrames.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class graytask extends sharptask	{

	public graytask(Bitmap bmp, int i, Context cont, int val)	{
		super(bmp, cont, i, val);
	}

	@Override
	protected Bitmap doInBackground(Bitmap... params) {
		// No saturation left: each pixel becomes its luminance in all three channels.
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		return filter(bitmap, cm);
	}
}
