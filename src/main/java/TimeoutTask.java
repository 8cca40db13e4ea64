/**
 * Waits ten times delayMillis in milliseconds, then tells ThinkingSolver to break off; an
 * interrupt during the wait cancels this.
 */
public class TimeoutTask implements Runnable
{
  int delayMillis;

  public TimeoutTask(int delayMillis)
  {
    this.delayMillis=delayMillis;
  }

  public final void run()
  {
    try
    {
      Thread.sleep(delayMillis*10);
    }
    catch(InterruptedException e)
    {
      return;
    }
    DebugLog.logLine("TimeDaemon waking up...");
    ThinkingSolver.mainlineSaved=false;
    ThinkingSolver.breakUp=true;
  }
}
