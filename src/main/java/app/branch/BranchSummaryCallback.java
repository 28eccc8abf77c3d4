/*
 * Fills the branch info sheet from a loaded summary. It stores the summary on the sheet, where
 * BranchClickListener reads it, then writes the name, address and telephone into whichever of
 * those views exist.
 */
package app.branch;

import android.widget.TextView;

import com.syneza.syneza.R;
import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.data.persistence.database.Database;

public final class BranchSummaryCallback extends Database.DatabaseCallback {

    public final BranchInfoSheet sheet;

    public BranchSummaryCallback(BranchInfoSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void callback(Object o) {
        // The summary is stored even when null, which makes the sheet's buttons do nothing. A
        // result of another type throws at the cast.
        StoreSummary result = (StoreSummary) o;
        sheet.summary = result;

        if (result != null) {
            if (sheet.nameView != null)
                sheet.nameView.setText(sheet.summary.getName());

            TextView addressView = sheet.addressView;
            if (addressView != null) {
                // A missing county or postcode is formatted as an empty string, so the address
                // text never contains "null".
                String county = sheet.summary != null
                        ? sheet.summary.getCounty() : null;
                if (county == null) county = "";
                String pCode = sheet.summary != null
                        ? sheet.summary.getPostcode() : null;
                if (pCode == null) pCode = "";

                addressView.setText(sheet.getString(
                        R.string.branch_info_address, county, pCode));
            }

            // A null telephone leaves the phone view empty.
            if (sheet.phoneView != null)
                sheet.phoneView.setText(sheet.summary != null
                        ? sheet.summary.getTelephone() : null);
        }
    }
}
