/*
 * Holds a titled list of items with an expanded flag that starts true and is switched by collapse
 * and expand.
 */
package ru.evlarix.android.flow.ui.adapter.forum

open class ItemsGroup<out T : Any>(val titleId: Int, val items: List<T>) {

    private var expanded = true

    fun collapse() {
        expanded = false
    }

    fun expand() {
        expanded = true
    }

    val isExpanded get() = expanded
    val isCollapsed get() = !expanded
}
