package com.example.detection.mathnet;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Floater-Hormann rational interpolation (barycentric form, order 3 or less): a pole-free curve
 * through the standard curve's points, used to read a concentration off a T/C value.
 */
public class MathNet {

	private static final int ORDER = 3;

	/**
	 * The points must be sorted by x, ascending.
	 */
	public static Barycentric InterpolateRationalFloaterHormannSorted(double[] x, double[] y) {
		int n = x.length;
		if (n < 1 || n != y.length) {
			throw new IllegalArgumentException("points and values differ in length or are empty");
		}
		// The blend order d is at most n - 1: 2 points give d = 1, and 4 or more give d = 3.
		int d = Math.min(ORDER, n - 1);
		double[] weights = new double[n];
		for (int k = 0; k < n; k++) {
			double sum = 0;
			// Each window of d + 1 neighbouring points i..i+d that contains k adds one term. The
			// windows run only while they fit inside 0..n-1.
			for (int i = Math.max(k - d, 0); i <= Math.min(k, n - 1 - d); i++) {
				double product = 1;
				for (int j = i; j <= i + d; j++) {
					if (j != k) {
						// Two equal x values divide by zero here, so the points must be distinct.
						product /= Math.abs(x[k] - x[j]);
					}
				}
				sum += product;
			}
			// Java's % keeps the sign, so an odd negative k - d gives -1, which is not 0 and takes
			// the minus sign.
			weights[k] = (k - d) % 2 == 0 ? sum : -sum;
		}
		return new Barycentric(x, y, weights);
	}

	/**
	 * Sorts the points by x, carrying the values along, in the given arrays, then interpolates.
	 */
	public static Barycentric InterpolateRationalFloaterHormannInplace(final double[] x, double[] y) {
		Integer[] order = new Integer[x.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		// Copied because the loop below overwrites x while the sort order still reads the old
		// positions.
		final double[] xs = x.clone();
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return Double.compare(xs[a], xs[b]);
			}
		});
		// Same for the values: y is overwritten in place.
		double[] ys = y.clone();
		for (int i = 0; i < order.length; i++) {
			x[i] = xs[order[i]];
			y[i] = ys[order[i]];
		}
		return InterpolateRationalFloaterHormannSorted(x, y);
	}

	public static class Barycentric {
		private final double[] points;
		private final double[] values;
		private final double[] weights;

		Barycentric(double[] points, double[] values, double[] weights) {
			// The arrays are kept, not copied, so later changes to x or y change the curve.
			this.points = points;
			this.values = values;
			this.weights = weights;
		}

		public double Interpolate(double t) {
			double numerator = 0;
			double denominator = 0;
			for (int i = 0; i < points.length; i++) {
				double diff = t - points[i];
				// A t that falls exactly on a point returns that point's value instead of dividing
				// by zero.
				if (diff == 0) {
					return values[i];
				}
				double w = weights[i] / diff;
				numerator += w * values[i];
				denominator += w;
			}
			return numerator / denominator;
		}
	}
}
