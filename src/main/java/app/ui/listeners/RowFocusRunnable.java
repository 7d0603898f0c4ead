package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import tv.galviren.app.activities.tv.ContentActivity;

public final class RowFocusRunnable implements Runnable {
    public final ContentActivity activity;
    public final int position;

    @Override
    public final void run() {
        final androidx.recyclerview.widget.RecyclerView.a0 holder = this.activity.views.rowList.I(this.position, false);
        if (holder != null) {
            holder.g.requestFocus();
        }
    }
    
    public RowFocusRunnable(final ContentActivity activity, final int position) {
        this.position = position;
        this.activity = activity;
    }
}
