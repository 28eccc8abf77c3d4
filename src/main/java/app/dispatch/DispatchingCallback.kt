/*
 * Turns one callable object into several different callbacks, chosen by the integer `kind`, with
 * `target` holding whatever that callback needs. Depending on `kind`, it formats a value as text,
 * adds an indent, calls a stored function, passes a `Location` on to a callback, handles a
 * maintenance-check response, or shows a trade card number and starts a background task. Each
 * branch casts `value` and `target` to the types that branch expects.
 */
package app.dispatch

import android.location.Location
import android.util.Log
import app.hub.HubFragment
import app.hub.MaintenanceCheckRunnable
import app.hub.MaintenanceFragment
import app.screen.ScreenState
import app.navigation.FragmentNavigator
import app.tradecard.TradeCardFragment
import com.syneza.syneza.activity.MainActivity
import com.syneza.syneza.data.user.SynezaUser
import okhttp3.Response

/**
 * `target` must match `kind`: a `String` for kind 1, a function for kinds 4 and 7, a
 * `MaintenanceFragment` for kind 8, a `TradeCardFragment` otherwise; a mismatch throws
 * `ClassCastException`.
 */
class DispatchingCallback(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // The identity check stops a collection that contains itself from being printed
            // recursively; a null `value` prints as "null".
            0 -> if (value === target) "(this Collection)" else value.toString()
            1 -> {
                val string = value as String
                val indent = target as String

                // blank lines keep at most the indent, other lines get it prepended
                if (string.isBlank()) {
                    // With a 4-space indent, a 2-space line becomes the 4-space indent, while a
                    // 6-space line is returned unchanged.
                    if (string.length < indent.length) indent else string
                } else {
                    indent + string
                }
            }
            // `value` is ignored; the stored function's result is returned.
            4 -> (target as () -> Any?).invoke()
            7 -> {
                val location = value as Location?

                Log.d(
                    "MAIN-ACTIVITY",
                    "Got last location! Calling back..."
                )
                (target as (Any?) -> Any?).invoke(location)
                Unit
            }
            8 -> {
                val departmentsResponse = value as Response?

                val maintenanceFragment = target as MaintenanceFragment
                val binding = maintenanceFragment.viewModel
                binding.maintenanceActive.setValue(false)

                // A null response gives a null status, so only an HTTP 200 takes the navigation
                // path.
                val status = departmentsResponse?.code

                if (status == 200) {
                    maintenanceFragment.activityViewModel.welcomeShown = false

                    val branchesFragment = maintenanceFragment.requireActivity() as MainActivity

                    branchesFragment.refreshBranchIfStale(false)

                    ScreenState.lock.setActivity(maintenanceFragment.activity)
                    // Every `ScreenState` field is set before `navigate()` is called.
                    ScreenState.DEFAULT.label = "__VOIDITALL__"

                    val homeFragment = HubFragment()

                    ScreenState.DEFAULT.fragment = homeFragment

                    ScreenState.lock.setMode(1)

                    FragmentNavigator.navigate()
                }

                val isAlertDisplaying = maintenanceFragment.viewModel.maintenanceActive.value

                // The flag was set to false above, so this check passes after every response and
                // schedules another check.
                if (isAlertDisplaying != true) {
                    val binding = maintenanceFragment.viewModel
                    binding.maintenanceActive.setValue(true)

                    // If `handler` is null, no further check is scheduled.
                    maintenanceFragment.handler?.postDelayed(
                        MaintenanceCheckRunnable(),
                        /* 30 Seconds Delay... */
                        30000.toLong()
                    )
                }
                Unit
            }
            else -> {
                // A null user or a missing card number leaves the screen unchanged and starts no
                // task.
                val tradeCenterItemNumber: SynezaUser? = value as SynezaUser?

                if (tradeCenterItemNumber?.extensionAttributes?.tradeCardNumber != null) {
                    val holder = target as TradeCardFragment

                    // only update the UI if it is bonded.
                    if (holder.titleView != null) {
                        holder.titleView?.text = tradeCenterItemNumber.extensionAttributes?.tradeCardNumber
                    }
                    // `TaskRunnable` kind 17 receives the card number and the fragment, and runs
                    // on a new thread rather than the calling one.
                    val generateBarcodeTask = TaskRunnable(
                        17,
                        tradeCenterItemNumber.extensionAttributes?.tradeCardNumber!!,
                        holder
                    )
                    val thread = Thread(generateBarcodeTask)
                    thread.start()
                }
                Unit
            }
        }
}
