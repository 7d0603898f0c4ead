/*
 * Handles a click on a live-category row in the parental-control screen. It takes the filter from
 * the TvCategoryAdapter that the owning holder is bound to, and when that filter is set it reports
 * the row binding, the adapter position and the type "Live".
 */
package app.tv.adapter;

import android.view.View;

import app.databinding.CategoryItemBinding;
import app.callbacks.OptionMarker;
import tv.galviren.app.activities.tv.ParentalControlActivity;

public final class ParentalLiveClickListener implements View.OnClickListener {
    public final TvCategoryAdapter.TvCategoryViewHolder owner;
    public final CategoryItemBinding binding;

    public ParentalLiveClickListener(TvCategoryAdapter.TvCategoryViewHolder owner, CategoryItemBinding binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // The bound adapter must be a TvCategoryAdapter, and a non-null filter must be a
        // ParentalControlActivity, or the casts throw ClassCastException.
        OptionMarker listener = ((TvCategoryAdapter) owner.getBindingAdapter()).filter;
        if (listener != null) {
            int position = owner.getAdapterPosition();
            ((ParentalControlActivity) listener).onParentalItemClick(binding, position, "Live");
        }

    }
}
