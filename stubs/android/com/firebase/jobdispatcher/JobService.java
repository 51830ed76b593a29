// Stand-in for com.firebase.jobdispatcher.JobService (firebase-jobdispatcher stand-in). The
// GooglePlayDriver stand-in creates the service, attaches it to the app like the system does, calls
// onCreate and then onStartCommand with an ACTION_EXECUTE intent naming the job; jobFinished ends it.
package com.firebase.jobdispatcher;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.lang.reflect.Method;

public abstract class JobService extends Service {

  public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

  /** The intent extra holding the tag of the job to run. */
  static final String EXTRA_TAG = "tag";

  /**
   * Called on the main thread. Returns whether work is still going on, in which case the service
   * calls jobFinished when it is done.
   */
  public abstract boolean onStartJob(JobParameters job);

  /** Called when the job is stopped before it finished. Returns whether to retry it. */
  public abstract boolean onStopJob(JobParameters job);

  /** Ends the job; may be called on any thread. */
  public final void jobFinished(JobParameters job, boolean needsReschedule) {
    GooglePlayDriver.onJobFinished(this, job.getTag(), needsReschedule);
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && ACTION_EXECUTE.equals(intent.getAction())) {
      JobParameters job = GooglePlayDriver.getScheduledJob(intent.getStringExtra(EXTRA_TAG));
      if (job != null && !onStartJob(job)) {
        jobFinished(job, false);
      }
    }
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /** Does what the system does before onCreate: attaches the service to the application. */
  static void attach(JobService service, Context context) {
    try {
      Class<?> activityThread = Class.forName("android.app.ActivityThread");
      Method attach = Service.class.getDeclaredMethod("attach", Context.class, activityThread,
          String.class, IBinder.class, Application.class, Object.class);
      attach.setAccessible(true);
      attach.invoke(service, context, activityThread.getMethod("currentActivityThread").invoke(null),
          service.getClass().getName(), null, (Application) context.getApplicationContext(), null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot attach " + service.getClass().getName(), e);
    }
  }
}
