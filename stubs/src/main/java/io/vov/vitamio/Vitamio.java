// Stand-in for Vitamio's library initialiser (io.vov.vitamio.Vitamio).
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	/** The stand-in player needs no native libraries, so it is always ready. */
	public static boolean isInitialized(Context context) {
		return true;
	}
}
