/*
 * Shows the hub home screen: a horizontally snapping carousel with page dots, a branch header,
 * navigation buttons and a location panel. Results reach the screen through observers on
 * HubViewModel's LiveData, each passing values to HubResponseHandler with its own code, while the
 * LiveData is written from outside, for example by NearestStoresCallback. The view model outlives
 * the view, so data already loaded is still held when the view is recreated. On resume the
 * fragment enqueues a marketing refresh when more than 12 hours have passed since the stored fetch
 * time, logs a screen view and hides the soft keyboard.
 */
package app.hub

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackObserver
import com.syneza.syneza.R
import com.syneza.syneza.data.hub.CarouselWidget
import com.syneza.syneza.data.persistence.database.Database
import com.syneza.syneza.network.NetworkManager
import com.syneza.syneza.network.Networking
import com.syneza.syneza.util.AnalyticsTracker
import com.syneza.syneza.util.AppUtils
import java.util.concurrent.TimeUnit

class HubFragment : Fragment() {

    /**
     * Holds the hub's data in the fragment's view model so it survives view recreation and
     * configuration changes; loading starts false and the marketing message starts null, while the
     * other LiveData have no value until set.
     */
    class HubViewModel : ViewModel() {
        @JvmField val featuredLiveData = MutableLiveData<Any>()
        @JvmField val loadingLiveData = MutableLiveData<Boolean>(false)
        @JvmField val marketingMessageLiveData = MutableLiveData<Any?>(null)
        /**
         * Starts as an empty array, never null.
         */
        @JvmField var carouselWidgets: Array<CarouselWidget> = emptyArray()
        val nearbyStoresLiveData = MutableLiveData<Any?>()
        @JvmField val userLiveData = MutableLiveData<Any>()
        /**
         * Kept as a plain field, not LiveData, so setting it notifies no observers.
         */
        @JvmField var lastLocation: Location? = null
    }

    /**
     * Index of the carousel page shown; updateDots marks the dot at this index as active.
     */
    @JvmField var currentPage = 0
    @JvmField var carouselAdapter: CarouselAdapter? = null
    @JvmField var dotsContainer: LinearLayout? = null
    @JvmField var distanceText: TextView? = null
    @JvmField var branchDetailsLink: TextView? = null
    @JvmField var branchPostcodeText: TextView? = null
    @JvmField var branchNameText: TextView? = null
    @JvmField var branchTelephoneText: TextView? = null
    @JvmField var emptyLayout: LinearLayout? = null
    @JvmField var mainLayout: LinearLayout? = null
    var locationText: AppCompatTextView? = null
    var permissionButton: AppCompatButton? = null
    var loadingBar: ProgressBar? = null
    var layoutManager: LinearLayoutManager? = null
    var networkListener: NetworkResponseListener? = null
    /**
     * Both singletons are read once when the fragment is constructed; networkManager may be null,
     * so its calls go through safe calls.
     */
    @JvmField val networking = Networking.getInstance()

