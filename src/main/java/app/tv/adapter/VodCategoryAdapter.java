/*
 * Lists video-on-demand categories, each row showing the category name and a check icon when that
 * category is locked for the default profile. Each holder wraps a CategoryItemBinding and attaches
 * a ParentalVodClickListener built from the holder and binding. onBindViewHolder creates a
 * ProfileStore to fetch the profile for Config.defaultProfile. It then creates a CategoryDatabase
 * to check the row's "category_id" under type "VOD" for that profile's name. Both lookups run
 * again on every bind, so the icon reflects the stored lock state each time a row appears.
 */
package app.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.OptionMarker;
import app.database.CategoryDatabase;
import app.database.ProfileStore;
import app.databinding.CategoryItemBinding;
import app.dialog.BaseActivity;
import app.update.model.Profile;
import tv.galviren.app.util.Config;

public class VodCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public hook for a caller to assign; this adapter does not call it itself.
     */
    public OptionMarker filter;

    public BaseActivity context;
    public ArrayList<HashMap<String, String>> categories;

    public class VodCategoryViewHolder extends RecyclerView.ViewHolder {

        public final CategoryItemBinding binding;

        public VodCategoryViewHolder(BaseActivity baseActivity, @NonNull CategoryItemBinding binding) {
            super(binding.root);
            this.binding = binding;

            binding.root.setOnClickListener(new ParentalVodClickListener(this, binding));
        }

    }

    public VodCategoryAdapter(BaseActivity context, ArrayList<HashMap<String, String>> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        VodCategoryViewHolder h = (VodCategoryViewHolder) holder;

        HashMap<String, String> item = categories.get(position);

        ProfileStore profiles = new ProfileStore(context);
        Profile userDetails = profiles.getProfile(Config.defaultProfile);

        h.binding.categoryName.setText(item.get("category_name"));

        CategoryDatabase categoryDatabase = new CategoryDatabase(context);
        // The lock is keyed by category id, the "VOD" type and the profile name, so locks for the
        // same id under other types or profiles do not affect this row.
        boolean locked = categoryDatabase.isLocked(item.get("category_id"), "VOD", userDetails.name);

        if (locked) {
            h.binding.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space so category names line up. Both branches set
            // visibility, so a recycled row never keeps the previous category's icon.
            h.binding.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VodCategoryAdapter.VodCategoryViewHolder(context, CategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

}
