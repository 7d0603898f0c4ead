/*
 * Handles a click on a VOD-category row in the parental-control screen. It reads the filter of the
 * owning holder's VodCategoryAdapter and, when set, passes the row binding, the adapter position
 * and the type "VOD" to it.
 */
package app.tv.adapter;

import android.view.View;

import app.databinding.CategoryItemBinding;
import app.callbacks.OptionMarker;
import tv.galviren.app.activities.tv.ParentalControlActivity;

public final class ParentalVodClickListener implements View.OnClickListener {
    public final VodCategoryAdapter.VodCategoryViewHolder owner;
    public final CategoryItemBinding binding;

    public ParentalVodClickListener(VodCategoryAdapter.VodCategoryViewHolder owner, CategoryItemBinding binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // This needs a VodCategoryAdapter as the bound adapter, and a ParentalControlActivity as
        // any non-null filter, or the casts throw.
        OptionMarker listener = ((VodCategoryAdapter) owner.getBindingAdapter()).filter;
        if (listener != null) {
            int position = owner.getAdapterPosition();
            ((ParentalControlActivity) listener).onParentalItemClick(binding, position, "VOD");
        }

    }
}
