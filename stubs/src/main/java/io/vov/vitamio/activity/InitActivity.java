// Stand-in for Vitamio's library-installing screen (io.vov.vitamio.activity.InitActivity), declared
// in the manifest. There is nothing to install, so it closes at once.
package io.vov.vitamio.activity;

import android.app.Activity;
import android.os.Bundle;

public class InitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
