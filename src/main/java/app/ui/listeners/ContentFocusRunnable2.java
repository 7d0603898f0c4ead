package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.util.Config;

public final class ContentFocusRunnable2 implements Runnable {
    public final ContentActivity activity;

    @Override
    public final void run() {
        final androidx.recyclerview.widget.RecyclerView.a0 holder = this.activity.views.contentGrid.H(this.activity.selectedPosition);
        if (holder != null) {
            this.activity.views.contentGrid.setDescendantFocusability(262144);
            holder.g.requestFocus();
            final String logTag = Config.logTag;
            if (this.activity.selectedPosition % 6 == 0) {
                this.activity.atRowStart = true;
                this.activity.atRowEnd = false;
            }
        }
    }
    
    public ContentFocusRunnable2(final ContentActivity activity) {
        this.activity = activity;
    }
}
