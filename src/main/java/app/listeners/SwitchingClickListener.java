/*
 * Dispatches clicks by kind, with first and second holding the objects that kind needs, cast on
 * each click. Every screen opened here goes through open. open fills the shared ScreenState with
 * the host activity, the new fragment, a back name and mode 1, then calls
 * FragmentNavigator.navigate. branchDetail and calculator build the fragments it receives.
 * Removing a calculator row goes through removeRow and is followed by that calculator's
 * recalculate.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.branch.BranchDetailFragment;
import app.branch.StoreHeaderType;
import app.branch.StoreItemType;
import app.calculator.CalculatorFragment;
import app.calculator.CalculatorItem;
import app.calculator.ConcreteCalculatorFragment;
import app.calculator.HardcoreCalculatorFragment;
import app.calculator.LoftInsulationFragment;
import app.calculator.PaintCalculatorFragment;
import app.calculator.TileCalculatorFragment;
import app.calculator.UnitConverterFragment;
import app.hub.HubFragment;
import app.navigation.FragmentNavigator;
import app.screen.ScreenState;

import com.syneza.syneza.data.hub.CarouselWidget;
import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.util.RowItem;

import java.util.ArrayList;

/**
 * Taps on list rows and buttons, by kind:
 * 1 (branches screen, header row): dials the nearest branch;
 * 2 (branches screen, branch row) and 6 (branch, hub): opens the branch's details;
 * 3 (paint) and 4 (tile calculator) with a row key: removes that added row;
 * 5 (calculators screen, entry): opens the calculator of the entry's code;
 * 7 (hub, carousel widget): opens the widget's page.
 */
public final class SwitchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchingClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // The header row carries the nearest branch, so its telephone goes to the dialler.
                // ACTION_DIAL only opens the dialler with the number filled in.
                String telephone = ((StoreHeaderType) second).branch.getTelephone();
                ((Fragment) first).startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone)));
                return;
            }
            case 2:
                open((Fragment) first, branchDetail(((StoreItemType) second).branch), "_branchesFragment");
                return;
            case 3:
                // The row's view and its entry are both gone before recalculate runs.
                removeRow(((PaintCalculatorFragment) first).entries, ((PaintCalculatorFragment) first).container, view, (String) second);
                ((PaintCalculatorFragment) first).recalculate();
                return;
            case 4:
                removeRow(((TileCalculatorFragment) first).entries, ((TileCalculatorFragment) first).container, view, (String) second);
                ((TileCalculatorFragment) first).recalculate();
                return;
            case 5:
                open((Fragment) first, calculator(((CalculatorItem) second).code), "_calculatorsFragment");
                return;
            case 6:
                // Kind 6 keeps the branch in first and the hub in second, the reverse order of
                // kinds 2 and 5.
                open((HubFragment) second, branchDetail((StoreSummary) first), "_hubFragment");
                return;
            default: {
                // Kind 7 and every kind not matched above come here.
                CarouselWidget widget = (CarouselWidget) second;
                CarouselWidget.WidgetParameters parameters = widget.getWidgetParameters();
                String url = parameters != null ? parameters.getUrl() : null;
                // A relative address goes through Networking.url when an instance exists and is
                // otherwise kept as it is. Missing widget parameters leave url null.
                if (url != null && !url.startsWith("http")) {
                    com.syneza.syneza.network.Networking networking = com.syneza.syneza.network.Networking.Companion.getInstance();
                    url = networking != null ? networking.url(url) : url;
                }
                open((HubFragment) first, FragmentNavigator.newWebViewFragment(url, widget.getTitle(), "carousel_widget", 38, false), "_hubFragment");
            }
        }
    }

    private static Fragment branchDetail(StoreSummary branch) {
        Bundle arguments = new Bundle();
        // The detail screen gets only the branch id, under the same _branchId key the map's info
        // sheet uses.
        arguments.putInt("_branchId", branch.getId());
        Fragment fragment = new BranchDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Codes 1 to 6 are the calculators, 7 to 10 the unit converter's area, length, volume and weight. */
    private static Fragment calculator(int code) {
        switch (code) {
            case 1: return new CalculatorFragment();
            case 2: return new HardcoreCalculatorFragment();
            case 3: return new ConcreteCalculatorFragment();
            case 4: return new LoftInsulationFragment();
            case 5: return new TileCalculatorFragment();
            case 6: return new PaintCalculatorFragment();
            default: {
                Bundle arguments = new Bundle();
                // Every code outside 1 to 6 reaches this branch. For example, code 9 gives _mode
                // 3.
                arguments.putInt("_mode", code - 6);
                Fragment fragment = new UnitConverterFragment();
                fragment.setArguments(arguments);
                return fragment;
            }
        }
    }

    private static void open(Fragment from, Fragment screen, String backName) {
        ScreenState.lock.setActivity(from.getActivity());
        ScreenState.DEFAULT.fragment = screen;
        // backName goes into ScreenState's title field.
        ScreenState.DEFAULT.title = backName;
        ScreenState.lock.setMode(1);
        FragmentNavigator.navigate();
    }

    private static void removeRow(ArrayList<RowItem> entries, LinearLayout container, View button, String key) {
        // Walks up from the tapped button to the ancestor whose parent is the container, which is
        // the row's top view. If the walk reaches the root without meeting the container, nothing
        // leaves the view tree, but matching entries are still dropped.
        View row = button;
        ViewParent parent = row.getParent();
        while (parent != null && parent != container) {
            row = (View) parent;
            parent = row.getParent();
        }
        if (parent == container) {
            container.removeView(row);
        }
        // removeIf drops every entry with this key, not only the first.
        entries.removeIf(entry -> entry.key.equals(key));
    }
}
