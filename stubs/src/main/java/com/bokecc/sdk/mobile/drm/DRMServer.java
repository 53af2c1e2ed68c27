// Stand-in for the CC video SDK's local DRM proxy (com.bokecc.sdk.mobile.drm.DRMServer).
// A plain stand-in: the stand-in player decodes nothing, so nothing listens on the port.
package com.bokecc.sdk.mobile.drm;

public class DRMServer {

	private static final int PORT = 18080;

	private int port;

	public void start() {
		port = PORT;
	}

	/** 0 until start() runs. */
	public int getPort() {
		return port;
	}

	public void stop() {
		port = 0;
	}
}
