/*
 * Brightens the bitmap that sharptask holds, using a colour matrix whose offset column grows with
 * the step i.
 */
package com.LorriLio.FlowersPhotoFrames.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class brighttask extends sharptask	{

	public brighttask(Bitmap bmp, int i, Context cont, int val)	{
		super(bmp, cont, i, val);
	}

	@Override
	protected Bitmap doInBackground(Bitmap... params) {
		// Each step adds 30 to every colour channel.
		float shift = 30 * i;
		// With step 1, (100,150,50) becomes (130,180,80). The identity fourth row keeps alpha, and
		// a channel that would pass 255 ends at 255.
		return filter(bitmap, new ColorMatrix(new float[] {
				1, 0, 0, 0, shift,
				0, 1, 0, 0, shift,
				0, 0, 1, 0, shift,
				0, 0, 0, 1, 0 }));
	}
}
