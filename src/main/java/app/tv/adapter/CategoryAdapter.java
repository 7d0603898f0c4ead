/*
 * Shows category names in a RecyclerView, one row per map in the list, with the text taken from
 * the map's "category_name" entry. Each row restyles itself when it gains or loses focus. A click
 * passes the row's adapter position to the adapter's listener. The caller assigns that listener
 * after construction, and while it is null, clicks do nothing.
 */
package app.tv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.galviren.tvapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.ItemSelectListener;

public class CategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<HashMap<String, String>> categories;
    public ItemSelectListener listener;

    /**
     * Stores the caller's list reference as given, so the adapter shows whatever that list holds
     * at bind time.
     */
    public CategoryAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.categories = items;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        HashMap<String, String> item = categories.get(position);

        // A map without "category_name" gives null, and TextView treats null text as empty.
        viewHolder.categoryName.setText(item.get("category_name"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.category_item;

        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        // The adapter's own context is handed to the holder, and the holder reads its focus colors
        // from that context's resources.
        return new CategoryAdapter.CategoryViewHolder(context, v);
    }

    /**
     * This is an inner (non-static) class so that onClick can reach the enclosing adapter's
     * listener field.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {
        public final TextView categoryName;
        public final Context context;

        public CategoryViewHolder(Context context, View itemView) {
            super(itemView);

            categoryName = (TextView) itemView.findViewById(R.id.txt_cat_name_ch);
            this.context = context;

            itemView.setOnFocusChangeListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Focused rows use white, bold, 18sp text, and unfocused rows go back to the
            // unselected color, normal weight and 14sp, so a row is always in one of those two
            // looks.
            if (hasFocus) {
                categoryName.setTextColor(context.getResources().getColor(R.color.white));
                categoryName.setTypeface(null, Typeface.BOLD);
                categoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                categoryName.setTextColor(context.getResources().getColor(R.color.category_unselected_color));
                categoryName.setTypeface(null, Typeface.NORMAL);
                categoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position is read at click time rather than at bind time, so it follows any
                // moves in the adapter since the row was bound.
                listener.onItemSelected(view, getAdapterPosition());
            }
        }
    }
}
