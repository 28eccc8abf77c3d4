package app.tradecard;

import android.view.View;

import app.dispatch.TaskRunnable;

/**
 * The trade card screen's card image changed size: its barcode is drawn again at the new size.
 */
public final class BarcodeResizeListener implements View.OnLayoutChangeListener {
    public final TradeCardFragment fragment;
    public final int kind;

    public BarcodeResizeListener(TradeCardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean resized = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop;
        if (resized && view.getTag() instanceof String) {
            new Thread(new TaskRunnable(17, view.getTag(), fragment)).start();
        }
    }
}
