/*
 * Gives forum page models their paging state: the current page and the total page count.
 */
package ru.evlarix.flow.models

interface ForumPage {
    val currentPage: Int
    val totalPages: Int
}
