/*
 * Converts between an opaque native object and PathSample or Transform values in both directions,
 * with one read variant returning a boolean.
 */
package app.motion;

public interface Codec
{

	void fromNative(Object nativeObject, app.motion.PathSample path);

	void readInto(Object nativeObject, app.motion.Transform transform);

	boolean readIntoChecked(Object encoded, app.motion.Transform transformOut,
							app.motion.PathSample sample);

	Object toNative(app.motion.PathSample sample);
}
