/*
 * Shows pagination controls for forum pages on top of LceFragment. setModel reduces each model to
 * its current and total page counts, and setPage turns them into a label, a page-picker dialog and
 * four navigation buttons. Button presses and dialog choices go to the presenter, which loads the
 * page and later passes a new model back through setModel.
 */
package ru.evlarix.android.flow.ui.fragment

import android.os.Bundle
import android.view.View
import com.transitionseverywhere.TransitionManager
import kotlinx.android.synthetic.main.layout_pagination.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.numberPicker
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.invisible
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.presentation.presenter.PaginationPresenter
import ru.evlarix.android.flow.presentation.view.PaginationView
import ru.evlarix.flow.models.ForumPage

abstract class PaginationFragment<M : ForumPage, V : PaginationView<M>, P : PaginationPresenter<M, V>> :
        LceFragment<M, V, P>(), PaginationView<M> {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These listeners only ask the presenter to move, so the presenter decides which page is
        // actually loaded.
        toFirstPageButton.setOnClickListener { presenter.loadFirstPage() }
        toPreviousPageButton.setOnClickListener { presenter.loadPreviousPage() }
        toNextPageButton.setOnClickListener { presenter.loadNextPage() }
        toLastPageButton.setOnClickListener { presenter.loadLastPage() }
    }

    override fun setModel(model: M) {
        setPage(model.currentPage, model.totalPages)
    }

    override fun setPage(currentPage: Int, totalPages: Int) {
        // The transition starts before any visibility change, so the show and hide calls below are
        // animated within viewGroup.
        TransitionManager.beginDelayedTransition(viewGroup)
        // A single page leaves nowhere to go, so the whole bar is hidden and the label and buttons
        // are left untouched.
        if (totalPages == 1) {
            pagination.hide()
        } else {
            currentPageLabel.text = getString(R.string.pagination_pages_format, currentPage, totalPages)
            // Clicking the page label opens a dialog to jump to any page
            currentPageLabel.setOnClickListener {
                // This starts at the current page, so pressing OK without moving the picker
                // requests the same page again. Dismissing the dialog without OK loads nothing.
                var page = currentPage
                activity.alert(R.string.pagination_choose_page_message) {
                    customView {
                        numberPicker {
                            minValue = 1
                            maxValue = totalPages
                            value = currentPage
                            setOnValueChangedListener { _, _, newVal -> page = newVal }
                        }
                    }
                    positiveButton(android.R.string.ok) {
                        presenter.loadPage(page)
                    }
                }.show()
            }

            // For example, page 1 of 5 hides first and previous, page 5 of 5 hides next and last,
            // and page 3 of 5 shows all four. All four buttons are set on every call, so none
            // keeps a stale state.
            if (currentPage == 1) {
                toFirstPageButton.invisible()
                toPreviousPageButton.invisible()
                toNextPageButton.show()
                toLastPageButton.show()
            } else if (currentPage == totalPages) {
                toFirstPageButton.show()
                toPreviousPageButton.show()
                toNextPageButton.invisible()
                toLastPageButton.invisible()
            } else {
                toFirstPageButton.show()
                toPreviousPageButton.show()
                toNextPageButton.show()
                toLastPageButton.show()
            }

            // The bar is shown last, so one hidden by an earlier one-page model reappears.
            pagination.show()
        }
    }
}
