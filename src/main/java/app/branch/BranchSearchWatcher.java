package app.branch;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import com.syneza.syneza.R;

public final class BranchSearchWatcher implements TextWatcher {

    public final BranchesFragment fragment;

    public BranchSearchWatcher(BranchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    /**
     * When the text no longer matches the "all branches" text while that mode is active, the
     * mode is left, the search field is cleared and all cached branches are listed again.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        AppCompatEditText searchField = fragment.searchField;
        // String.valueOf turns a missing field into the text "null", so this comparison never
        // throws.
        if (fragment.getViewModel().isLoading && !String.valueOf(
                searchField != null ? searchField.getText() : null)
                .equals(fragment.getString(R.string.branch_all))) {
            // Cleared before setText, because setText fires onTextChanged again and would re-enter
            // this branch.
            fragment.getViewModel().isLoading = false;

            if (fragment.searchField != null)
                fragment.searchField.setText("");
            // branches is filled only once the database list has arrived; until then nothing is
            // repopulated.
            if (fragment.getViewModel().branches != null)
                fragment.populateList(fragment.getViewModel().branches);
        }
    }
}
