package frame.imgtools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import frame.util.Log;

/**
 * Shows the picture at a URL in an ImageView, loaded off the UI thread.
 */
public class ImgShowUtil {

	private String url;
	private int timeout;

	/**
	 * @param cachePath not used: pictures are not kept on disk
	 * @param timeout connect and read timeout in ms
	 */
	public ImgShowUtil(String url, String cachePath, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Shows defaultRes at once, then the picture scaled down to at most height pixels high. The
	 * view is tagged with the URL, so a recycled row keeps only its own picture.
	 */
	public void setCoverDownCompressHeight(final ImageView iv, int defaultRes, final int height) {
		iv.setImageResource(defaultRes);
		iv.setTag(url);
		new Thread() {
			@Override
			public void run() {
				Bitmap bm = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					InputStream in = conn.getInputStream();
					bm = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					Log.e("ImgShowUtil", url + " " + e);
				}
				if (bm != null && height > 0 && bm.getHeight() > height) {
					bm = Bitmap.createScaledBitmap(bm, bm.getWidth() * height / bm.getHeight(), height, true);
				}
				final Bitmap shown = bm;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (shown != null && url.equals(iv.getTag())) {
							iv.setImageBitmap(shown);
						}
					}
				});
			}
		}.start();
	}
}
