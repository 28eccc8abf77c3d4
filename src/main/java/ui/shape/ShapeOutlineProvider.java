package ui.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Rect outlineRect;
    public final ShapeableImageView shapeView;

    public ShapeOutlineProvider(ShapeableImageView shapeView) {
        super();
        this.shapeView = shapeView;
        this.outlineRect = new Rect();
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView imageView = this.shapeView;
        // With no shape model the outline is left untouched.
        if (imageView.shapeAppearanceModel == null) {
            return;
        }

        // The drawable is built lazily on the first outline request and reused afterwards.
        if (imageView.shadowDrawable == null) {
            imageView.shadowDrawable = new MaterialShapeDrawable(
                (ShapeAppearanceModel) imageView.shapeAppearanceModel
            );
        }

        // outlineRect is reused across calls. destination is rounded to whole pixels before it
        // becomes the drawable bounds.
        imageView.destination.round(this.outlineRect);
        imageView.shadowDrawable.setBounds(this.outlineRect);
        imageView.shadowDrawable.getOutline(outline);
    }
}
