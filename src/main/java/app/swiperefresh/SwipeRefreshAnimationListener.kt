/*
 * Ends the swipe-to-refresh spinner animations, picking one of two behaviours by `mode`. With mode
 * 0, if the layout is still refreshing, it makes the progress drawable fully opaque, starts it,
 * optionally triggers a branch refresh through the layout's listener, and keeps the circle's
 * offset; otherwise it resets the layout. Any other mode starts the scale-down animation. The
 * start and repeat callbacks do nothing.
 */
package app.swiperefresh

import android.view.animation.Animation
import androidx.swiperefreshlayout.widget.SwipeRefreshAccess
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.branch.BranchesFragment
import app.refresh.RefreshHandler
import com.syneza.syneza.activity.MainActivity

class SwipeRefreshAnimationListener(val refreshLayout: SwipeRefreshLayout, val mode: Int) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        when (this.mode) {
            0 -> {
                val refreshLayout = this.refreshLayout

                if (refreshLayout.isRefreshing) {
                    // 255 is full opacity.
                    SwipeRefreshAccess.progress(refreshLayout).setAlpha(255)
                    SwipeRefreshAccess.progress(refreshLayout).start()

                    // The refresh is only triggered when the layout is set to notify its listener.
                    if (SwipeRefreshAccess.notifies(refreshLayout)) {
                        // evoke refresh here
                        SwipeRefreshAccess.listener(refreshLayout)?.let {
                            // The listener must be a `RefreshHandler` owned by a
                            // `BranchesFragment`, or this cast throws.
                            val branchesFragment = (it as RefreshHandler).owner as BranchesFragment

                            val invalidateExpired = branchesFragment.requireActivity() as MainActivity
                            // The result of `refreshBranchIfStale(true)` becomes the fragment's
                            // loading state.
                            val isRefreshing = invalidateExpired.refreshBranchIfStale(true)
                            branchesFragment.viewModel.loadingState.setValue(
                                isRefreshing
                            )
                        }
                    }

                    SwipeRefreshAccess.keepCircleOffset(refreshLayout)
                } else {
                    // When refreshing has already stopped by the time the animation ends, the
                    // layout is reset instead of starting the spinner.
                    SwipeRefreshAccess.reset(refreshLayout)
                }
            }
            else -> {
                val refreshLayout = this.refreshLayout

                // Every mode other than 0 leads here, shrinking the spinner away.
                SwipeRefreshAccess.startScaleDownAnimation(refreshLayout)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    private fun onHideStart(animation: Animation) {

    }

    private fun onHideRepeat(animation: Animation) {

    }

    private fun onResetStart(animation: Animation) {

    }

    // animation callbacks

    private fun onResetRepeat(animation: Animation) {

    }
}
