/*
 * Handles a click on a series-category row in the parental-control screen. It reads the filter of
 * the owning holder's SeriesCategoryAdapter and, when that filter is set, reports the row binding,
 * the adapter position and the type "Series".
 */
package app.tv.adapter;

import android.view.View;

import app.databinding.CategoryItemBinding;
import app.callbacks.OptionMarker;
import tv.galviren.app.activities.tv.ParentalControlActivity;

public final class ParentalSeriesClickListener implements View.OnClickListener {
    public final SeriesCategoryAdapter.SeriesCategoryViewHolder owner;
    public final CategoryItemBinding binding;

    public ParentalSeriesClickListener(SeriesCategoryAdapter.SeriesCategoryViewHolder owner, CategoryItemBinding binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // The bound adapter has to be a SeriesCategoryAdapter, and a non-null filter has to be a
        // ParentalControlActivity, or a ClassCastException is thrown.
        OptionMarker listener = ((SeriesCategoryAdapter) owner.getBindingAdapter()).filter;
        if (listener != null) {
            int position = owner.getAdapterPosition();
            ((ParentalControlActivity) listener).onParentalItemClick(binding, position, "Series");
        }

    }
}
