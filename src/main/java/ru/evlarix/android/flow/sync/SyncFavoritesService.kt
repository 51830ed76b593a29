package ru.evlarix.android.flow.sync

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import dagger.android.AndroidInjection
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.evlarix.android.flow.model.storage.FirebaseService

/**
 * The scheduled favorites sync: checks the favorites against the proxy and marks the updated ones
 * as changed. A failed sync asks to be retried.
 */
class SyncFavoritesService : JobService() {

    @Inject
    lateinit var repository: FirebaseService

    private var disposable: Disposable? = null

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onStartJob(job: JobParameters): Boolean {
        disposable = repository.syncFavorites().subscribe(
            { jobFinished(job, false) },
            { jobFinished(job, true) }
        )
        // The sync goes on in the background and calls jobFinished when done.
        return true
    }

    override fun onStopJob(job: JobParameters): Boolean {
        disposable?.dispose()
        return true
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
