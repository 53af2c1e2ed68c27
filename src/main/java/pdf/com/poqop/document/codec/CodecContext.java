/*
 * Contract for opening a file as a CodecDocument, with recycle and a ContentResolver setter.
 */
package pdf.com.poqop.document.codec;

import android.content.ContentResolver;

public interface CodecContext {

    CodecDocument openDocument(String fileName);

    void recycle();

    void setContentResolver(ContentResolver contentResolver);
}
