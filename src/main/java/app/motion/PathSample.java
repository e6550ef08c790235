/*
 * Holds one sampled path of up to ten points, each with x, y, weight and label, plus a mode, a
 * closed flag and a timestamp. set and copyFrom fill it. The center and spans come from the first
 * two points only, and a sample is valid with two or more points. Length squared, radius and angle
 * are computed on first request and cached until the next set. The array getters return the
 * internal arrays, which hold meaningful data only up to getPointCount.
 */
package app.motion;

public class PathSample
{
	private boolean angleCached;

	private float angle;

	private float centerX;

	private float centerY;

	private float centerZ;

	private boolean closed;

	private boolean lengthCached;

	private float spanX;

	private float spanY;

	private float lengthSquared;

	private int[] labels;

	private float[] xs;

	private float[] ys;

	private float[] weights;

	private int mode;

	private int pointCount;

	private boolean radiusCached;

	private float radius;

	long timestamp;

	private boolean valid;

	// Integer square root, computed bit by bit from the highest bit down
	private int sqrtFixed(int value)
	{
		// Result is the floor of the square root: 25 gives 5, 24 gives 4, and a negative value
		// gives 0.
		int shift = 15;
		int root = 0;
		int bit = 32768;
		do
		{
			int trial = ((root << 1) + bit << shift);
			if (value >= trial)
			{
				root += bit;
				value -= trial;
			}
			bit >>= 1;
			if (bit <= 0)
				break;
			shift--;
		} while (true);
		return root;
	}

	public PathSample()
	{
		xs = new float[10];
		ys = new float[10];
		weights = new float[10];
		labels = new int[10];
	}

	/**
	 * count must be at most 10, the array size. Each input array needs at least one element even
	 * when count is 0. Points past count keep their earlier values.
	 */
	final void set(int count, float[] xValues,
			float[] yValues, float[] weightValues,
			int[] labelValues, int newMode, boolean closedPath,
			long time)
	{
		timestamp = time;
		mode = newMode;

		pointCount = count;
		for (int i = 0; i < count; i++)
		{
			this.xs[i] = xValues[i];
			this.ys[i] = yValues[i];
			this.weights[i] = weightValues[i];
			this.labels[i] = labelValues[i];
		}
		closed = closedPath;
		valid = (count >= 2);
		if (valid)
		{
			this.centerX = (xValues[0] + xValues[1]) * 0.5F;
			this.centerY = (yValues[0] + yValues[1]) * 0.5F;
			this.centerZ = (weightValues[0] + weightValues[1]) * 0.5F;
			// The full x and y distance between the first two points.
			spanX = Math.abs(xValues[1] - xValues[0]);
			spanY = Math.abs(yValues[1] - yValues[0]);
		}
		else
		{
			this.centerX = xValues[0];
			this.centerY = yValues[0];
			this.centerZ = weightValues[0];
			this.spanX = (spanY = 0.0F);
		}
		// Clearing the flags makes the next getLengthSquared, getRadius and getAngle recompute
		// from the new points.
		angleCached = (radiusCached = this.lengthCached = false);
	}
	public void copyFrom(PathSample from) {
		pointCount = from.pointCount;
		for (int i = 0; i < pointCount; i++) {
			xs[i] = from.xs[i];
			ys[i] = from.ys[i];
			weights[i] = from.weights[i];
			labels[i] = from.labels[i];
		}

		centerX = from.centerX;
		centerY = from.centerY;
		centerZ = from.centerZ;
		spanX = from.spanX;
		spanY = from.spanY;
		radius = from.radius;
		lengthSquared = from.lengthSquared;
		angle = from.angle;
		closed = from.closed;

		mode = from.mode;
		valid = from.valid;

		// Cached values are copied together with their flags, so the copy answers without
		// recomputing.
		radiusCached = from.radiusCached;
		lengthCached = from.lengthCached;
		angleCached = from.angleCached;


		timestamp = from.timestamp;
	}
	public boolean isValid()
	{
		return valid;
	}

	public float getSpanX()
	{
		return valid ? spanX : 0.0F;
	}

	public float getSpanY()
	{
		return valid ? spanY : 0.0F;
	}

	public float getLengthSquared()
	{
		if (!lengthCached)
		{
			lengthSquared = (valid ? spanX * spanX + spanY
					* spanY : 0.0F);

			lengthCached = true;
		}
		return lengthSquared;
	}

	public float getRadius()
	{
		if (!radiusCached)
		{
			if (!valid)
			{
				radius = 0.0F;
			}
			else
			{
				float f = getLengthSquared();
				// Square root quantized to 1/16. For example, spanX 3 and spanY 4 give f
				// = 25, then 6400, root 80, radius 5.0. The int cast saturates for f above about
				// 8.4 million.
				radius = (f != 0.0F ? sqrtFixed((int) (256.0F * f)) / 16.0F
						: 0.0F);

				// The floor in sqrtFixed can fall below the larger span. For example, spanX 3.01
				// and spanY 0 give 2319, root 48, radius 3.0, which is raised here to 3.01.
				if (radius < spanX)
				{
					radius = spanX;
				}
				if (radius < spanY)
				{
					radius = spanY;
				}
			}
			radiusCached = true;
		}
		return radius;
	}

	public float getAngle()
	{
		if (!angleCached)
		{
			if (!valid)
			{
				angle = 0.0F;
			}
			else
			{
				// Unlike the spans, this keeps direction: the result is in radians from -pi to pi,
				// so points (0,0) then (0,1) give pi/2.
				angle = ((float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]));
			}
			angleCached = true;
		}
		return angle;
	}

	public int getPointCount()
	{
		return pointCount;
	}

	public float getCenterX()
	{
		return centerX;
	}

	public float[] getXs()
	{
		return xs;
	}

	public float getCenterY()
	{
		return centerY;
	}

	public float[] getYs()
	{
		return ys;
	}

	public int[] getLabels()
	{
		return labels;
	}

	public float getCenterZ()
	{
		return centerZ;
	}

	public float[] getWeights()
	{
		return weights;
	}

	public boolean isClosed()
	{
		return closed;
	}

	public int getMode()
	{
		return mode;
	}

	public long getTimestamp()
	{
		return timestamp;
	}
}
