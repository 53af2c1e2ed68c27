/*
 * Generic event contract whose dispatchOn receives its target as a plain Object.
 */
package pdf.com.poqop.document.events;

public interface Event<T> {

    void dispatchOn(Object obj);
}
