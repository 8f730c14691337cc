package com.LorriLio.FlowersPhotoFrames.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class contrasttask extends sharptask	{

	public contrasttask(Bitmap bmp, int i, Context cont, int val)	{
		super(bmp, cont, i, val);
	}

	@Override
	protected Bitmap doInBackground(Bitmap... params) {
		// Each step moves the channels a quarter further away from the middle value 128.
		float scale = 1 + 0.25f * i;
		float shift = 128 * (1 - scale);
		return filter(bitmap, new ColorMatrix(new float[] {
				scale, 0, 0, 0, shift,
				0, scale, 0, 0, shift,
				0, 0, scale, 0, shift,
				0, 0, 0, 1, 0 }));
	}
}
