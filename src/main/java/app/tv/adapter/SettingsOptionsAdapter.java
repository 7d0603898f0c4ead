/*
 * Lists settings entries by name in a RecyclerView and tells an OptionsListener which one was
 * clicked. Each OptionViewHolder listens for clicks and focus on its row. A click passes the
 * adapter position to showOption. A focus change switches the name between a bold white 18sp style
 * and a normal 13.5sp style in the unselected color. onBindViewHolder sets only the text, from
 * each entry's getType. The listener is a public field set after construction and skipped while
 * null.
 */
package app.tv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.galviren.tvapp.R;

import java.util.ArrayList;

import app.callbacks.SettingItemFactory;
import tv.galviren.app.misc.ProperFrameLayout;

public class SettingsOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shows the page at the clicked position.
     */
    public interface OptionsListener {
        void showOption(int position);
    }

    /**
     * Receives the clicked row's position; the receiver maps it back to an entry in options.
     */
    public OptionsListener listener;

    public final Context context;
    public final ArrayList<SettingItemFactory> options;

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {

        /**
         * The holder keeps the adapter's context, passed in at creation, for its color lookups on
         * focus changes.
         */
        public Context context;
        public TextView nameText;

        public OptionViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.context = context;

            // The root of the options_item layout is cast to ProperFrameLayout, so that layout's
            // root must be one or the holder constructor throws ClassCastException.
            ProperFrameLayout layout = (ProperFrameLayout) itemView;
            nameText = itemView.findViewById(R.id.txt_option_name);

            itemView.setOnFocusChangeListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(listener != null){
                // The position may be RecyclerView.NO_POSITION (-1) while the row is being
                // removed; it is passed through unchanged.
                listener.showOption(getAdapterPosition());
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Binding sets no style, so a row keeps the style from its last focus change until
            // focus changes again.
            if(hasFocus){
                nameText.setTextColor(context.getResources().getColor(R.color.white));
                nameText.setTypeface(null, Typeface.BOLD);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }else{
                nameText.setTextColor(context.getResources().getColor(R.color.category_unselected_color));
                nameText.setTypeface(null, Typeface.NORMAL);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
            }
        }
    }

    public SettingsOptionsAdapter(Context context, ArrayList<SettingItemFactory> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder viewHolder = (OptionViewHolder) holder;

        SettingItemFactory option = options.get(position);
        // The value of the entry's getType is the row label; nothing else from the entry is shown.
        viewHolder.nameText.setText(option.getType());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.options_item, viewGroup, false);
        return new SettingsOptionsAdapter.OptionViewHolder(context, itemView);
    }

}
