package app.branch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.tasks.SearchTask;

import com.syneza.syneza.R;

/**
 * On the keyboard's search action the trimmed query is searched in the background, unless a
 * search is already running; an empty query or the "all branches" text resets the search.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {

    public final BranchesFragment fragment;

    public SearchEditorListener(BranchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Leaves the all-branches mode on every search action, before the query is even
            // checked.
            fragment.getViewModel().isLoading = false;

            AppCompatEditText searchField = fragment.searchField;
            // A missing field becomes the text "null" here.
            String query = kotlin.text.StringsKt
                    .trim((CharSequence) String.valueOf(searchField != null ? searchField.getText() : null)).toString();

            // An empty query resets the search instead of running one.
            if (query.length() <= 0 || query.equals(fragment.getString(R.string.branch_all))) {
                fragment.resetSearch();

            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getViewModel().errorState.getValue(), Boolean.TRUE)) {
                // Set to TRUE before the thread starts. While it stays TRUE, further search
                // actions start nothing.
                fragment.getViewModel().errorState.setValue(Boolean.TRUE);

                new Thread(new SearchTask(fragment,
                        query, query, 3)).start();
            }
        }
        // Returning false leaves the action unconsumed, so default IME handling still runs.
        return false;
    }
}
