// Stand-in for com.firebase.jobdispatcher.Driver (firebase-jobdispatcher stand-in): what schedules jobs.
package com.firebase.jobdispatcher;

public interface Driver {

  int schedule(Job job);

  int cancel(String tag);

  int cancelAll();
}
