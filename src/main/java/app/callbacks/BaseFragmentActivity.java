package app.callbacks;

import java.util.ArrayList;

import androidx.fragment.app.a_2;

import app.screen.NavigableHost;
import f.n;
import P2.i_2;

public abstract class BaseFragmentActivity extends n implements NavigableHost {
    public int requestCode;

    // Pops by the given name only when a back stack entry carries it, otherwise with no name.
    public final void popBackStackToTag(String str) {
        // A null list counts as empty, so the pop gets a null name.
        ArrayList arrayList = n().d;
        int size = arrayList != null ? arrayList.size() : 0;
        String tag = null;
        // Entries are checked in list order, and the first match decides.
        for (int i2 = 0; i2 < size; i2++) {
            if (i_2.a(((a_2) n().d.get(i2)).i, str)) {
                tag = str;
                break;
            }
        }
        n().P(-1, 1, tag);
    }
}
