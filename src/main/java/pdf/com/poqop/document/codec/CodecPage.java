/*
 * Contract for one page: size, decode status and waiting, rendering a slice to a Bitmap, recycle.
 */
package pdf.com.poqop.document.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface CodecPage {

    int getWidth();

    int getHeight();

    boolean isDecoding();

    Bitmap renderBitmap(int width, int height, RectF pageSliceBounds);

    void recycle();

    void waitForDecode();
}
