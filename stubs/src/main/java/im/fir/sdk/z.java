// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: sends the launch report.
package im.fir.sdk;

final class z extends ak {

	z(k key) {
		super(REPORT);
	}

	void a(y launch) {
		body = launch.json.toJSONString();
	}
}
