/*
 * Callbacks for a zoom change and for committing a zoom. The nested CommitZoomEvent is a SafeEvent
 * that calls commitZoom on its listener.
 */
package pdf.com.poqop.document.events;

public interface ZoomListener {

    void commitZoom();

    void zoomChanged(float newZoom, float ratio);

    public static class CommitZoomEvent extends SafeEvent<ZoomListener> {

        @Override
        public void dispatchSafely(ZoomListener listener) {
            listener.commitZoom();
        }
    }
}
