package ru.evlarix.android.flow.presentation.presenter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView

import io.reactivex.disposables.Disposable

/**
 * Holds the presenter's current request; it is disposed when the presenter is destroyed.
 */
abstract class RxPresenter<V : MvpView> : MvpPresenter<V>() {

    protected var disposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
