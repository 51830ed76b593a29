package ru.evlarix.android.flow.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView

import ru.evlarix.android.flow.dagger.Injectable

/**
 * Base for the app's fragments: inflates layoutRes and hands Moxy the injected presenter through
 * providePresenter. Injectable, so the wiring injects it before the presenter is asked for.
 */
abstract class BaseFragment<V : MvpView, P : MvpPresenter<V>> : MvpAppCompatFragment(), Injectable {

    abstract var presenter: P

    abstract val layoutRes: Int

    abstract fun providePresenter(): P

    /**
     * The root of the inflated layout; state changes animate on it.
     */
    protected val viewGroup: ViewGroup
        get() = view as ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)
}
