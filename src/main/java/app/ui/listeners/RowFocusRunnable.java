/*
 * Focuses the row at the given layout position in the content screen's category list. It does
 * nothing when that row has no view holder, for example when it has not been laid out yet.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import tv.galviren.app.activities.tv.ContentActivity;

public final class RowFocusRunnable implements Runnable {
    public final ContentActivity activity;
    public final int position;

    @Override
    public final void run() {
        final RecyclerView.ViewHolder holder = this.activity.views.listviewCatCh.findViewHolderForLayoutPosition(this.position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
    
    public RowFocusRunnable(final ContentActivity activity, final int position) {
        this.position = position;
        this.activity = activity;
    }
}
