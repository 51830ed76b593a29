// Stand-in for com.firebase.jobdispatcher.Lifetime (firebase-jobdispatcher stand-in). The in-memory
// scheduler of the stand-in keeps jobs for the process, whichever lifetime is set.
package com.firebase.jobdispatcher;

public final class Lifetime {

  public static final int UNTIL_NEXT_BOOT = 1;
  public static final int FOREVER = 2;

  private Lifetime() {}
}
