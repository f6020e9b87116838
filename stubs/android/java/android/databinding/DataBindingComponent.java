// Stand-in for the data binding compiler's generated DataBindingComponent: the app declares no binding adapters.
package android.databinding;

public interface DataBindingComponent {
}
