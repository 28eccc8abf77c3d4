/*
 * Handles clicks for the paint calculator, with two behaviours picked by mode: 0 makes the host
 * activity navigate, and any other value appends an input row. A new row is recorded in the
 * fragment's entries under a random UUID. Its two fields start at "1" and report edits through
 * InputWatcher with that id, and its button gets a SwitchingClickListener with the same id, so all
 * three refer back to one entry. The fragment recalculates once the row is in place.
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

class PaintActionListener(
    val fragment: PaintCalculatorFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val activity = fragment.getActivity() as Activity
                // Navigation needs a host that implements NavigableHost; any other activity throws
                // a ClassCastException before ScreenState is touched.
                if (activity !is NavigableHost) {
                    throw ClassCastException("Activity passed to Navigator Builder was not a Navigable.")
                }
                // The host and a fresh state with goBack set are stored before navigate(), which
                // is called without arguments.
                ScreenState.instance = activity
                ScreenState.DEFAULT = ScreenState()
                ScreenState.DEFAULT.goBack = true
                FragmentNavigator.navigate()
            }
            else -> {
                // Adds a new input row keyed by a random id
                val id = UUID.randomUUID().toString()
                // The entry is added first, so it exists in entries when recalculate runs below.
                fragment.entries.add(RowItem(id))
                val row = fragment.getLayoutInflater().inflate(R.layout.paint_calculator_item, fragment.container, false)

                val doorWidth = row.findViewById<AppCompatEditText>(R.id.digitsField)
                doorWidth?.setText("1")
                // The text is set before the watcher is attached, so the starting "1" is not
                // reported to it.
                doorWidth.addTextChangedListener(InputWatcher(fragment, id, 0))

                val doorHeight = row.findViewById<AppCompatEditText>(R.id.doorHeight)
                doorHeight?.setText("1")
                doorHeight?.addTextChangedListener(InputWatcher(fragment, id, 1))

                row.findViewById<AppCompatImageButton>(R.id.insulationContainer).setOnClickListener(
                    app.listeners.SwitchingClickListener(3, fragment, id)
                )

                // The row was inflated with attachToRoot false, so it only appears once it is
                // added here.
                fragment.container?.addView(row)
                fragment.recalculate()
            }
        }
    }
}
