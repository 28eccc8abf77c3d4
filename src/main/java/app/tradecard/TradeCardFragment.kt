/*
 * Shows the trade card screen: a toolbar with a back arrow, a card image and an apply-discount
 * button, with both clicks going to TradeCardClickListener. Card data reaches the screen through
 * viewModel.cardData, which is observed for the view's lifetime. Loading starts in onCreateView,
 * either by enqueuing StoreUserRunnable on Database with TradeCardResultListener or, in test mode,
 * by running TaskRunnable on a new thread. A layout listener on the card image is attached last.
 * onResume logs the screen and hides any open soft keyboard.
 */
package app.tradecard

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.core.content.ContextCompat
import app.dispatch.DispatchingCallback
import app.dispatch.TaskRunnable
import app.hub.ObserverWrapper
import app.hub.StoreUserRunnable
import com.syneza.syneza.R
import com.syneza.syneza.data.persistence.database.Database
import com.syneza.syneza.util.AnalyticsTracker

class TradeCardFragment : Fragment() {

    val viewModel: TradeCardViewModel by viewModels()
    var cardImage: AppCompatImageView? = null
    /**
     * lateinit and bound to the main looper in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var handler: Handler
    var icon: AppCompatImageView? = null
    var titleView: AppCompatTextView? = null
    var testMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_trade_card, container, false)

        icon = view.findViewById(R.id.image_icon)
        titleView = view.findViewById(R.id.text_card_title)
        cardImage = view.findViewById(R.id.image_trade_card)
        handler = Handler(Looper.getMainLooper())

        val args = arguments
        // Missing arguments and a missing "_testMode" key both give false.
        testMode = args?.getBoolean("_testMode", false) ?: false

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val context = requireContext()
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back)
        if (drawable != null) {
            drawable.setTint(context.getColor(R.color.colorAccent))
            toolbar?.setNavigationIcon(drawable)
        }

        toolbar?.let { tb ->
            tb.findViewById<AppCompatTextView>(R.id.app_bar_title).setText(R.string.title_btb_trade_card)
        }
        toolbar.setNavigationOnClickListener(TradeCardClickListener(this, 0))

        val applyDiscount = view.findViewById<AppCompatButton>(R.id.button_apply_discount)
        applyDiscount.setOnClickListener(TradeCardClickListener(this, 1))

        // Removes observers registered with the fragment itself as owner before adding one bound
        // to viewLifecycleOwner, which LiveData drops when the view is destroyed.
        viewModel.cardData.removeObservers(this)

        viewModel.cardData.observe(
            viewLifecycleOwner,
            ObserverWrapper(DispatchingCallback(this, 9), 1)
        )

        if (!testMode) {
            // If getInstance() returns null, nothing is enqueued.
            val db = Database.getInstance()
            db?.enqueue(StoreUserRunnable(), TradeCardResultListener(this))
        } else {
            Thread(TaskRunnable(
                17,
            "EXPLODING",
            this
            )).start()
        }

        // The !! makes a layout without image_trade_card throw NullPointerException here.
        cardImage!!.addOnLayoutChangeListener(BarcodeResizeListener(this, 1))
        return view
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        AnalyticsTracker.logScreenView(context, "trade_card")

        // Hide the soft keyboard if it is still open
        val activity = requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isAcceptingText) {
            val current = activity.currentFocus
            imm.hideSoftInputFromWindow(current?.windowToken, 0)
        }
    }

    class TradeCardViewModel : ViewModel() {
        /**
         * Starts as null; the model is scoped to the fragment by viewModels(), so it outlives view
         * recreation.
         */
        val cardData = MutableLiveData<Any?>(null)
    }
}
