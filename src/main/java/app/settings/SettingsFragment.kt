/*
 * Builds the settings screen: a toolbar with a back arrow, and a list backed by items, which
 * rebuildItems fills and MenuAdapter shows. Clicks go to SettingsItemClickListener with an action
 * code: 0 goes back, 1 opens the account page and 2 asks to sign out. A long press on the title
 * goes to SettingsLongClickListener. onCreateView must run before rebuildItems can refresh the
 * list, since adapter is only created there. onResume logs the screen and closes any open soft
 * keyboard.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calculator.MenuAdapter
import androidx.core.content.ContextCompat
import com.syneza.syneza.util.ListItem
import com.syneza.syneza.R
import com.syneza.syneza.util.AnalyticsTracker

class SettingsFragment : Fragment() {

    /**
     * Refilled in place by rebuildItems, so the list reference itself never changes.
     */
    val items = ArrayList<ListItem>()

    var adapter: MenuAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var recyclerView: RecyclerView? = null
    /**
     * Dimensions are truncated to whole pixels by toInt(), so a value of 16.5 becomes 16.
     */
    var itemPadding: Int = 0
    var itemSpacing: Int = 0
    /**
     * When true, rebuildItems appends a LabelItem as a third row.
     */
    var showLogout = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        recyclerView = view.findViewById(R.id.recycler_view)

        itemPadding = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        itemSpacing = resources.getDimension(R.dimen.card_margin).toInt()

        toolbar?.let { tb ->
            tb.findViewById<AppCompatTextView>(R.id.app_bar_title).setText(R.string.title_settings)
        }

        val context = requireContext()
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back)
        if (drawable != null) {
            drawable.setTint(context.getColor(R.color.colorAccent))
            toolbar?.setNavigationIcon(drawable)
        }
        toolbar.setNavigationOnClickListener(SettingsItemClickListener(this, 0))

        adapter = MenuAdapter(this, 1)
        layoutManager = LinearLayoutManager(context)

        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addItemDecoration(SettingsItemDecoration(this))

        // Runs after the adapter is attached, so that notifyDataSetChanged reaches the list.
        rebuildItems()

        view.findViewById<View>(R.id.app_bar_title).setOnLongClickListener(SettingsLongClickListener(this))

        return view
    }

    /**
     * Clears and refills items in a fixed order: the account option, the sign-out action, then a
     * label only if showLogout is set. If this is called before onCreateView, adapter is null, so
     * the list changes but nothing is notified.
     */
    fun rebuildItems() {
        items.clear()
        items.add(OptionItem(getString(R.string.title_your_account), SettingsItemClickListener(this, 1)))
        items.add(ActionItem(getString(R.string.title_sign_out_option), SettingsItemClickListener(this, 2)))
        if (showLogout) {
            items.add(LabelItem())
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        AnalyticsTracker.logScreenView(context, "settings")
        AnalyticsTracker.logFirebaseEvent(requireContext(), "view_settings")

        // Hide the soft keyboard if it is still open
        val activity = requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isAcceptingText) {
            val current = activity.currentFocus
            imm.hideSoftInputFromWindow(current?.windowToken, 0)
        }
    }
}
