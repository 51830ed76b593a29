/*
 * Switches a fragment among loading, content and error views as the presenter calls the LceView
 * methods, showing one and hiding the other two, each change wrapped in a delayed transition on
 * viewGroup. Subclasses supply retry(), one of the two actions the error view's click can take.
 */
package ru.evlarix.android.flow.ui.fragment

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.MvpPresenter
import com.transitionseverywhere.TransitionManager
import kotlinx.android.synthetic.main.layout_lce.*
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.chooseOnClickMethod
import ru.evlarix.android.flow.getErrorMessage
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.presentation.view.LceView
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.ui.activity.RestoreTokenActivity
import timber.log.Timber

abstract class LceFragment<M, V : LceView<in M>, P : MvpPresenter<V>> : BaseFragment<V, P>(), LceView<M> {

    private lateinit var contentView: View

    abstract fun retry()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails at view creation if the layout lacks a view, not on the first state call.
        loadingView ?: throw IllegalStateException("Loading view is null")
        // Stored in a lateinit field, so no state method may run before onViewCreated.
        contentView = view.findViewById<View>(R.id.contentView) ?: throw IllegalStateException("Content view is null")
        errorView ?: throw IllegalStateException("Error view is null")
    }

    override fun showContent() {
        // Must run before the visibility changes so the transition records the old state and
        // animates the change.
        TransitionManager.beginDelayedTransition(viewGroup)
        loadingView.hide()
        contentView.show()
        errorView.hide()
    }

    override fun showError(e: Throwable) {
        Timber.e(e, e.message)

        TransitionManager.beginDelayedTransition(viewGroup)
        loadingView.hide()
        contentView.hide()
        errorView.show()

        errorText.text = e.getErrorMessage(resources)
        // Replaced on every showError call, so a click acts on the latest throwable.
        errorView.setOnClickListener {
            e.chooseOnClickMethod(
                    invokeOnConnected = { retry() },
                    invokeOnUnauthorized = {
                        (activity as RestoreTokenActivity).restoreToken()
                    }
            )
        }
    }

    override fun showLoading() {
        TransitionManager.beginDelayedTransition(viewGroup)
        loadingView.show()
        contentView.hide()
        errorView.hide()
    }
}
