package androidx.swiperefreshlayout.widget;

/**
 * Lets the copy of SwipeRefreshLayout's refresh-animation listener
 * (app.swiperefresh.SwipeRefreshAnimationListener) reach the layout's package-private state.
 */
public final class SwipeRefreshAccess {
    private SwipeRefreshAccess() {}

    public static CircularProgressDrawable progress(SwipeRefreshLayout layout) {
        return layout.mProgress;
    }

    public static boolean notifies(SwipeRefreshLayout layout) {
        return layout.mNotify;
    }

    public static SwipeRefreshLayout.OnRefreshListener listener(SwipeRefreshLayout layout) {
        return layout.mListener;
    }

    /** The spinner stays where its circle now is. */
    public static void keepCircleOffset(SwipeRefreshLayout layout) {
        layout.mCurrentTargetOffsetTop = layout.mCircleView.getTop();
    }

    public static void reset(SwipeRefreshLayout layout) {
        layout.reset();
    }

    public static void startScaleDownAnimation(SwipeRefreshLayout layout) {
        layout.startScaleDownAnimation(null);
    }
}
