package ru.evlarix.android.flow.sync

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.Job
import com.firebase.jobdispatcher.Lifetime
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Schedules the background jobs. The favorites sync runs every interval hours through
 * SyncFavoritesService while background sync is on.
 */
@Singleton
class ServicesScheduler @Inject constructor(private val dispatcher: FirebaseJobDispatcher) {

    companion object {
        const val SYNC_FAVORITES_JOB_TAG = "ru.evlarix.android.flow.sync.SYNC_FAVORITES"
    }

    private var syncFavoritesScheduled = false

    /**
     * Schedules the sync when enabled, keeping a job already scheduled (so starting the app does
     * not push the next run back), or cancels it.
     */
    fun scheduleSyncFavoritesJob(enabled: Boolean, interval: Int) {
        if (enabled) {
            dispatcher.mustSchedule(syncFavoritesJob(interval, replaceCurrent = false))
        } else {
            dispatcher.cancel(SYNC_FAVORITES_JOB_TAG)
        }
        syncFavoritesScheduled = enabled
    }

    /** Replaces the scheduled sync with one at the new interval; does nothing while it is off. */
    fun rescheduleSyncFavoritesJob(interval: Int) {
        if (syncFavoritesScheduled) {
            dispatcher.mustSchedule(syncFavoritesJob(interval, replaceCurrent = true))
        }
    }

    private fun syncFavoritesJob(interval: Int, replaceCurrent: Boolean): Job {
        val seconds = TimeUnit.HOURS.toSeconds(interval.coerceAtLeast(1).toLong()).toInt()
        return dispatcher.newJobBuilder()
            .setService(SyncFavoritesService::class.java)
            .setTag(SYNC_FAVORITES_JOB_TAG)
            .setRecurring(true)
            .setLifetime(Lifetime.FOREVER)
            // A tenth of the interval of slack lets the system pick a convenient moment.
            .setTrigger(Trigger.executionWindow(seconds, seconds + seconds / 10))
            .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
            .setReplaceCurrent(replaceCurrent)
            .build()
    }
}
