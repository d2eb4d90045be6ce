// Stand-in for androidx.databinding's runtime, which no package registry here serves: only the
// members that this app's bindings call. Written for this project, not taken from the library.
package androidx.databinding;

/** Marker for the binding adapters component; this app's layouts declare none. */
public interface DataBindingComponent {
}
