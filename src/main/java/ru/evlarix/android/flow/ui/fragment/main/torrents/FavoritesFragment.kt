/*
 * Shows the stored favorite torrents in the refreshing-content layout. It sets the screen title,
 * clears the toolbar subtitle and fills the empty state with the favorites image and message. Moxy
 * gets the injected presenter through providePresenter.
 */
package ru.evlarix.android.flow.ui.fragment.main.torrents

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_refreshing_content.*
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.storage.FavoriteTorrent
import ru.evlarix.android.flow.presentation.presenter.main.torrents.FavoritesPresenter
import ru.evlarix.android.flow.presentation.view.main.torrents.FavoritesView

class FavoritesFragment : BaseTorrentsFragment<FavoriteTorrent, FavoritesView, FavoritesPresenter>(), FavoritesView {

    /**
     * Injection fills this field first; Moxy's binder then writes back the same instance that
     * providePresenter returned.
     */
    @InjectPresenter @Inject override lateinit var presenter: FavoritesPresenter
    @ProvidePresenter override fun providePresenter(): FavoritesPresenter = presenter

    override val layoutRes: Int
        get() = R.layout.fragment_refreshing_content

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = getString(R.string.main_nav_favorites)
        // The toolbar is looked up by id on the activity. A missing activity or toolbar is
        // skipped, and the empty string clears any subtitle shown.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.subtitle = ""
        emptyImage.setImageResource(R.drawable.ic_empty_favorites)
        emptyInfo.text = getString(R.string.favorites_empty_message)
    }
}
