// Stand-in for Vitamio's native-library check (io.vov.vitamio.LibsChecker).
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	/** True: the host has the libs, nothing to install. */
	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
