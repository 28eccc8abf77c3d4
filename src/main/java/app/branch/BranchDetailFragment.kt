/*
 * Shows one store branch. onCreateView binds the views and reads either a parcelled branch or a
 * branch id from the arguments. It then binds the branch at once or enqueues a database load.
 * While resumed, the fragment listens on NetworkManager under the key
 * "BranchDetailFragment.NetworkBranchDetail" and also replays the latest result held for that key.
 * Responses reach showBranchResponse, which keeps the first returned branch and calls bindBranch,
 * or shows an error dialog. bindBranch fills the text fields and appends one row per opening day
 * and per opening exception to openingHoursContainer.
 */
package app.branch

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.callbacks.DismissDialogListener

import com.syneza.syneza.R
import com.syneza.syneza.data.hub.StoreBranch
import com.syneza.syneza.data.persistence.database.Database
import com.syneza.syneza.network.NetworkManager
import com.syneza.syneza.network.json.BranchResponse
import com.syneza.syneza.util.AnalyticsTracker

import java.util.Calendar
import java.util.Locale

/**
 * [
 * BranchDetailFragment] shows details about a branch or store.
 */
class BranchDetailFragment : Fragment() {
    /**
     * View references are assigned in onCreateView and are null before it; later uses go through
     * ?. so a view the layout lacks is skipped.
     */
    var nameView: AppCompatTextView? = null
    var addressView: AppCompatTextView? = null
    var telephoneView: AppCompatTextView? = null
    var emailView: AppCompatTextView? = null
    var managerView: AppCompatTextView? = null
    var deputyManagerView: AppCompatTextView? = null
    var openingHoursContainer: LinearLayout? = null
    @JvmField var loadingView: FrameLayout? = null

