/*
 * Stand-in for the phone's GPU (a device, not rebuilt here): Robolectric has no EGL, so libGDX's
 * OpenGL ES 2.0 check answers yes, and a pause is taken at once since no GL thread runs to take it.
 * Phone plays the GL thread's part frame by frame.
 */
package jos.rom.basket.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
		Gdx.app.getApplicationListener().pause();
	}
}
