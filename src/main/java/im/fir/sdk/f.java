/*
 * Runnable that performs a version check. It builds an as request from the owner's k, owner.c.a(),
 * the package name and the version code, then passes request.b() to u.a. Every exception is handed
 * to owner.a(Exception, callback), which posts it to the main thread.
 */
package im.fir.sdk;

import android.os.Handler;
import android.os.Looper;

final class f
    implements Runnable
{
    final c owner;
    final String packageName;
    final int versionCode;
    final VersionCheckCallback callback;

    f(c owner, String packageName, int versionCode, VersionCheckCallback callback)
  {
      this.owner = owner;
      this.packageName = packageName;
      this.versionCode = versionCode;
      this.callback = callback;
  }

  @Override
  public final void run()
  {
    try
    {
      as request = new as(this.owner.b_2, this.owner.c.a(), this.packageName, this.versionCode);
      String response = u.a(request.b());
      // A null response from u.a triggers neither the success callback nor the error callback.
      if ((response != null) && (this.callback != null)) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new j(this.owner, this.callback, response));
      }
    }
    catch (w networkError)
    {
      this.owner.a(networkError, this.callback);
    }
    catch (v badResponse)
    {
      this.owner.a(badResponse, this.callback);
    }
    catch (Exception exception)
    {
      this.owner.a(exception, this.callback);
    }
  }
}
