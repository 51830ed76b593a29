package ru.evlarix.android.flow.presentation.presenter

import ru.evlarix.android.flow.presentation.view.PaginationView
import ru.evlarix.flow.models.ForumPage

/**
 * Keeps the page position of a paged screen. The navigation calls stay within 1..totalPages and do
 * nothing when the target page is already shown or out of range.
 */
abstract class PaginationPresenter<M : ForumPage, V : PaginationView<M>> : RxPresenter<V>() {

    var currentPage: Int = 1

    var totalPages: Int = 1

    abstract fun loadPage(pageNumber: Int)

    fun loadFirstPage() {
        if (currentPage != 1) loadPage(1)
    }

    fun loadPreviousPage() {
        if (currentPage > 1) loadPage(currentPage - 1)
    }

    fun loadNextPage() {
        if (currentPage < totalPages) loadPage(currentPage + 1)
    }

    fun loadLastPage() {
        if (currentPage != totalPages && totalPages >= 1) loadPage(totalPages)
    }
}
