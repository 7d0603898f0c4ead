/*
 * Moves focus in the activity's grid to the item at selectedPosition and, when that position
 * divides evenly by 6 (such as 0, 6 or 12), sets atRowStart and clears atRowEnd on the activity.
 */
package app.ui.listeners;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tv.galviren.app.activities.tv.ContentActivity;

public final class ContentRefreshRunnable implements Runnable {
    public final ContentActivity activity;

    @Override
    public final void run() {
        // This is null while the position has no laid-out view, and then focus and both flags stay
        // as they were.
        final RecyclerView.ViewHolder holder = this.activity.views.gridView.findViewHolderForAdapterPosition(this.activity.selectedPosition);
        if (holder != null) {
            this.activity.views.gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            holder.itemView.requestFocus();
            if (this.activity.selectedPosition % 6 == 0) {
                this.activity.atRowStart = true;
                this.activity.atRowEnd = false;
            }
        }
    }
    
    public ContentRefreshRunnable(final ContentActivity activity) {
        this.activity = activity;
    }
}
