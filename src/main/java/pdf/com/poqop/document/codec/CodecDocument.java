/*
 * Contract for a document: page count, page lookup by index, recycle.
 */
package pdf.com.poqop.document.codec;

public interface CodecDocument {

    int getPageCount();

    CodecPage getPage(int index);

    void recycle();
}
