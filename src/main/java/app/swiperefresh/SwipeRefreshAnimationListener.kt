package app.swiperefresh

import android.view.animation.Animation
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

                if (refreshLayout.h) {
                    refreshLayout.E.setAlpha(255)
                    refreshLayout.E.start()

                    if (refreshLayout.J) {
                        // evoke refresh here
                        refreshLayout.g?.let {
                            // This assumes g holds a RefreshHandler owned by a BranchesFragment.
                            // Any other owner throws ClassCastException.
                            val branchesFragment = (it as RefreshHandler).owner as BranchesFragment

                            val invalidateExpired = branchesFragment.requireActivity() as MainActivity
                            // The return value of refreshBranchIfStale is what drives
                            // loadingState.
                            val isRefreshing = invalidateExpired.refreshBranchIfStale(true)
                            branchesFragment.viewModel.loadingState.h(
                                isRefreshing
                            )
                        }
                    }

                    // s is only updated from y.top when h holds.
                    refreshLayout.s = refreshLayout.y.top
                } else {
                    refreshLayout.f()
                }
            }
            else -> {
                val refreshLayout = this.refreshLayout

                // For any mode other than 0, a new mode-1 animation lasting 150 ms replaces G.
                refreshLayout.G = SwipeRefreshAnimation(refreshLayout, 1)
                refreshLayout.G.apply { setDuration(150); };

                refreshLayout.y.f = null
                // Any running animation on y is stopped before G starts, so the two never overlap.
                refreshLayout.y.clearAnimation()
                refreshLayout.y.startAnimation(refreshLayout.G)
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
