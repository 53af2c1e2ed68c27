// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the listener type the app
// hands to c.a(t) and gets back from c.a(); nothing in the SDK calls it.
package im.fir.sdk;

public interface t {
}
