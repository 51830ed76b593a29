/*
 * Drives a screen through loading, content, empty and error states, where pullToRefresh marks a
 * refresh started from the content. With it false, full-screen loading or error views replace the
 * content; with it true, the content stays and only its refresh indicator starts or stops.
 */
package ru.evlarix.android.flow.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.arellomobile.mvp.MvpPresenter
import com.transitionseverywhere.TransitionManager
import kotlinx.android.synthetic.main.layout_lce_refresh.*
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.hideRefreshing
import ru.evlarix.android.flow.presentation.view.LceRefreshView
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.showRefreshing
import timber.log.Timber

abstract class LceRefreshFragment<M, V : LceRefreshView<in M>, P : MvpPresenter<V>> : BaseFragment<V, P>(), LceRefreshView<M> {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws at view creation if any of the four views is missing.
        loadingView ?: throw IllegalStateException("Loading view is null")
        contentView ?: throw IllegalStateException("Content view is null")
        emptyView ?: throw IllegalStateException("Empty view is null")
        errorView ?: throw IllegalStateException("Error view is null")
    }

    override fun showContent(pullToRefresh: Boolean) {
        TransitionManager.beginDelayedTransition(viewGroup)
        // After a refresh the content is already visible, so only its indicator is stopped.
        if (pullToRefresh) {
            contentView.hideRefreshing()
        } else {
            contentView.show()
        }
        loadingView.hide()
        errorView.hide()
        emptyView.hide()
    }

    override fun showEmpty(pullToRefresh: Boolean) {
        TransitionManager.beginDelayedTransition(viewGroup)
        if (pullToRefresh) {
            // The indicator is stopped, yet the content is still hidden below when a refresh
            // returns no data.
            contentView.hideRefreshing()
        }
        loadingView.hide()
        contentView.hide()
        errorView.hide()
        emptyView.show()
    }

    override fun showError(e: Throwable, pullToRefresh: Boolean) {
        Timber.e(e, e.message)
        TransitionManager.beginDelayedTransition(viewGroup)
        // A failed refresh keeps the old content: a list on screen stays, its indicator stops and
        // only a toast reports the error.
        if (pullToRefresh) {
            errorView.hide()
            contentView.hideRefreshing()

            Toast
                    .makeText(activity, R.string.error_refresh_failed, Toast.LENGTH_SHORT)
                    .show()
        } else {
            errorView.show()
            contentView.hide()
            emptyView.hide()
        }
        loadingView.hide()
    }

    override fun showLoading(pullToRefresh: Boolean) {
        TransitionManager.beginDelayedTransition(viewGroup)
        // Content stays visible with its indicator running instead of the full-screen loading
        // view.
        if (pullToRefresh) {
            loadingView.hide()
            contentView.show()
            contentView.showRefreshing()
        } else {
            loadingView.show()
            contentView.hide()
        }
        errorView.hide()
        emptyView.hide()
    }
}
