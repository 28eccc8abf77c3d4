/*
 * Shows a bottom sheet for one branch. It inflates the layout, keeps the three text views in
 * public fields and reads the branch id from the arguments. It then queues a database load whose
 * loader and callback are both handed this sheet. The details and call buttons share one listener
 * class, told apart by 0 and 1.
 */
package app.branch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syneza.syneza.R;
import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.data.persistence.database.Database;

/**
 * A branch picked on the map: its name, address and telephone, with buttons for its details and
 * for calling it. The branch id comes in the arguments as "_branchId".
 */
public final class BranchInfoSheet extends BottomSheetDialogFragment {
    public StoreSummary summary;
    /**
     * Stays null when the arguments lack the id.
     */
    public Integer branchId;
    public TextView nameView;
    public TextView addressView;
    public TextView phoneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_branch_info, container, false);
        nameView = view.findViewById(R.id.text_name);
        addressView = view.findViewById(R.id.text_address);
        phoneView = view.findViewById(R.id.text_phone);
        if (getArguments() != null && getArguments().containsKey("_branchId")) {
            // The id is in place before the loader, which receives this sheet, is queued below.
            branchId = getArguments().getInt("_branchId");
        }
        view.findViewById(R.id.button_details).setOnClickListener(new BranchClickListener(this, 0));
        view.findViewById(R.id.button_call).setOnClickListener(new BranchClickListener(this, 1));
        Database database = Database.Companion.getInstance();
        // With no database instance nothing is loaded, and the text views keep what the layout
        // gives them.
        if (database != null) {
            database.enqueue(new BranchSummaryLoader(this), new BranchSummaryCallback(this));
        }
        return view;
    }
}
