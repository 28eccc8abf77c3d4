/*
 * Shows a maintenance notice screen and feeds it the responses of the "_networkMaintenanceCheck"
 * request. While the fragment is started, a MaintenanceListener is registered with the
 * NetworkManager under that key, and it is removed again on stop. The listener stores each
 * completed response in the view model's LiveData. The view observes that LiveData and passes each
 * value it receives to a DispatchingCallback created with code 8. On resume the fragment logs a
 * screen view and hides the soft keyboard if it is open.
 */
package app.hub

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch.DispatchingCallback
import com.syneza.syneza.R
import com.syneza.syneza.activity.MainActivity
import com.syneza.syneza.network.NetworkManager
import com.syneza.syneza.util.AnalyticsTracker
import okhttp3.Response

class MaintenanceFragment : Fragment() {
    var maintenanceListener: MaintenanceListener? = null
    var handler: Handler? = null
    val viewModel: MaintenanceViewModel by viewModels()
    val activityViewModel: MainActivity.MainViewModel by activityViewModels()

    class MaintenanceViewModel : ViewModel() {
        val maintenanceActive = MutableLiveData(false)
        val response = MutableLiveData<Response?>(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_maintenance, container, false)
        handler = Handler(Looper.getMainLooper())

        viewModel.response.removeObservers(this)
        // Observing with viewLifecycleOwner ties delivery to the view's lifetime, so a recreated
        // view gets its own observer and is handed the latest stored response.
        viewModel.response.observe(viewLifecycleOwner) { DispatchingCallback(this, 8).invoke(it) }

        return view
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreenView(requireContext(), "maintenance_notice")
        val activity: Activity = requireActivity()
        val manager: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view the window token passed is null.
        if (manager.isAcceptingText) {
            manager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
    }

    override fun onStart() {
        super.onStart()
        // A new listener is created on every start and onStop removes that same instance, so start
        // and stop must stay paired for registration to balance.
        maintenanceListener = MaintenanceListener(this)
        val instance = NetworkManager.getInstance()
        if (instance != null) {
            instance.addListener(arrayOf("_networkMaintenanceCheck"), maintenanceListener!!)
        }
    }

    override fun onStop() {
        super.onStop()
        if (maintenanceListener != null) {
            val instance = NetworkManager.getInstance()
            if (instance != null) {
                instance.removeListener(arrayOf("_networkMaintenanceCheck"), maintenanceListener!!)
            }
        }
    }

}
