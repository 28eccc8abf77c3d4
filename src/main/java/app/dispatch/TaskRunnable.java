/*
 * Runs one of two jobs chosen by kind. Kind 15 broadcasts the token in value through the context
 * in target. Every other kind treats value as a card number and target as the trade card screen.
 * The barcode bitmap is built in run, and only the image update is posted through the screen's
 * handler.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.tradecard.TradeCardFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * Background and posted work by kind:
 * 15 (token, context): tells open web pages that the customer token changed;
 * 17 (card number, trade card screen): draws the number as a Code 128 barcode, sized to the
 * card image, and posts it to the screen's card image.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object value;
    public final Object target;

    public TaskRunnable(int kind, Object value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 15) {
            Intent intent = new Intent("com.syneza.syneza.CUSTOMER_TOKEN_REFRESH");
            intent.putExtra("customerToken", (String) value);
            // setPackage limits delivery to receivers in the named package.
            intent.setPackage("com.syneza.syneza");
            ((Context) target).sendBroadcast(intent);
            return;
        }
        TradeCardFragment fragment = (TradeCardFragment) target;
        // Falls back to 600 by 200 pixels when there is no card image or it has not been measured
        // yet and reports size 0.
        int width = fragment.getCardImage() != null && fragment.getCardImage().getWidth() > 0 ? fragment.getCardImage().getWidth() : 600;
        int height = fragment.getCardImage() != null && fragment.getCardImage().getHeight() > 0 ? fragment.getCardImage().getHeight() : 200;
        Bitmap barcode;
        try {
            // The matrix is requested at the same width and height as the bitmap, so x and y below
            // index both alike.
            BitMatrix matrix = new Code128Writer().encode((String) value, BarcodeFormat.CODE_128, width, height);
            barcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    barcode.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (IllegalArgumentException e) {
            // Contents the writer cannot encode end the job with nothing posted, leaving the image
            // as it was.
            e.printStackTrace();
            return;
        }
        fragment.handler.post(() -> {
            if (fragment.getCardImage() != null) {
                fragment.getCardImage().setImageBitmap(barcode);
                // The tag records which number the shown barcode encodes.
                fragment.getCardImage().setTag(value);
            }
        });
    }
}
