/*
 * Single-method callback that receives a selection number and a position.
 */
package callback

fun interface SelectionListener {
    fun onSelect(selection: Int, position: Int)
}
