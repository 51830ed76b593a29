// Stand-in for com.firebase.jobdispatcher.JobTrigger (firebase-jobdispatcher stand-in).
package com.firebase.jobdispatcher;

public class JobTrigger {

  JobTrigger() {}

  /** Runs the job windowStart seconds after it is scheduled (or last ran). */
  public static final class ExecutionWindowTrigger extends JobTrigger {
    private final int windowStart;

    ExecutionWindowTrigger(int windowStart) {
      this.windowStart = windowStart;
    }

    public int getWindowStart() {
      return windowStart;
    }
  }
}
