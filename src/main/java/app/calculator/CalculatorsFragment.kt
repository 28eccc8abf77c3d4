/*
 * Shows a menu of calculators. onCreateView inflates a list screen and wires a RecyclerView to a
 * MenuAdapter in mode 0. It titles the toolbar, gives it a tinted navigation icon that runs
 * BackNavigationListener, then refills the fragment's own items list with headers and numbered
 * calculator entries. The adapter reads that public items list directly, so the list must be
 * filled before notifyDataSetChanged and must stay the same instance. onResume logs a screen view
 * and hides the soft keyboard.
 */
package app.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.BackNavigationListener
import com.syneza.syneza.R
import com.syneza.syneza.util.AnalyticsTracker
import com.syneza.syneza.util.ListItem

class CalculatorsFragment : Fragment() {
    /**
     * These are nullable because they are only assigned in onCreateView; later uses go through
     * null checks or safe calls.
     */
    var adapter: MenuAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var recyclerView: RecyclerView? = null
    /**
     * MenuAdapter mode 0 reads this list for count, view type and binding. It is cleared and
     * refilled rather than reassigned, so the adapter always sees the current contents.
     */
    val items: ArrayList<ListItem> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.list_fragment, container, false)

        recyclerView = view.findViewById<View?>(R.id.recyclerView) as RecyclerView?
        adapter = MenuAdapter(this, 0)
        layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.setAdapter(adapter)
        recyclerView?.setLayoutManager(layoutManager)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The title is only set when a toolbar is found in the inflated layout.
        if (toolbar != null) {
            toolbar.findViewById<AppCompatTextView>(R.id.toolbar_title).setText(2131951833)
        }

        val context = requireContext()
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_brush)
        // getDrawable can return null; then no navigation icon is set.
        if (drawable != null) {
            drawable.setTint(context.getColor(R.color.onSurfaceColor))
            toolbar?.setNavigationIcon(drawable)
        }

        toolbar.setNavigationOnClickListener(BackNavigationListener(this, 11))

        // Headers and calculator entries shown in the list
        val itemsList = this.items
        // The fragment and its items list outlive the view, so clearing first keeps a recreated
        // view from showing every entry twice.
        itemsList.clear()
        itemsList.add(HeaderItem(getString(R.string.home)))
        // The first argument numbers the entries 1 through 10 in display order. The whole item is
        // later handed to SwitchingClickListener when its row is clicked.
        itemsList.add(CalculatorItem(1, getString(R.string.mast_calculator)))
        itemsList.add(CalculatorItem(2, getString(R.string.driveway_calculator)))
        itemsList.add(CalculatorItem(3, getString(R.string.cement_calculator)))
        itemsList.add(CalculatorItem(4, getString(R.string.retaining_wall_calculator)))
        itemsList.add(CalculatorItem(5, getString(R.string.instructions_calculator)))
        itemsList.add(CalculatorItem(6, getString(R.string.paint_calculator)))
        itemsList.add(HeaderItem(getString(R.string.blocks)))
        itemsList.add(CalculatorItem(7, getString(R.string.insulated_blocks)))
        itemsList.add(CalculatorItem(8, getString(R.string.blocks_calculator)))
        itemsList.add(CalculatorItem(9, getString(R.string.dry_render_calculator)))
        itemsList.add(CalculatorItem(10, getString(2131951754)))

        val adapter = this.adapter
        // The adapter was attached before the list was filled, so the new contents must be
        // announced for the rows to appear.
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        AnalyticsTracker.logScreenView(context, "material_calculators")

        // Hide the soft keyboard if it is showing
        val activity = requireActivity()
        // "input_method" is the platform's Context.INPUT_METHOD_SERVICE name.
        val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
        // It only hides when an input is accepting text; with no focused view, the window token
        // passed is null.
        if (inputMethodManager.isAcceptingText()) {
            val currentFocus = activity.getCurrentFocus()
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.getWindowToken(), 0)
        }
    }
}
