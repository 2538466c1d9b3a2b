// Stand-in for the device's OpenGL ES 2.0 check, which Robolectric cannot answer through EGL: the
// Robolectric shadow of libGDX's AndroidGraphics answers that the device has OpenGL ES 2.0.
package com.badlogic.gdx.backends.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
