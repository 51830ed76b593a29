package ru.evlarix.android.flow.ui.view

import android.content.Context
import android.support.v7.widget.SearchView
import android.util.AttributeSet

/**
 * A support SearchView that runs an action each time it expands (e.g. to prefill the query).
 */
class CustomSearchView : SearchView {

    private var onActionViewExpandedAction: ((CustomSearchView) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setOnActionViewExpandedAction(action: (CustomSearchView) -> Unit) {
        onActionViewExpandedAction = action
    }

    override fun onActionViewExpanded() {
        super.onActionViewExpanded()
        onActionViewExpandedAction?.invoke(this)
    }
}
