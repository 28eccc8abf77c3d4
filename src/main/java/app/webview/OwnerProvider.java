package app.webview;

/**
 * Mode 0 returns the activity's ViewModelStore, mode 1 its default view model factory, and any
 * other mode returns the fragment itself.
 */
public final class OwnerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final WebViewFragment fragment;

    public OwnerProvider(WebViewFragment fragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int id = this.mode;
        if (id != 0) {
            if (id != 1) {
                return this.fragment;
            }
            androidx.fragment.app.FragmentActivity activity = this.fragment.requireActivity();
            return activity.getDefaultViewModelProviderFactory();
        }

        androidx.fragment.app.FragmentActivity activity = this.fragment.requireActivity();
        return activity.getViewModelStore();
    }
}
