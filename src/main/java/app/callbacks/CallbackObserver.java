/*
 * Wraps a Kotlin Function1 as a LiveData Observer so that a lambda can receive value changes.
 * onChanged forwards each value to the callback unchanged. Through FunctionAdapter, the wrapper
 * exposes that callback as its delegate. equals and hashCode both compare by delegate, so equality
 * follows the wrapped callback rather than the wrapper instance or its variant number.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Adapts a Function1 callback to Observer; all variants behave alike.
 */
public final class CallbackObserver implements Observer, FunctionAdapter {
    /**
     * Records the construction site only; no method result depends on it.
     */
    public final int variant;
    /**
     * The wrapped lambda. It is the target of every onChanged call and the value compared by
     * equals.
     */
    public final Function1 callback;

    public CallbackObserver(Function1 callback, int i) {
        this.variant = i;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                // The value is passed through as is, including null; any cast happens inside the
                // callback.
                this.callback.invoke(obj);
                return;
            case 1:
                this.callback.invoke(obj);
                return;
            case 2:
                this.callback.invoke(obj);
                return;
            case 3:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }

    /**
     * equals on another instance reads this delegate to compare against its own callback.
     */
    @Override // kotlin.jvm.internal.FunctionAdapter
    public final Function1 getFunctionDelegate() {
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

    @Override
    public final boolean equals(Object obj) {
        switch (this.variant) {
            case 0:
                // The other object must implement both Observer and FunctionAdapter.
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    // Uses the callback's own equals, so two wrappers match when their Function1
                    // objects are equal, whatever their variants. An Observer that is not also a
                    // FunctionAdapter never matches.
                    return this.callback.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 1:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return this.callback.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 2:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return this.callback.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 3:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return this.callback.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            default:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return this.callback.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.variant) {
            case 0:
                // The hash follows the callback, so wrappers that equals treats as equal also hash
                // alike.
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
