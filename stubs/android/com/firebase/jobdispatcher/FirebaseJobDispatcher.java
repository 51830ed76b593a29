// Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher (firebase-jobdispatcher, which no
// registry here serves). It hands jobs to its Driver; GooglePlayDriver's stand-in keeps and runs them.
// Only the members the app calls exist.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

  public static final int SCHEDULE_RESULT_SUCCESS = 0;
  public static final int CANCEL_RESULT_SUCCESS = 0;

  private final Driver driver;

  public FirebaseJobDispatcher(Driver driver) {
    this.driver = driver;
  }

  public Job.Builder newJobBuilder() {
    return new Job.Builder();
  }

  public int schedule(Job job) {
    return driver.schedule(job);
  }

  /** Like schedule, but throws when the driver refuses the job. */
  public void mustSchedule(Job job) {
    int result = schedule(job);
    if (result != SCHEDULE_RESULT_SUCCESS) {
      throw new ScheduleFailedException(result);
    }
  }

  public int cancel(String tag) {
    return driver.cancel(tag);
  }

  public int cancelAll() {
    return driver.cancelAll();
  }

  public static final class ScheduleFailedException extends RuntimeException {
    public ScheduleFailedException(int result) {
      super("Failed to schedule job: " + result);
    }
  }
}
