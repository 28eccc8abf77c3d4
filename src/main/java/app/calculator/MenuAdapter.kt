/*
 * One RecyclerView adapter serves two screens, chosen by mode: 0 reads the items list of a
 * CalculatorsFragment, and any other value reads the items list of a SettingsFragment. Each
 * callback casts the held fragment according to mode, so the fragment passed must match the mode
 * or a ClassCastException follows. getItemViewType takes the type from the item itself.
 * onCreateViewHolder turns that type into a layout and holder, and onBindViewHolder casts the item
 * at the position to a class chosen by that type and fills in its label and click listener.
 * Nothing is cached, so each call sees the fragment's list as it is then.
 */
package app.calculator

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.settings.ActionItem
import app.settings.ActionViewHolder
import app.settings.LabelItem
import app.settings.LabelViewHolder
import app.settings.OptionItem
import app.settings.OptionViewHolder
import app.settings.SettingsFragment
import com.syneza.syneza.R

class MenuAdapter(
    val fragment: Fragment,
    val mode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The count comes straight from the fragment's list, so changes there only show after a notify
     * call.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (fragment as CalculatorsFragment).items.size
            else -> (fragment as SettingsFragment).items.size
        }
    }

    /**
     * The type is delegated to the item, so one list can mix row kinds and the other callbacks can
     * switch on it.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> (fragment as CalculatorsFragment).items[position].getViewType()
            else -> (fragment as SettingsFragment).items[position].getViewType()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val fragment = fragment as CalculatorsFragment
                // In calculator mode, type 1 gets the list_item row and every other type gets the
                // list_separator row.
                if (viewType == 1) {
                    val view = fragment.getLayoutInflater().inflate(R.layout.list_item, parent, false)
                    val holder = ItemViewHolder(view)
                    // The label view is looked up once here, so binding does not repeat
                    // findViewById on every scroll.
                    holder.label = view.findViewById<AppCompatTextView>(R.id.textView)
                    holder
                } else {
                    val view = fragment.getLayoutInflater().inflate(R.layout.list_separator, parent, false)
                    val holder = HeaderViewHolder(view)
                    holder.label = view.findViewById<AppCompatTextView>(R.id.textView)
                    holder
                }
            }
            else -> {
                val fragment = fragment as SettingsFragment
                // In settings mode, 1 gives an option row, 2 an action row, and any other type the
                // label row; only that label row also keeps a divider view.
                if (viewType == 1) {
                    val view = fragment.getLayoutInflater().inflate(R.layout.settings_layout, parent, false)
                    val holder = OptionViewHolder(view)
                    holder.label = view.findViewById<AppCompatTextView>(R.id.textView)
                    holder
                } else if (viewType == 2) {
                    val view = fragment.getLayoutInflater().inflate(R.layout.settings_action_layout, parent, false)
                    val holder = ActionViewHolder(view)
                    holder.label = view.findViewById<AppCompatTextView>(R.id.textView)
                    holder
                } else {
                    val view = fragment.getLayoutInflater().inflate(R.layout.settings_label_layout, parent, false)
                    val holder = LabelViewHolder(view)
                    holder.label = view.findViewById<AppCompatTextView>(R.id.textView)
                    holder.divider = view.findViewById<View>(R.id.divider)
                    holder
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // The branch follows the holder's type, and the item at the position is cast to
                // the class tied to that branch, so a type and item class that disagree throw
                // ClassCastException.
                if (holder.getItemViewType() == 1) {
                    val viewHolder = holder as ItemViewHolder
                    val header = (fragment as CalculatorsFragment).items[position] as HeaderItem
                    viewHolder.label?.setText(header.title)
                } else if (holder.getItemViewType() == 2) {
                    val viewHolder2 = holder as HeaderViewHolder
                    val item = (fragment as CalculatorsFragment).items[position] as CalculatorItem
                    viewHolder2.label?.setText(item.label)
                    // A fresh SwitchingClickListener is set on each bind, so a recycled row always
                    // acts on the item now at its position.
                    viewHolder2.itemView.setOnClickListener(
                        app.listeners.SwitchingClickListener(5, fragment, item)
                    )
                }
            }
            else -> {
                if (holder.getItemViewType() == 1) {
                    val viewHolder3 = holder as OptionViewHolder
                    val item2 = (fragment as SettingsFragment).items[position] as OptionItem
                    viewHolder3.label?.setText(item2.text)
                    // Settings items carry their own listener; the adapter only attaches it to the
                    // row.
                    viewHolder3.itemView.setOnClickListener(item2.listener)
                } else if (holder.getItemViewType() == 2) {
                    val viewHolder4 = holder as ActionViewHolder
                    val item3 = (fragment as SettingsFragment).items[position] as ActionItem
                    viewHolder4.label?.setText(item3.text)
                    viewHolder4.itemView.setOnClickListener(item3.listener)
                } else if (holder.getItemViewType() == 3) {
                    val viewHolder5 = holder as LabelViewHolder
                    val item4 = (fragment as SettingsFragment).items[position] as LabelItem
                    viewHolder5.label?.setText("App version: 1.1.0")
                    viewHolder5.divider?.setVisibility(View.GONE)
                }
            }
        }
    }
}
