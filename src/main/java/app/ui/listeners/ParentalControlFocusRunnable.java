/*
 * Moves focus to the third row, at layout position 2, of the parental control list when run. If
 * that row is not laid out yet, its holder is null and nothing happens, so this must run after the
 * list has been laid out.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import tv.galviren.app.activities.tv.ParentalControlActivity;

public final class ParentalControlFocusRunnable implements Runnable {
    public final ParentalControlActivity activity;

    @Override
    public final void run() {
        final RecyclerView.ViewHolder holder = this.activity.views.list.findViewHolderForLayoutPosition(2);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
    
    public ParentalControlFocusRunnable(final ParentalControlActivity activity) {
        this.activity = activity;
    }
}
