// Stand-in for com.firebase.jobdispatcher.Job and its Builder (firebase-jobdispatcher stand-in).
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {

  private final String service;
  private final String tag;
  private final JobTrigger trigger;
  private final int lifetime;
  private final boolean recurring;
  private final RetryStrategy retryStrategy;
  private final boolean replaceCurrent;

  private Job(Builder builder) {
    service = builder.service.getName();
    tag = builder.tag;
    trigger = builder.trigger;
    lifetime = builder.lifetime;
    recurring = builder.recurring;
    retryStrategy = builder.retryStrategy;
    replaceCurrent = builder.replaceCurrent;
  }

  @Override
  public String getService() {
    return service;
  }

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public JobTrigger getTrigger() {
    return trigger;
  }

  @Override
  public int getLifetime() {
    return lifetime;
  }

  @Override
  public boolean isRecurring() {
    return recurring;
  }

  @Override
  public RetryStrategy getRetryStrategy() {
    return retryStrategy;
  }

  @Override
  public boolean shouldReplaceCurrent() {
    return replaceCurrent;
  }

  public static final class Builder {
    private Class<? extends JobService> service;
    private String tag;
    private JobTrigger trigger = Trigger.NOW;
    private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
    private boolean recurring;
    private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
    private boolean replaceCurrent;

    Builder() {}

    public Builder setService(Class<? extends JobService> service) {
      this.service = service;
      return this;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder setTrigger(JobTrigger trigger) {
      this.trigger = trigger;
      return this;
    }

    public Builder setLifetime(int lifetime) {
      this.lifetime = lifetime;
      return this;
    }

    public Builder setRecurring(boolean recurring) {
      this.recurring = recurring;
      return this;
    }

    public Builder setRetryStrategy(RetryStrategy retryStrategy) {
      this.retryStrategy = retryStrategy;
      return this;
    }

    public Builder setReplaceCurrent(boolean replaceCurrent) {
      this.replaceCurrent = replaceCurrent;
      return this;
    }

    /** Checks what the real validator checks for these fields. */
    public Job build() {
      // These checks throw IllegalStateException in this stub, unlike the library, whose build
      // throws ValidationEnforcer.ValidationException.
      if (service == null) {
        throw new IllegalStateException("Job service must be set");
      }
      if (tag == null || tag.isEmpty() || tag.length() > 100) {
        throw new IllegalStateException("Job tag must be 1 to 100 characters");
      }
      if (recurring && trigger == Trigger.NOW) {
        throw new IllegalStateException("A recurring job needs an execution window");
      }
      return new Job(this);
    }
  }
}
