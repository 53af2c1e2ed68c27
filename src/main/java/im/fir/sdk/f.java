package im.fir.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the version check. Every reply or failure reaches the callback on the main thread.
 */
final class f
    implements Runnable
{
    final c d;
    final String a;
    final int b;
    final VersionCheckCallback c_2;

    f(c owner, String packageName, int versionCode, VersionCheckCallback callback)
  {
      this.d = owner;
      this.a = packageName;
      this.b = versionCode;
      this.c_2 = callback;
  }

  @Override
  public final void run()
  {
    try
    {
      as request = new as(this.d.b_2, this.d.c.a(), this.a, this.b);
      String response = u.a(request.b());
      // A null response or null callback posts nothing.
      if ((response != null) && (this.c_2 != null)) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new j(this.d, this.c_2, response));
      }
    }
    catch (w networkError)
    {
      // All failure kinds end in the same owner method, which skips a null callback.
      this.d.a(networkError, this.c_2);
    }
    catch (v badResponse)
    {
      this.d.a(badResponse, this.c_2);
    }
    catch (Exception exception)
    {
      this.d.a(exception, this.c_2);
    }
  }
}
