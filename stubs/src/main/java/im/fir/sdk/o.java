// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: sends an error report.
package im.fir.sdk;

final class o extends ak {

	o(k key) {
		super(REPORT);
	}

	void a(n report) {
		body = report.json.toJSONString();
	}
}
