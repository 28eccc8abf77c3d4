/*
 * Click handler for the branch info sheet's buttons. The action index picks the behaviour: opening
 * the branch detail screen through the shared navigator, or handing the telephone number to the
 * dialer. Both paths read the sheet's summary, which BranchSummaryCallback sets. While it is null,
 * neither path does anything.
 */
package app.branch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.navigation.FragmentNavigator;
import app.screen.ScreenState;

import com.syneza.syneza.data.hub.StoreSummary;

/**
 * Action 0 opens the detail screen of the sheet's branch; any other action dials the branch's
 * telephone number.
 */
public final class BranchClickListener implements View.OnClickListener {

    public final int action;
    public final BranchInfoSheet sheet;

    public BranchClickListener(BranchInfoSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
        case 0:
            // A click before the summary has loaded is ignored, and the sheet stays open.
            if (sheet.summary != null) {

                Bundle arguments = new Bundle();
                StoreSummary summary = sheet.summary;
                // The branch is passed only by id under the "_branchId" key, so the receiving side
                // must read the same key.
                arguments.putInt("_branchId", summary.getId());

                Fragment fragment = new BranchDetailFragment();
                fragment.setArguments(arguments);

                // Navigation works through shared static state: the navigator and the DEFAULT
                // state are set up first, and navigate() takes no arguments. It must therefore
                // come after the fragment, title and mode are assigned.
                FragmentNavigator navigator = ScreenState.lock;
                navigator.setActivity(sheet.getActivity());
                ScreenState state = ScreenState.DEFAULT;
                state.fragment = fragment;
                state.title = "_BranchDetailBottomSheet";
                navigator.setMode(1);
                FragmentNavigator.navigate();

                sheet.dismiss();
            }

            break;
        default:
            if (sheet.summary != null && sheet.summary.getTelephone() != null) {
                Context context = sheet.requireContext();

                String telephone = sheet.summary != null ? sheet.summary.getTelephone() : null;
                if (telephone == null) telephone = "";

                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                // Any failure to start it, such as no activity handling the intent, is printed and
                // swallowed.
                try {
                    context.startActivity(new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:".concat(telephone))));

                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }
}
