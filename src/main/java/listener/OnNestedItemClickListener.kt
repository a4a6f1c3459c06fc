/*
 * Reports a tap on a child item inside a parent list item.
 */
package listener

import android.view.View

interface OnNestedItemClickListener {
    fun onNestedItemClick(parentView: View, itemView: View, parentPosition: Int, childPosition: Int)
}
