/*
 * RouteView calls one or the other, depending on whether the route changed.
 */
package route

interface RouteChangeListener {
    fun onRouteChanged(routeId: Int, total: Int, selection: Int)
    fun onSelectionChanged(routeId: Int, total: Int, selection: Int)
}
