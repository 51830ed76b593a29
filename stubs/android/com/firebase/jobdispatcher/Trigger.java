// Stand-in for com.firebase.jobdispatcher.Trigger (firebase-jobdispatcher stand-in).
package com.firebase.jobdispatcher;

public final class Trigger {

  /** Runs the job as soon as possible. */
  public static final JobTrigger NOW = new JobTrigger.ExecutionWindowTrigger(0);

  private Trigger() {}

  public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
    if (windowStart < 0 || windowEnd < windowStart) {
      throw new IllegalArgumentException("Window start must be >= 0 and <= window end");
    }
    return new JobTrigger.ExecutionWindowTrigger(windowStart);
  }
}
