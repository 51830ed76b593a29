// Stand-in for com.firebase.jobdispatcher.RetryStrategy (firebase-jobdispatcher stand-in): when a job
// that asked to be rescheduled runs again.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

  /** 30 s, doubling up to an hour. */
  public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30, 3600);

  private final int initialBackoff;
  private final int maximumBackoff;

  RetryStrategy(int initialBackoff, int maximumBackoff) {
    this.initialBackoff = initialBackoff;
    this.maximumBackoff = maximumBackoff;
  }

  /** Seconds before retry number `attempt` (1 for the first retry). */
  int backoff(int attempt) {
    long seconds = (long) initialBackoff << Math.min(attempt - 1, 20);
    return (int) Math.min(seconds, maximumBackoff);
  }
}
