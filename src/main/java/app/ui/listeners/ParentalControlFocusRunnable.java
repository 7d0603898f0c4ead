package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import tv.galviren.app.activities.tv.ParentalControlActivity;

public final class ParentalControlFocusRunnable implements Runnable {
    public final ParentalControlActivity activity;

    @Override
    public final void run() {
        final androidx.recyclerview.widget.RecyclerView.a0 holder = this.activity.views.list.H(2);
        if (holder != null) {
            holder.g.requestFocus();
        }
    }
    
    public ParentalControlFocusRunnable(final ParentalControlActivity activity) {
        this.activity = activity;
    }
}
