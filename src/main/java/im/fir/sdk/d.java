/*
 * Runnable that sends one error-report request and handles failures by type. On w it logs and
 * passes the report to owner.e.a, on v it only logs, and any other exception goes to ah.a. No
 * exception leaves run.
 */
package im.fir.sdk;

import android.util.Log;

final class d
    implements Runnable
{
    final c owner;
    final o task;
    final n report;

    d(c owner, o task, n report)
  {
    this.owner = owner;
    this.task = task;
    this.report = report;
  }

  @Override
  public final void run()
  {
    try
    {
      this.task.a();
    } catch (w networkError) {
      Log.w("FIR", "Could not send error(s) to BugHD, saving to disk to send later");
      this.owner.e.a(this.report);
    } catch (v badResponse) {
      Log.w("FIR", "Bad response when sending data to BugHD");
    } catch (Exception exception) {
      ah.a("Problem sending error to BugHD", exception);
    }
  }
}
