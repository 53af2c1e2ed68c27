package frame.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import com.belnelio.dujiaoshou.comon.UnicornApplication;

/**
 * Objects serialized in the app's cache directory, one file per key.
 */
public class Cache<T> {

	/** The object stored under key, or null. */
	@SuppressWarnings("unchecked")
	public T get(String key) {
		File file = new File(UnicornApplication.context.getCacheDir(), key);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return (T) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("Cache", e.toString());
			return null;
		}
	}
}
