/*
 * Dispatches each zoom event on a listener of its own type and on one of another type. The counts
 * of one each show that a listener of the other type is skipped without an exception.
 */
package pdf.com.poqop.document.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SafeEventTest {

	private int toggles;
	private int commits;

	@Test
	public void eventReachesOnlyListenersOfItsType() {
		BringUpZoomControlsListener controls = new BringUpZoomControlsListener() {
			@Override
			public void toggleZoomControls() {
				toggles++;
			}
		};
		ZoomListener zoom = new ZoomListener() {
			@Override
			public void commitZoom() {
				commits++;
			}

			@Override
			public void zoomChanged(float newZoom, float ratio) {
			}
		};
		new BringUpZoomControlsEvent().dispatchOn(controls);
		new BringUpZoomControlsEvent().dispatchOn(zoom);
		new ZoomListener.CommitZoomEvent().dispatchOn(zoom);
		new ZoomListener.CommitZoomEvent().dispatchOn(controls);
		assertEquals(1, toggles);
		assertEquals(1, commits);
	}
}