    /**
     * Branch being shown. It is set from the "_branch" argument or replaced by the first item of a
     * network response, and bindBranch reads it.
     */
    var branch: StoreBranch? = null
    /**
     * Only set when the arguments contain "_branchId", so null means no id was passed. It is
     * consulted only when no parcelled branch was given.
     */
    @JvmField var branchId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_branch_detail, container, false)
        nameView = view.findViewById(R.id.text_subtitle)
        addressView = view.findViewById(R.id.text_address)
        telephoneView = view.findViewById(R.id.text_phone)
        emailView = view.findViewById(R.id.text_email)
        managerView = view.findViewById(R.id.text_manager)
        deputyManagerView = view.findViewById(R.id.text_deputy_manager)
        openingHoursContainer = view.findViewById(R.id.opening_hours_container)
        loadingView = view.findViewById(R.id.loader)
        if (arguments != null) {
            // On TIRAMISU and later the typed getParcelable overload is used; older platforms use
            // the untyped one.
            branch =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable(
                    "_branch", StoreBranch::class.java
                ) else requireArguments()
                    .getParcelable<StoreBranch>("_branch")
            // The containsKey check is needed because getInt returns 0 for a missing key, which
            // could not be told apart from an id of 0.
            if (requireArguments()
                    .containsKey("_branchId")
            ) branchId = arguments?.getInt("_branchId")
        }

        val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
        val context: Context = requireContext()
        val onBackIcon = ContextCompat.getDrawable(context, R.drawable.ic_back)
        if (onBackIcon != null) {
            onBackIcon.setTint(context.getColor(R.color.colorBlue))
            toolbar?.navigationIcon = onBackIcon
        }
        if (toolbar != null) {
            toolbar.findViewById<AppCompatTextView>(R.id.text_title).setText(R.string.title_branches)
        }
        // The layout must contain a toolbar, since the !! throws otherwise. The action codes 0 to
        // 3 passed to BranchDetailClickListener select what each click does.
        toolbar!!.setNavigationOnClickListener(BranchDetailClickListener(this, 0))

        // A parcelled branch wins. The id path loads asynchronously and its result comes back
        // through BranchDetailLoadCallback. With neither, the views keep their layout defaults.
        if (branch != null) bindBranch() else if (branchId != null) Database.getInstance()?.enqueue(
            SavedBranchLoader(this), BranchDetailLoadCallback(this)
        )

        val reportButton: AppCompatButton = view.findViewById(R.id.button_report)
        reportButton.setOnClickListener(BranchDetailClickListener(this, 1))

        // This is the same text_phone view that telephoneView writes the number into, so tapping
        // the number triggers action 2. Likewise, text_email below triggers action 3.
        val callButtonStore: View = view.findViewById(R.id.text_phone)
        callButtonStore.setOnClickListener(BranchDetailClickListener(this, 2))

        val emailButton: View = view.findViewById(R.id.text_email)
        emailButton.setOnClickListener(BranchDetailClickListener(this, 3))

        return view
    }

    /**
     * Bind branch data to the views.
     */
    private fun bindBranch() {
        // Takes a local snapshot so the rest of the method works on a non-null value even if the
        // property is reassigned meanwhile.
        val branch = branch ?: return
        nameView?.text = branch.name
        addressView?.text = branch.getFormattedAddress()
        telephoneView?.text = getString(R.string.template_phone, branch.telephone)
        emailView?.text = getString(R.string.template_email, branch.email)
        managerView?.text = getString(R.string.template_manager, branch.manager)
        // Without a deputy manager the whole row is hidden, rather than showing the template with
        // an empty value.
        if (branch.deputyManager != null) {
            deputyManagerView?.text =
                getString(R.string.template_deputy_manager, branch.deputyManager)
        } else {
            deputyManagerView?.visibility = View.GONE
        }
        val hours = branch.openingHours
        if (hours != null) {
            val calendar = Calendar.getInstance()
            // Entries are read as starting on Monday: index i maps to Calendar day 2 + i, and
            // anything past 7 wraps to 1. For example, index 0 gives 2 (Monday), index 5 gives 7
            // (Saturday), and index 6 gives 8, which becomes 1 (Sunday). Day names come from the
            // default locale.
            for (i in hours.indices) {
                val day = 2 + i
                calendar[Calendar.DAY_OF_WEEK] = if (day > 7) 1 else day
                openingHoursContainer?.addView(
                    createHoursRow(
                        calendar.getDisplayName(
                            Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()
                        ), hours[i]
                    )
                )
            }
        }
        val exceptions = branch.openingExceptions
        // The exceptions header is added only when there is at least one exception, and each
        // exception row shows the exception date in place of a weekday name.
        if (exceptions != null && !exceptions.isEmpty()) {
            val container = openingHoursContainer
            if (container != null) {
                val header = layoutInflater.inflate(R.layout.item_opening_header, openingHoursContainer, false)
                header.findViewById<AppCompatTextView>(R.id.text_subtitle).text =
                    getString(R.string.label_exceptions)
                container.addView(header)
            }
            for (exception in exceptions) {
                openingHoursContainer?.addView(
                    createHoursRow(
                        exception.date, exception.time
                    )
                )
            }
        }
    }

    /**
     * Inflates one row against openingHoursContainer for its layout params without attaching it;
     * the caller adds it. When hours is null the day text is also left unset, so the row keeps the
     * layout's defaults.
     */
    private fun createHoursRow(day: String?, hours: String?): View {
        val view = layoutInflater.inflate(R.layout.item_opening_hours, openingHoursContainer, false)
        if (hours != null) {
            view.findViewById<AppCompatTextView>(R.id.text_day).text = day
            view.findViewById<AppCompatTextView>(R.id.text_hours).text = hours
        }
        return view
    }

    /**
     * Listener for branch detail responses from the network.
     */
    private val branchListener = app.branch.BranchDetailFragment.BranchDetailResponseListener(this)


    /**
     * Passes a received branch detail response to the fragment.
     */
    private class BranchDetailResponseListener internal constructor
        (owner: BranchDetailFragment?) :
        WeakReferenceResult<app.branch.BranchDetailFragment?>(owner!!) {
        // Casts the result to BranchResponse and forwards it only while the base class still
        // yields a fragment; otherwise the result is dropped.
        override fun receive(result: Any?) {
            val fragment = fragment ?: return
            fragment.showBranchResponse(result as BranchResponse?)
        }
    }

    /**
     * Unregisters the listener added in onResume, so a paused fragment receives no responses;
     * onResume reads getLatest for the same key when it comes back.
     */
    override fun onPause() {
        super.onPause()
        NetworkManager.getInstance()?.removeListener(
            arrayOf("BranchDetailFragment.NetworkBranchDetail"),
            branchListener
        )
    }

    override fun onResume() {
        super.onResume()

        NetworkManager.getInstance()?.addListener(
            arrayOf("BranchDetailFragment.NetworkBranchDetail"),
            branchListener
        )
        // After registering, the latest result stored for the key is read, so one produced while
        // the listener was removed can still be displayed. A null response is passed through and
        // ends in the error dialog. A response of another type is not shown, but finish is called
        // on the cached entry either way.
        val cached = NetworkManager.getInstance()?.getLatest("BranchDetailFragment.NetworkBranchDetail")
        if (cached != null) {
            if (cached.response == null || cached.response is BranchResponse) showBranchResponse(
                cached.response as BranchResponse?
            )
            NetworkManager.getInstance()?.finish(cached)
        }

        AnalyticsTracker.logScreenView(requireContext(), "branch_detail")


        // Hide keyboard if open
        val activity = requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isAcceptingText) {
            val view = activity.currentFocus
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Returns early once the fragment is detached, because getString and the dialog need a
     * context. Otherwise the loader is hidden. A response with at least one branch item binds the
     * first one, while a null response or an empty list shows the error dialog.
     */
    fun showBranchResponse(response: BranchResponse?) {
        if (!isAdded) return
        loadingView?.visibility = View.GONE
        val branch = response?.data?.branchDetail?.items
        if (branch != null && branch.isNotEmpty()) {
            this.branch = branch.first()
            bindBranch()
        } else {
            showErrorDialog(getString(R.string.error_no_branch_details))
        }
    }

    /**
     * The argument becomes the dialog message, while the title is always R.string.error.
     * BranchDismissListener runs however the dialog is dismissed.
     */
    fun showErrorDialog(title: String) {
        val builder = AlertDialog.Builder(this.requireContext())
        builder.setTitle(R.string.error)
        builder.setMessage(title)
        builder.setPositiveButton(
            android.R.string.ok, DismissDialogListener(
                2
            )
        )
        builder.setOnDismissListener(BranchDismissListener(this))
        builder.show()
    }
}
