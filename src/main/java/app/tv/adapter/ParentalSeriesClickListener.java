package app.tv.adapter;

import android.view.View;

import app.databinding.CategoryItemBinding;
import app.callbacks.OptionMarker;
import tv.galviren.app.activities.tv.ParentalControlActivity;

/**
 * Click handler for a series category row; forwards the bound row and its position to the parental
 * control screen with the type "Series".
 */
public final class ParentalSeriesClickListener implements View.OnClickListener {
    public final SeriesCategoryAdapter.SeriesCategoryViewHolder owner;
    public final CategoryItemBinding stream;

    public ParentalSeriesClickListener(SeriesCategoryAdapter.SeriesCategoryViewHolder owner, CategoryItemBinding stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public final void onClick(View it) {
        SeriesCategoryAdapter.SeriesCategoryViewHolder owner = this.owner;
        CategoryItemBinding stream = this.stream;

        // The filter callback is optional, and a click does nothing when it is unset. It is cast
        // to ParentalControlActivity, so any other OptionMarker throws ClassCastException.
        OptionMarker listener = ((SeriesCategoryAdapter) owner.getBindingAdapter()).filter;
        if (listener != null) {
            int position = owner.getAdapterPosition();
            ((ParentalControlActivity) listener).onParentalItemClick(stream, position, "Series");
        }

    }
}
