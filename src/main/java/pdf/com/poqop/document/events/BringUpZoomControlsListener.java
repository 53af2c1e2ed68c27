/*
 * Callback that BringUpZoomControlsEvent invokes to toggle zoom controls.
 */
package pdf.com.poqop.document.events;

public interface BringUpZoomControlsListener {

    void toggleZoomControls();

}
