/*
 * SafeEvent that calls toggleZoomControls on the BringUpZoomControlsListener it is dispatched to.
 */
package pdf.com.poqop.document.events;

public class BringUpZoomControlsEvent extends SafeEvent<BringUpZoomControlsListener> {

    @Override
    public void dispatchSafely(BringUpZoomControlsListener listener) {
        listener.toggleZoomControls();
    }
}
