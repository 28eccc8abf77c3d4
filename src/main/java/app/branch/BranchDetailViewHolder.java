/*
 * Row holder for the branch detail list. It finds its five child views once, at construction, so
 * later binding reads fields instead of searching the view tree.
 */
package app.branch;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.syneza.syneza.R;

public final class BranchDetailViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView nameView;
    public final AppCompatTextView addressView;
    public final AppCompatTextView countyView;
    public final AppCompatButton callButton;
    public final AppCompatTextView phoneView;

    /**
     * The layout passed in must contain every id used below. A missing id fails the not-null check
     * at construction, so the layout and this holder must change together. The ids mix styles
     * (nameView and countyView beside address_view, call_button and phone_view), so each must be
     * matched exactly.
     */
    public BranchDetailViewHolder(View view) {
        super(view);

        // Each view is looked up, passed to Intrinsics.checkNotNullExpressionValue with the same label, then cast. A view of
        // another class fails the cast at construction.
        View nameView = view.findViewById(R.id.nameView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.nameView = (AppCompatTextView) nameView;

        View addressView = view.findViewById(R.id.address_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(addressView, "findViewById(...)");
        this.addressView = (AppCompatTextView) addressView;

        View countyView = view.findViewById(R.id.countyView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(countyView, "findViewById(...)");
        this.countyView = (AppCompatTextView) countyView;

        // Unlike the four text fields, this view must be an AppCompatButton.
        View callButton = view.findViewById(R.id.call_button);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(callButton, "findViewById(...)");
        this.callButton = (AppCompatButton) callButton;

        View phoneView = view.findViewById(R.id.phone_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(phoneView, "findViewById(...)");
        this.phoneView = (AppCompatTextView) phoneView;
    }
}
