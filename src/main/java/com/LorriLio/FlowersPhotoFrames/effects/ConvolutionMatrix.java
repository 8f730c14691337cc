package com.LorriLio.FlowersPhotoFrames.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A square kernel of weights. computeConvolution3x3 replaces each colour channel of each pixel by
 * the weighted sum of its 3x3 neighbourhood divided by Factor; pixels at the border reuse their
 * nearest neighbour inside the picture.
 */
public class ConvolutionMatrix {
	private final double[][] Matrix;
	public double Factor = 1;

	public ConvolutionMatrix(int size) {
		Matrix = new double[size][size];
	}

	public void applyConfig(double[][] config) {
		for (int y = 0; y < Matrix.length; ++y) {
			System.arraycopy(config[y], 0, Matrix[y], 0, Matrix.length);
		}
	}

	/**
	 * Returns a new bitmap of the same size; alpha is kept and channels are clamped to 0..255.
	 */
	public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		src.getPixels(in, 0, width, 0, 0, width, height);

		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				double r = 0, g = 0, b = 0;
				for (int j = 0; j < 3; ++j) {
					for (int k = 0; k < 3; ++k) {
						int px = Math.min(width - 1, Math.max(0, x + k - 1));
						int py = Math.min(height - 1, Math.max(0, y + j - 1));
						int pixel = in[py * width + px];
						r += Color.red(pixel) * matrix.Matrix[j][k];
						g += Color.green(pixel) * matrix.Matrix[j][k];
						b += Color.blue(pixel) * matrix.Matrix[j][k];
					}
				}
				out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]), clamp(r / matrix.Factor),
						clamp(g / matrix.Factor), clamp(b / matrix.Factor));
			}
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, width, 0, 0, width, height);
		return result;
	}

	private static int clamp(double value) {
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}
}
