/*
 * Watches the hub carousel's scrolling. Once it stops, the first fully visible item is recorded as
 * the hub's current page and the dots are redrawn.
 */
package app.hub;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The hub carousel settled on a page: its dot becomes the active one.
 */
public final class CarouselPageListener extends RecyclerView.OnScrollListener {
    public final HubFragment fragment;
    public final int kind;

    public CarouselPageListener(HubFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || fragment.getLayoutManager() == null) {
            return;
        }
        // NO_POSITION comes back when no item is fully visible. In that case, or when the page is
        // unchanged, the dots are left alone.
        int page = fragment.getLayoutManager().findFirstCompletelyVisibleItemPosition();
        if (page != RecyclerView.NO_POSITION && page != fragment.currentPage) {
            fragment.currentPage = page;
            fragment.updateDots();
        }
    }
}
