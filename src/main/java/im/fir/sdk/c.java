/*
 * Sets up an error-reporting client and sends its reports. The constructor takes the key from its
 * argument or from the manifest meta-data "BUG_HD_SDK_GENERAL_KEY", then builds the helper
 * objects. It may call r.a(this) and then calls e.a(). Finally it hands Runnables e and g, and h
 * only when versionInfo.e() is true, to b.a. Error reports pass through a(n), which attaches
 * device data and hands a d Runnable to b.a. Version checks hand an f Runnable to b.a, and
 * version-check errors reach the callback through a Handler on the main looper.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class c
{
    final a c;
    final p e;
    final k b_2;
    private final l d;
    private final Context a;

    c(Context context)
    {
      this(context, null);
    }

    c(Context context, String key)
    {
      this(context, key, true);
    }

    /**
     * A null context throws before anything is built. The instance keeps the application context,
     * not the context that was passed in.
     */
    c(Context context, String key, boolean register)
    {
      if (context == null) {
        throw new NullPointerException("You must set a non-null context");
      }
      this.a = context.getApplicationContext();

      // The manifest is read only when the key argument is null or empty.
      if (TextUtils.isEmpty(key)) {
        try {
          // Without GET_META_DATA metaData is null. With no meta-data
          // the exception is caught and key stays null.
          ApplicationInfo appInfo = this.a.getPackageManager().getApplicationInfo(this.a.getPackageName(), PackageManager.GET_META_DATA);
          key = appInfo.metaData.getString("BUG_HD_SDK_GENERAL_KEY");
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }

      if (key == null) {
        throw new NullPointerException("You must provide a BugHD General key");
      }
      // b_2 is built first because nearly every object built after it receives it, and c and d
      // must exist before they are attached to the install and launch info.
      this.b_2 = new k(key);
      this.c = new a(this.a, this.b_2);
      this.d = new l(this.a);
      this.e = new p(this.b_2, this.a);
     if (register) {
        r.a(this);
      }
      this.e.a();
      final aa installInfo = new aa(this.a, this.b_2);
      installInfo.a(this.d);
      installInfo.a(this.c);
      final ab installRequest = new ab(this.b_2);
      installRequest.a(installInfo);
      b.a(new e(this, installRequest));
      y launchInfo = new y(this.b_2);
      launchInfo.a(this.d);
      launchInfo.a(this.c);
      final z launchRequest = new z(this.b_2);
      launchRequest.a(launchInfo);
      b.a(new g(this, launchRequest));
      final aq versionInfo = new aq(this.a);
      versionInfo.a(this.b_2.f);
      versionInfo.a(this.b_2.e);
      if (versionInfo.e()) {
        final ar versionRequest = new ar(this.a, this.b_2);
        versionRequest.a(versionInfo);
        b.a(new h(this, versionRequest));
      }
    }

    /**
     * Both public report methods build an n and route it through a(n). This overload passes extra
     * to report.a, and the one-argument overload calls report.a() with no extras.
     */
    public final void a(Throwable throwable, al extra)
    {
      n report = new n(this.b_2, throwable);
      report.a(extra);
      a(report);
    }

    private void a(n report)
    {
      report.a(this.d);
      report.a(this.c);
      report.a(new m(this.a));
      o request = new o(this.b_2);
      request.a(report);
      b.a(new d(this, request, report));
    }

    /**
     * callback.onStart runs on the calling thread before f is handed to b.a. A null callback
     * throws here, even though f and a(Exception, callback) check for null.
     */
    public final void a(String packageName, int version, VersionCheckCallback callback)
    {
      callback.onStart();
      b.a(new f(this, packageName, version, callback));
    }

    public final void a(Throwable throwable)
    {
      n report = new n(this.b_2, throwable);
      report.a();
      a(report);
    }

    /**
     * Returns request.a()'s result, or null when any exception is thrown. w and v are logged as
     * warnings, and any other exception is passed to ah.a.
     */
    static String b(ak request)
    {
      try {
        return request.a();
      } catch (w networkError) {
        Log.w("FIR", "Could not send install info to BugHD, saving to disk to send later");
      } catch (v badResponse) {
        Log.w("FIR", "Bad response when sending data to BugHD");
      } catch (Exception e) {
        ah.a("Problem sending error to BugHD", e);
      }
      return null;
    }

    public final t a()
    {
      return this.b_2.g;
    }

    /**
     * The listener lives in field g of the shared k, so every object built with b_2 holds the same
     * reference.
     */
    public final void a(t listener)
    {
      this.b_2.g = listener;
    }

    /**
     * Posts i to the main looper so the callback is reached on the main thread. A null callback
     * drops the error silently.
     */
    void a(Exception exception, VersionCheckCallback callback)
    {
      if (callback != null)
        new Handler(Looper.getMainLooper()).post(new i(this, callback, exception));
    }
  }
