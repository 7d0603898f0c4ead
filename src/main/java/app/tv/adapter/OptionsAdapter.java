/*
 * Lists plain option strings, one text row per string. Each row is inflated from options_item; the
 * required text view is checked and then wrapped together with the root in an OptionItemHolder,
 * which the view holder keeps. Focus restyles the text, and clicks report the adapter position to
 * the listener that the caller sets on the adapter.
 */
package app.tv.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.galviren.tvapp.R;

import java.util.ArrayList;

import app.dialog.BaseActivity;
import app.tv.main.binding.OptionItemHolder;
import app.callbacks.ItemSelectListener;
import tv.galviren.app.misc.ProperFrameLayout;

public class OptionsAdapter extends RecyclerView.Adapter {
    /**
     * The reference is final, but the list's contents can still change, and the count and bound
     * text always come from it.
     */
    public final ArrayList<String> options;
    public final BaseActivity activity;
    public ItemSelectListener listener;

    public OptionsAdapter(BaseActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.options = items;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        String item = options.get(position);

        // Only the text is set here, and the focus styling is left to the focus handler.
        viewHolder.holder.optionName.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.options_item;
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        String message;

        View optionName = v.findViewById(R.id.txt_option_name);
        // A missing txt_option_name fails at view creation with a NullPointerException that names
        // the resource, instead of failing later during binding.
        if (optionName == null) {
            message = "Missing required view with ID: ".concat(v.getResources().getResourceName(R.id.txt_option_name));
            throw new NullPointerException(message);
        } else {
            // The inflated root must be a ProperFrameLayout, otherwise this cast throws
            // ClassCastException.
            ProperFrameLayout root = (ProperFrameLayout) v;

            OptionItemHolder itemHolder = new OptionItemHolder(root, (TextView) optionName);

            return new OptionViewHolder(activity, itemHolder);
        }
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {
        public final OptionItemHolder holder;
        public final BaseActivity activity;

        public OptionViewHolder(BaseActivity activity, OptionItemHolder itemHolder) {
            // The wrapped root becomes the item view, so RecyclerView places, recycles and focuses
            // that view.
            super(itemHolder.root);

            this.activity = activity;
            holder = itemHolder;

            this.holder.root.setOnFocusChangeListener(this);
            this.holder.root.setOnClickListener(this);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The same two-state styling as category rows: white bold 18sp when focused, and the
            // unselected color, normal weight and 14sp otherwise.
            if (hasFocus) {
                holder.optionName.setTextColor(activity.getResources().getColor(R.color.white));
                holder.optionName.setTypeface(null, Typeface.BOLD);
                holder.optionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                holder.optionName.setTextColor(activity.getResources().getColor(R.color.category_unselected_color));
                holder.optionName.setTypeface(null, Typeface.NORMAL);
                holder.optionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // This reads the enclosing adapter's listener at click time, so a listener
                // assigned after the rows exist is still used.
                listener.onItemSelected(view, getAdapterPosition());
            }
        }
    }
}
