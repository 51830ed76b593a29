// Stand-in for com.firebase.jobdispatcher.GooglePlayDriver (firebase-jobdispatcher stand-in). It plays
// the device's job scheduler: a process-wide table of scheduled jobs; a main-looper timer starts a
// job when its execution window opens (tests move it with Robolectric's looper clock), and the static
// knobs isRunning / getScheduledJob let tests and the app see it.
// A job runs by creating its JobService and sending it an ACTION_EXECUTE intent (see JobService).
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GooglePlayDriver implements Driver {

  private static final Map<String, Entry> JOBS = new LinkedHashMap<>();

  /**
   * The application jobs run in: the latest one that made a driver. Like the system's table, the
   * jobs outlive the app instance that scheduled them (e.g. from one Robolectric test to the next).
   */
  private static volatile Context appContext;

  public GooglePlayDriver(Context context) {
    appContext = context.getApplicationContext();
  }

  /** A job with the tag of a scheduled one replaces it only when it says so. */
  @Override
  public int schedule(Job job) {
    synchronized (JOBS) {
      Entry old = JOBS.get(job.getTag());
      if (old != null && !job.shouldReplaceCurrent()) {
        // Kept as it is; its timer is set again in case the looper lost it.
        old.arm();
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
      }
      if (old != null) {
        old.disarm();
      }
      Entry entry = new Entry(job);
      entry.dueAt = SystemClock.elapsedRealtime() + windowStartMillis(job);
      entry.running = old != null && old.running;
      JOBS.put(job.getTag(), entry);
      entry.arm();
      return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
  }

  @Override
  public int cancel(String tag) {
    synchronized (JOBS) {
      Entry entry = JOBS.remove(tag);
      if (entry != null) {
        entry.disarm();
      }
      return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }
  }

  @Override
  public int cancelAll() {
    synchronized (JOBS) {
      for (String tag : new ArrayList<>(JOBS.keySet())) {
        cancel(tag);
      }
      return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }
  }

  // ---- stand-in knobs ----

  /** The scheduled job with this tag, or null. */
  public static Job getScheduledJob(String tag) {
    synchronized (JOBS) {
      Entry entry = JOBS.get(tag);
      return entry == null ? null : entry.job;
    }
  }

  /** Whether the job with this tag has started and not yet finished. */
  public static boolean isRunning(String tag) {
    synchronized (JOBS) {
      Entry entry = JOBS.get(tag);
      return entry != null && entry.running;
    }
  }

  // ---- running ----

  private static long windowStartMillis(Job job) {
    JobTrigger trigger = job.getTrigger();
    return trigger instanceof JobTrigger.ExecutionWindowTrigger
        ? ((JobTrigger.ExecutionWindowTrigger) trigger).getWindowStart() * 1000L
        : 0L;
  }

  /** Called by JobService.jobFinished: destroys the service and sets the job's next run. */
  static void onJobFinished(JobService service, String tag, boolean needsReschedule) {
    new Handler(Looper.getMainLooper()).post(() -> {
      synchronized (JOBS) {
        Entry entry = JOBS.get(tag);
        if (entry != null && entry.running) {
          entry.running = false;
          if (needsReschedule) {
            entry.retries++;
            entry.dueAt = SystemClock.elapsedRealtime()
                + entry.job.getRetryStrategy().backoff(entry.retries) * 1000L;
            entry.arm();
          } else if (entry.job.isRecurring()) {
            entry.retries = 0;
            entry.dueAt = SystemClock.elapsedRealtime() + windowStartMillis(entry.job);
            entry.arm();
          } else {
            JOBS.remove(tag);
          }
        }
      }
      service.onDestroy();
    });
  }

  private static final class Entry {
    final Job job;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable timer = this::start;
    long dueAt;
    boolean running;
    int retries;

    Entry(Job job) {
      this.job = job;
    }

    void arm() {
      handler.removeCallbacks(timer);
      handler.postDelayed(timer, Math.max(0L, dueAt - SystemClock.elapsedRealtime()));
    }

    void disarm() {
      handler.removeCallbacks(timer);
    }

    /** Creates the job's service and hands it the job, like the system does. */
    boolean start() {
      synchronized (JOBS) {
        if (running || JOBS.get(job.getTag()) != this) {
          return false;
        }
        running = true;
        disarm();
      }
      Context context = appContext;
      JobService service;
      try {
        service = (JobService) Class.forName(job.getService()).getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Cannot create " + job.getService(), e);
      }
      JobService.attach(service, context);
      service.onCreate();
      Intent intent = new Intent(JobService.ACTION_EXECUTE)
          .setClassName(context, job.getService())
          .putExtra(JobService.EXTRA_TAG, job.getTag());
      service.onStartCommand(intent, 0, 1);
      return true;
    }
  }
}
