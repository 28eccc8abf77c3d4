package listener;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * MainActivity's listeners by variant: 9 and 10 hand a task's result (the last location) to a
 * function; 11 pads the content view by the system bars.
 */
public final class CompositeListener implements OnSuccessListener<Object>, OnApplyWindowInsetsListener {
    public final Object target;
    public final int variant;

    public CompositeListener(Object target, int variant) {
        this.target = target;
        this.variant = variant;
    }

    @Override
    public void onSuccess(Object result) {
        ((Function1) target).invoke(result);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
