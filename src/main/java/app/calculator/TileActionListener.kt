/*
 * Handles clicks for the tile calculator in the same way as PaintActionListener: mode 0 makes the
 * host activity navigate, and any other value appends an input row. The row is inflated from the
 * paint_calculator_item layout and registered in the fragment's entries under a random UUID. That
 * id is shared by the two ValueTextWatcher instances on its fields and by the
 * SwitchingClickListener on its button, which is given 4 where the paint version passes 3.
 * recalculate runs after the row is added to the container.
 */
package app.calculator

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import app.navigation.FragmentNavigator
import app.screen.NavigableHost
import app.screen.ScreenState
import com.syneza.syneza.R
import com.syneza.syneza.util.RowItem
import java.util.UUID

class TileActionListener(
    val fragment: TileCalculatorFragment,
    val mode: Int
) : View.OnClickListener {
    /**
     * Mode 0 navigates through the host activity. Any other mode adds an input row.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val activity = fragment.getActivity() as Activity
                if (activity !is NavigableHost) {
                    // This throws before ScreenState is changed if the host is not a
                    // NavigableHost.
                    throw ClassCastException("Activity passed to Navigator Builder was not a Navigable.")
                }
                // The host and a fresh goBack state are stored before navigate(), which is called
                // without arguments.
                ScreenState.instance = activity
                ScreenState.DEFAULT = ScreenState()
                ScreenState.DEFAULT.goBack = true
                FragmentNavigator.navigate()
            }
            else -> {
                // Adds a new input row keyed by a random id
                val id = UUID.randomUUID().toString()
                // The entry is recorded first, so it exists when recalculate runs below.
                fragment.entries.add(RowItem(id))
                val row = fragment.getLayoutInflater().inflate(R.layout.paint_calculator_item, fragment.container, false)

                val doorWidth = row.findViewById<AppCompatEditText>(R.id.digitsField)
                doorWidth?.setText("1")
                // The starting "1" is set before the watcher is attached and so is not reported to
                // it.
                doorWidth.addTextChangedListener(ValueTextWatcher(fragment, id, 0))

                val doorHeight = row.findViewById<AppCompatEditText>(R.id.doorHeight)
                doorHeight?.setText("1")
                doorHeight?.addTextChangedListener(ValueTextWatcher(fragment, id, 1))

                row.findViewById<AppCompatImageButton>(R.id.insulationContainer).setOnClickListener(
                    app.listeners.SwitchingClickListener(4, fragment, id)
                )

                // The row was inflated with attachToRoot false, so it appears only once it is
                // added here.
                fragment.container?.addView(row)
                fragment.recalculate()
            }
        }
    }
}
