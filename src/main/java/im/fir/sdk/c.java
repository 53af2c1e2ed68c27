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
     * A null context throws. Only the application context is kept. An empty or null key falls back
     * to manifest meta-data.
     */
    c(Context context, String key, boolean register)
    {
      if (context == null) {
        throw new NullPointerException("You must set a non-null context");
      }
      this.a = context.getApplicationContext();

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

      // Fails here when the key is neither passed nor in the manifest.
      if (key == null) {
        throw new NullPointerException("You must provide a BugHD General key");
      }
      this.b_2 = new k(key);
      this.c = new a(this.a, this.b_2);
      this.d = new l(this.a);
      this.e = new p(this.b_2, this.a);
     // The two shorter constructors always pass true.
     if (register) {
        r.a(this);
      }
      this.e.a();
      final aa task = new aa(this.a, this.b_2);
      task.a(this.d);
      task.a(this.c);
      final ab t = new ab(this.b_2);
      t.a(task);
      b.a(new e(this, t));
      y v = new y(this.b_2);
      v.a(this.d);
      v.a(this.c);
      final z t1 = new z(this.b_2);
      t1.a(v);
      b.a(new g(this, t1));
      final aq versionTask = new aq(this.a);
      versionTask.a(this.b_2.f);
      versionTask.a(this.b_2.e);
      if (versionTask.e()) {
        final ar task1 = new ar(this.a, this.b_2);
        task1.a(versionTask);
        b.a(new h(this, task1));
      }
    }

    public final void a(Throwable throwable, al extra)
    {
      n e = new n(this.b_2, throwable);
      e.a(extra);
      a(e);
    }

    private void a(n report)
    {
      report.a(this.d);
      report.a(this.c);
      report.a(new m(this.a));
      o o = new o(this.b_2);
      o.a(report);
      b.a(new d(this, o, report));
    }

    public final void a(String sodaCode, int version, VersionCheckCallback callback)
    {
      // onStart runs on the caller's thread before the work is queued, so callback must be
      // non-null here.
      callback.onStart();
      b.a(new f(this, sodaCode, version, callback));
    }

    public final void a(Throwable throwable)
    {
      n e = new n(this.b_2, throwable);
      e.a();
      a(e);
    }

    /**
     * Returns null on any failure after logging it, so callers must handle null.
     */
    static String b(ak sodaRequest)
    {
      try {
        return sodaRequest.a();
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

    public final void a(t listener)
    {
      this.b_2.g = listener;
    }

    /**
     * A null callback drops the error. Otherwise the failure is posted to the main thread.
     */
    void a(Exception exception, VersionCheckCallback callback)
    {
      if (callback != null)
        new Handler(Looper.getMainLooper()).post(new i(this, callback, exception));
    }
  }
