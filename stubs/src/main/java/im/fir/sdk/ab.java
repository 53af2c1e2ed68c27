// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: sends the install-info report.
package im.fir.sdk;

final class ab extends ak {

	ab(k key) {
		super(REPORT);
	}

	void a(aa info) {
		body = info.json.toJSONString();
	}
}
