// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the version check's HTTP call.
package im.fir.sdk;

final class u {

	static final String CHECK = "http://www.exam-portal.example/api/mobile/fircheck.php";

	/** POSTs the request body; the reply, or null when it is empty. */
	static String a(String body) throws w, v {
		ak request = new ak(CHECK);
		request.body = body;
		String reply = request.a();
		return reply.length() == 0 ? null : reply;
	}
}
