/*
 * Adapts a Kotlin function to a LiveData Observer. Each change is passed to the delegate, and
 * equality and hash code follow the delegate, so two wrappers around the same function count as
 * the same observer. Both branches of every switch act the same, so field does not change
 * behaviour.
 */
package app.hub;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverWrapper implements Observer, FunctionAdapter {

    public final int field;
    public final Function1 delegate;

    public ObserverWrapper(Function1 delegate, int field) {
        this.field = field;
        this.delegate = delegate;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        switch (this.field) {
            case 0:
                return this.delegate;
            default:
                return this.delegate;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.field) {
            case 0:
                this.delegate.invoke(value);
                return;
            default:
                this.delegate.invoke(value);
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (this.field) {
            case 0:
                // Equal only to an object that is both an Observer and a FunctionAdapter and whose
                // delegate equals this one; hashCode stays consistent with this by hashing the
                // same delegate.
                return other instanceof Observer && other instanceof FunctionAdapter
                        ? this.delegate.equals(((FunctionAdapter) other).getFunctionDelegate()) : false;
            default:
                return other instanceof Observer && other instanceof FunctionAdapter
                        ? this.delegate.equals(((FunctionAdapter) other).getFunctionDelegate()) : false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.field) {
            case 0:
                return this.delegate.hashCode();
            default:
                return this.delegate.hashCode();
        }
    }
}
