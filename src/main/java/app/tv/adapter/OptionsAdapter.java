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

/**
 * Adapter for a list of option labels. A click reports the holder's position to listener.
 */
public class OptionsAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> options;
    public final BaseActivity binder;
    public ItemSelectListener listener;

    public OptionsAdapter(BaseActivity binder, ArrayList<String> items) {
        this.binder = binder;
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

        viewHolder.holder.optionName.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseActivity binder = this.binder;

        int layout = R.layout.options_item;
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        String missingId;

        // The options_item layout must contain txt_option_name, or a NullPointerException naming
        // that id is thrown.
        View id = v.findViewById(R.id.txt_option_name);
        if (id == null) {
            missingId = "Missing required view with ID: ".concat(v.getResources().getResourceName(R.id.txt_option_name));
            throw new NullPointerException(missingId);
        } else {
            // The layout root must be a ProperFrameLayout, or this cast throws ClassCastException.
            ProperFrameLayout _root = (ProperFrameLayout) v;

            OptionItemHolder viewHolder = new OptionItemHolder(_root, (TextView) id);

            // The holder gets the adapter's BaseActivity, which resolves colours on focus.
            return new OptionViewHolder(binder, viewHolder);
        }
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {
        public final OptionItemHolder holder;
        public final BaseActivity binder;

        public OptionViewHolder(BaseActivity binder, OptionItemHolder itemView) {
            super(itemView.root);

            this.binder = binder;
            holder = itemView;

            this.holder.root.setOnFocusChangeListener(this);
            this.holder.root.setOnClickListener(this);
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                holder.optionName.setTextColor(binder.getResources().getColor(R.color.white));
                holder.optionName.setTypeface(null, Typeface.BOLD);
                holder.optionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                holder.optionName.setTextColor(binder.getResources().getColor(R.color.category_unselected_color));
                holder.optionName.setTypeface(null, Typeface.NORMAL);
                holder.optionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        @Override
        public void onClick(View view) {
            // listener is optional and is read at click time, so it may be set after holders
            // exist.
            if (listener != null) {
                listener.onItemSelected(view, getAdapterPosition());
            }
        }
    }
}
