/*
 * Shows the recents list through the shared torrent-list base fragment and supplies a presenter
 * that Dagger injects and Moxy reuses. After the base class sets up the view, it retitles the
 * activity, clears the toolbar subtitle and fills the empty-state placeholder with
 * recents-specific art and text.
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
import ru.evlarix.android.flow.model.storage.RecentTorrent
import ru.evlarix.android.flow.presentation.presenter.main.torrents.RecentsPresenter
import ru.evlarix.android.flow.presentation.view.main.torrents.RecentsView

class RecentsFragment : BaseTorrentsFragment<RecentTorrent, RecentsView, RecentsPresenter>(), RecentsView {

    /**
     * Dagger fills this field and providePresenter hands the same instance back, so Moxy uses the
     * injected presenter rather than constructing its own.
     */
    @InjectPresenter @Inject override lateinit var presenter: RecentsPresenter
    @ProvidePresenter override fun providePresenter(): RecentsPresenter = presenter

    override val layoutRes: Int
        get() = R.layout.fragment_refreshing_content

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = getString(R.string.main_nav_recents)
        // Clears any subtitle already set on the activity's toolbar so only the recents title
        // remains.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.subtitle = ""
        // emptyImage and emptyInfo come from the synthetic binding of fragment_refreshing_content,
        // which can be used here because the view now exists.
        emptyImage.setImageResource(R.drawable.ic_empty_recents)
        emptyInfo.text = getString(R.string.recents_empty_message)
    }

}
