// Stand-in for com.firebase.jobdispatcher.JobParameters (firebase-jobdispatcher stand-in): what a
// JobService is told about the job it runs.
package com.firebase.jobdispatcher;

public interface JobParameters {

  /** The JobService class name. */
  String getService();

  String getTag();

  JobTrigger getTrigger();

  int getLifetime();

  boolean isRecurring();

  RetryStrategy getRetryStrategy();

  boolean shouldReplaceCurrent();
}
