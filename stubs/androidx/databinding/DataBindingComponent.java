// Stand-in for the interface the data-binding compiler generates per app (no such compiler runs here):
// the game screen's binding names it, and it declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
