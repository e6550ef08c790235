/*
 * Holds a position, x and y scales, a third scale and a rotation, with enable flags for x scale, y
 * scale and rotation. setAll writes values and flags, while setBasic writes only values and leaves
 * the flags as they were.
 */
package app.motion;

/**
 * Scale getters return 1, and the rotation getter 0, while the matching flag is off. getScaleZ
 * follows scaleYEnabled.
 */
public class Transform
{

	boolean scaleXEnabled;
	boolean scaleYEnabled;
	boolean rotationEnabled;
	float x;
	float y;
	float scaleX;
	float scaleY;
	float scaleZ;
	float rotation;

	public float getX()
	{
		return this.x;
	}

	protected void setBasic(float x, float y, float scaleX, float scaleY,
					   float scaleZ, float rotation)
	{
		this.x = x;
		this.y = y;
		// A zero scale is stored as 1, so setBasic(0, 0, 0, 2, 0, 0) stores scaleX 1, scaleY 2 and
		// scaleZ 1; setAll does the same.
		this.scaleX = ((scaleX == 0.0F) ? 1.0F : scaleX);
		this.scaleY = ((scaleY == 0.0F) ? 1.0F : scaleY);
		this.scaleZ = ((scaleZ == 0.0F) ? 1.0F : scaleZ);
		this.rotation = rotation;
	}

	public void setAll(float x, float y, boolean scaleXEnabled, float scaleX,
					   boolean scaleYEnabled, float scaleY, float scaleZ,
					   boolean rotationEnabled, float rotation)
	{
		this.x = x;
		this.y = y;
		this.scaleXEnabled = scaleXEnabled;
		this.scaleX = (scaleX == 0.0F ? 1.0F : scaleX);
		this.scaleYEnabled = scaleYEnabled;
		this.scaleY = (scaleY == 0.0F ? 1.0F : scaleY);
		this.scaleZ = (scaleZ == 0.0F ? 1.0F : scaleZ);
		this.rotationEnabled = rotationEnabled;
		this.rotation = rotation;
	}

	public float getY()
	{
		return this.y;
	}

	public float getScaleX()
	{
		return !scaleXEnabled ? 1.0F : this.scaleX;
	}

	public float getScaleY()
	{
		return !scaleYEnabled ? 1.0F : this.scaleY;
	}

	public float getScaleZ()
	{
		return !scaleYEnabled ? 1.0F : this.scaleZ;
	}

	public float getRotation()
	{
		return !rotationEnabled ? 0.0F : this.rotation;
	}
}
