// Stand-in for the VuDroid PDF viewer (org.vudroid.pdfdroid.PdfViewerActivity).
// A plain stand-in: renders no page, shows the name and URI of the document it was given.
package org.vudroid.pdfdroid;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class PdfViewerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		Uri uri = getIntent().getData();
		if (uri != null) {
			text.setText(uri.getLastPathSegment() + "\n" + uri);
		}
		setContentView(text);
	}
}