    /**
     * Created lazily by viewModels() and scoped to this fragment rather than its view; the JVM
     * getter name avoids a clash with the explicit getViewModel() method.
     */
    @get:JvmName("hubViewModel") private val viewModel: HubViewModel by viewModels()
    var recyclerView: RecyclerView? = null
    @JvmField val networkManager = NetworkManager.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_hub, container, false)
        // If the fragment is not attached, the inflated view is returned without any wiring, so it
        // has no listeners, adapter or observers.
        if (!isAdded) return rootView

        val toolbar = rootView.findViewById<Toolbar>(R.id.hub_toolbar)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.hub_carousel_recycler)
        dotsContainer = rootView.findViewById<LinearLayout>(R.id.hub_carousel_indicator)
        branchNameText = rootView.findViewById<TextView>(R.id.hub_carousel_header_title)
        branchPostcodeText = rootView.findViewById<TextView>(R.id.hub_carousel_header_subtitle)
        branchTelephoneText = rootView.findViewById<TextView>(R.id.hub_carousel_header_description)
        distanceText = rootView.findViewById<TextView>(R.id.hub_carousel_header_copyright)
        mainLayout = rootView.findViewById<LinearLayout>(R.id.hub_home_layout)
        emptyLayout = rootView.findViewById<LinearLayout>(R.id.hub_empty_layout)
        locationText = rootView.findViewById<AppCompatTextView>(R.id.hub_empty_location_text)
        permissionButton = rootView.findViewById<AppCompatButton>(R.id.hub_button_open_settings)
        loadingBar = rootView.findViewById<ProgressBar>(R.id.hub_loading_progress)
        branchDetailsLink = rootView.findViewById<TextView>(R.id.hub_disclaimer)
        toolbar.inflateMenu(R.menu.menu_account)

        // Returning true only for the account item marks it as handled; any other item falls
        // through to false.
        toolbar.setOnMenuItemClickListener { item ->
            if (item?.itemId == R.id.menu_account) {
                // Shown through the child fragment manager, so the dialog is tied to this
                // fragment's lifecycle.
                AccountDialog.newInstance().show(getChildFragmentManager(), "_accountFragment")
                return@setOnMenuItemClickListener true
            }
            false
        }

        carouselAdapter = CarouselAdapter(this)
        // A horizontal, non-reversed layout plus PagerSnapHelper makes each fling settle on a
        // single carousel item.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView?.adapter = carouselAdapter
        recyclerView?.layoutManager = layoutManager

        PagerSnapHelper().attachToRecyclerView(recyclerView)

        // Scrolling is reported to CarouselPageListener with this fragment and code 1.
        recyclerView?.addOnScrollListener(CarouselPageListener(this, 1))

        getViewModel().userLiveData.removeObservers(this)
        // These observers are bound to viewLifecycleOwner, so LiveData drops them when the view is
        // destroyed. A recreated view then registers fresh ones. Each LiveData is paired with a
        // HubResponseHandler code: 1 user, 2 featured, 3 nearby stores, 4 marketing message. Code 0 is
        // used for the last location.
        getViewModel()
            .userLiveData
            .observe(viewLifecycleOwner, CallbackObserver(HubResponseHandler(this, 1), 2))

        getViewModel().featuredLiveData.removeObservers(this)
        getViewModel()
            .featuredLiveData
            .observe(viewLifecycleOwner, CallbackObserver(HubResponseHandler(this, 2), 2))

        // configure userStores observer
        getViewModel().nearbyStoresLiveData.removeObservers(this)
        getViewModel()
            .nearbyStoresLiveData
            .observe(viewLifecycleOwner, CallbackObserver(HubResponseHandler(this, 3), 2))

        // configure marketing message observer
        getViewModel().marketingMessageLiveData.removeObservers(this)
        getViewModel()
            .marketingMessageLiveData
            .observe(viewLifecycleOwner, CallbackObserver(HubResponseHandler(this, 4), 2))

        // load stored data from the database
        Database.getInstance()?.enqueue(UserFetchRunnable(), UserCallback(this))

        // setup onclick listeners

        // open calculators
        rootView.findViewById<View>(R.id.hub_button_calculators).setOnClickListener(
            HubClickListener(this, 1)
        )

        // open trade card
        rootView.findViewById<View>(R.id.hub_button_trade_card).setOnClickListener(
            HubClickListener(this, 2)
        )

        // open projects
        rootView.findViewById<View>(R.id.hub_button_projects).setOnClickListener(
            HubClickListener(this, 3)
        )

        // open branches
        rootView.findViewById<View>(R.id.hub_button_branches).setOnClickListener(
            HubClickListener(this, 4)
        )

        // open shop
        rootView.findViewById<View>(R.id.hub_button_shop).setOnClickListener(
            HubClickListener(this, 5)
        )

        // Runs last, after all views are bound, because it reads mainLayout, emptyLayout and the
        // permission views.
        refreshLocationUi()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val hubPreferences = AppUtils.getEncryptedPreferences(context)
        // A missing key reads as 0, so the first resume after install always counts as overdue.
        val lastFetch = hubPreferences.getLong("_lastMarketingMessageFetchDate", 0L)
        val currentTime = System.currentTimeMillis()
        val timeElapsed = currentTime - lastFetch
        // 12 hours is 43,200,000 ms; a fetch stored 13 hours ago gives 46,800,000, which exceeds
        // it and enqueues the refresh, while 11 hours does not.
        val threshold = TimeUnit.MILLISECONDS.convert(12, TimeUnit.HOURS)
        if (timeElapsed > threshold) {
            Database.getInstance()
                ?.enqueue(StoreUserRunnable(), TradeCardCallback(this, hubPreferences))
        }
        if (this.isAdded) {
            val fContext = this.requireContext()
            AnalyticsTracker.logScreenView(fContext, "home")
            val activity = requireActivity()
            val inputManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard only when an input method is currently taking text; with no
            // focused view the token is null and the call is still made.
            if (inputManager.isAcceptingText) {
                val focusedView = activity.getCurrentFocus()
                val token: IBinder? = if (focusedView != null) {
                    focusedView.getWindowToken()
                } else {
                    null
                }
                inputManager.hideSoftInputFromWindow(token, 0)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A new listener is made on every start and stored so that onStop can remove that same
        // instance.
        val listener = NetworkResponseListener(this)
        networkListener = listener

        val keys = arrayOf<String>("hub_featured", "hub_branch", "hub_marketing_message")
        networkManager?.addListener(keys, listener)
    }

    override fun onStop() {
        super.onStop()
        val keys = arrayOf<String>("hub_featured", "hub_branch", "hub_marketing_message")
        // Removal uses the same three keys as onStart and relies on onStart having set
        // networkListener, since !! throws on null.
        networkManager?.removeListener(keys, this.networkListener!!)
    }

    fun getViewModel(): HubViewModel {
        return viewModel
    }

    /**
     * Handles the UI state for location and permissions.
     */
    fun refreshLocationUi() {
        // Ignored while detached, because requireContext and getString below would throw.
        if (!this.isAdded) return

        // Both permission branches start from the empty panel with the main content hidden.
        mainLayout?.setVisibility(View.GONE)
        emptyLayout?.setVisibility(View.VISIBLE)

        val hasPermission = (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)

        if (hasPermission) {
            locationText?.setText(getString(R.string.fetching_store_location))
            permissionButton?.setVisibility(View.GONE)
            loadingBar?.setVisibility(View.VISIBLE)

            val activity = requireActivity() as com.syneza.syneza.activity.MainActivity

            // fetchLastLocation delivers to HubResponseHandler with code 0, and
            // fetchLocationWithPermission, given the rationale and denial text, delivers to
            // LocationListener; both are started one after the other on each call.
            activity.fetchLastLocation(HubResponseHandler(this, 0))

            val rationale = getString(R.string.rationale_location)
            val errorMsg = getString(R.string.permission_location_denied)
            activity.fetchLocationWithPermission(
                rationale,
                errorMsg,
                LocationListener(this)
            )
        } else {
            locationText?.setText(getString(R.string.gps_not_on))
            loadingBar?.setVisibility(View.GONE)
            permissionButton?.setVisibility(View.VISIBLE)
            permissionButton?.setText(getString(R.string.settings_btn_label))

            // Action 0 makes HubClickListener request the fine location permission with a
            // rationale.
            permissionButton?.setOnClickListener(
                HubClickListener(this, 0)
            )
        }
    }

    /**
     * Helper method that updates the pagination dots.
     */
    fun updateDots() {
        // Takes the child count as the number of dots; with three dots and currentPage 1, dot 1
        // gets the active drawable and dots 0 and 2 get the inactive one.
        val dotCount = dotsContainer?.getChildCount()!!
        for (i in 0..<dotCount) {
            val container = dotsContainer
            val activeDot = if (container != null) {
                container.getChildAt(i)
                    ?: throw IndexOutOfBoundsException("Index: " + i + ", Size: " + container.getChildCount())
            } else {
                null
            }
            val dotRes =
                if (i == currentPage) R.drawable.active_indicator_dot else R.drawable.inactive_indicator_dot
            activeDot?.setBackgroundResource(dotRes)
        }
    }
}
