package app.callbacks;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.screen.NavigableHost;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragmentActivity extends AppCompatActivity implements NavigableHost {
    public int requestCode;

    // Pops by the given name only when a back stack entry carries it, otherwise with no name.
    public final void popBackStackToTag(String str) {
        // A null list counts as empty, so the pop gets a null name.
        int size = getSupportFragmentManager().getBackStackEntryCount();
        String tag = null;
        // Entries are checked in list order, and the first match decides.
        for (int i2 = 0; i2 < size; i2++) {
            if (Intrinsics.areEqual(getSupportFragmentManager().getBackStackEntryAt(i2).getName(), str)) {
                tag = str;
                break;
            }
        }
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
