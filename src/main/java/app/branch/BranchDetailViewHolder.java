package app.branch;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.j0_2;

import com.syneza.syneza.R;

/**
 * Binds five views once per holder, so binding a row never searches the layout again.
 */
public final class BranchDetailViewHolder extends j0_2 {

    public final AppCompatTextView nameView;
    public final AppCompatTextView addressView;
    public final AppCompatTextView countyView;
    public final AppCompatButton callButton;
    public final AppCompatTextView phoneView;

    public BranchDetailViewHolder(View view) {
        super(view);

        // Each view is looked up, passed to P2.i_2.d with the same label, then cast. A view of
        // another class fails the cast at construction.
        View nameView = view.findViewById(R.id.nameView);
        P2.i_2.d(nameView, "findViewById(...)");
        this.nameView = (AppCompatTextView) nameView;

        View addressView = view.findViewById(R.id.address_view);
        P2.i_2.d(addressView, "findViewById(...)");
        this.addressView = (AppCompatTextView) addressView;

        View countyView = view.findViewById(R.id.countyView);
        P2.i_2.d(countyView, "findViewById(...)");
        this.countyView = (AppCompatTextView) countyView;

        View callButton = view.findViewById(R.id.call_button);
        P2.i_2.d(callButton, "findViewById(...)");
        this.callButton = (AppCompatButton) callButton;

        // Same id that BranchViewHolder binds as its detailView.
        View phoneView = view.findViewById(R.id.phone_view);
        P2.i_2.d(phoneView, "findViewById(...)");
        this.phoneView = (AppCompatTextView) phoneView;
    }
}
