package app.callbacks;

import androidx.lifecycle.C_2;

import O2.l_2;
import P2.f_2;

/**
 * Adapts an l_2 callback to C_2; all variants behave alike.
 */
public final class CallbackObserver implements C_2, f_2 {
    public final int variant;
    public final l_2 callback;

    public CallbackObserver(l_2 callback, int i) {
        this.variant = i;
        this.callback = callback;
    }

    @Override
    public final void b(Object obj) {
        // Each value goes straight to the callback, and the callback's return value is dropped.
        switch (this.variant) {
            case 0:
                this.callback.h(obj);
                return;
            case 1:
                this.callback.h(obj);
                return;
            case 2:
                this.callback.h(obj);
                return;
            case 3:
                this.callback.h(obj);
                return;
            default:
                this.callback.h(obj);
                return;
        }
    }

    @Override // P2.f_2
    public final l_2 a() {
        switch (this.variant) {
            case 0:
                return this.callback;
            case 1:
                return this.callback;
            case 2:
                return this.callback;
            case 3:
                return this.callback;
            default:
                return this.callback;
        }
    }

    /**
     * Wrappers are equal when their callbacks are equal, whatever the variant, so a fresh wrapper
     * matches a registered one in equals-based lookups.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.variant) {
            case 0:
                // The other object must implement both C_2 and f_2.
                if ((obj instanceof C_2) && (obj instanceof f_2)) {
                    return this.callback.equals(((f_2) obj).a());
                }
                return false;
            case 1:
                if ((obj instanceof C_2) && (obj instanceof f_2)) {
                    return this.callback.equals(((f_2) obj).a());
                }
                return false;
            case 2:
                if ((obj instanceof C_2) && (obj instanceof f_2)) {
                    return this.callback.equals(((f_2) obj).a());
                }
                return false;
            case 3:
                if ((obj instanceof C_2) && (obj instanceof f_2)) {
                    return this.callback.equals(((f_2) obj).a());
                }
                return false;
            default:
                if ((obj instanceof C_2) && (obj instanceof f_2)) {
                    return this.callback.equals(((f_2) obj).a());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.variant) {
            case 0:
                return this.callback.hashCode();
            case 1:
                return this.callback.hashCode();
            case 2:
                return this.callback.hashCode();
            case 3:
                return this.callback.hashCode();
            default:
                return this.callback.hashCode();
        }
    }
}
