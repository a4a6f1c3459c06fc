/*
 * Callback for a tap on a list item, with its view and position.
 */
package listener

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
