// Stand-in for com.firebase.jobdispatcher.RetryStrategy (firebase-jobdispatcher stand-in): when a job
// that asked to be rescheduled runs again.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

  public static final int RETRY_POLICY_EXPONENTIAL = 1;
  public static final int RETRY_POLICY_LINEAR = 2;

  /** 30 s, doubling up to an hour. */
  public static final RetryStrategy DEFAULT_EXPONENTIAL =
      new RetryStrategy(RETRY_POLICY_EXPONENTIAL, 30, 3600);

  /** 5 min, growing by 5 min up to an hour. */
  public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(RETRY_POLICY_LINEAR, 300, 3600);

  private final int policy;
  private final int initialBackoff;
  private final int maximumBackoff;

  RetryStrategy(int policy, int initialBackoff, int maximumBackoff) {
    this.policy = policy;
    this.initialBackoff = initialBackoff;
    this.maximumBackoff = maximumBackoff;
  }

  public int getPolicy() {
    return policy;
  }

  public int getInitialBackoff() {
    return initialBackoff;
  }

  public int getMaximumBackoff() {
    return maximumBackoff;
  }

  /** Seconds before retry number `attempt` (1 for the first retry). */
  int backoff(int attempt) {
    long seconds = policy == RETRY_POLICY_EXPONENTIAL
        ? (long) initialBackoff << Math.min(attempt - 1, 20)
        : (long) initialBackoff * attempt;
    return (int) Math.min(seconds, maximumBackoff);
  }
}
