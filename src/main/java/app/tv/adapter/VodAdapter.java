/*
 * Binds VOD entries into poster tiles. Each bind sizes the poster and its overlay from Config's
 * column and row sizes with 2dp vertical margins, fills in title, year and rating, loads the
 * poster with a vignette filter through Glide, and shows the favorite badge from a database
 * lookup. Click, long-click and focus events go to three ItemMarker fields, each cast to
 * ContentActivity. Focus also restyles the text of the tile.
 */
package app.tv.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.tv.galviren.tvapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation;

import app.callbacks.ItemMarker;
import app.database.StreamDatabaseHelper;
import app.update.ScreenMetrics;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.util.Config;

public class VodAdapter extends RecyclerView.Adapter {
    public ArrayList<HashMap<String, String>> vods;
    /**
     * Replaced on every bind, so it holds the row bound most recently.
     */
    public HashMap<String,String> currentItem = new HashMap<>();
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Turns dp values into pixels for the margins set during binding.
     */
    public ScreenMetrics scaler;

    public ItemMarker onVodClick;
    public ItemMarker onVodLongClick;
    public ItemMarker onVodFocus;

    public VodAdapter(Context context, ArrayList<HashMap<String, String>> vods) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.vods = vods;
        // context is cast to AppCompatActivity, so any other Context throws ClassCastException.
        this.scaler = new ScreenMetrics((AppCompatActivity) context);
    }


    @Override
    public int getItemCount() {
        return vods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VodViewHolder viewHolder = (VodViewHolder) holder;
        // The margin is converted from dp, so it is the same physical size across screen
        // densities.
        int margin = scaler.dpToPx(2.0F);

        StreamDatabaseHelper favorites = new StreamDatabaseHelper(context);
        currentItem = vods.get(position);

        // The poster and its overlay get the same LayoutParams object, so both share vodColumnWidth x
        // vodRowHeight and the same margins.
        FrameLayout.LayoutParams posterParams = (FrameLayout.LayoutParams) viewHolder.poster.getLayoutParams();
        posterParams.width = Config.vodColumnWidth;
        posterParams.height = Config.vodRowHeight;

        // Only the top and bottom get the margin, so tiles in a column are spaced apart while
        // their width stays vodColumnWidth.
        posterParams.setMargins(0, margin, 0, margin);

        viewHolder.poster.setLayoutParams(posterParams);
        viewHolder.posterOverlay.setLayoutParams(posterParams);

        FrameLayout.LayoutParams metaParams = (FrameLayout.LayoutParams) viewHolder.metaLayout.getLayoutParams();
        viewHolder.metaLayout.setLayoutParams(metaParams);

        viewHolder.titleView.setText(currentItem.get("name"));
        viewHolder.yearView.setText(currentItem.get("year"));
        viewHolder.ratingView.setText(currentItem.get("rating"));

        // An empty icon loads the local placeholder directly, without a remote request.
        if(currentItem.get("stream_icon").equals("")){
            Glide.with(context).load(R.drawable.vod_placeholder).into(viewHolder.poster);
        } else {
            // The GPU vignette is centered at the image middle (0.5, 0.5), uses black, and runs
            // from 0.0 to 1.1. The placeholder covers the loading time, the error image covers a
            // failed load, and the fallback covers a null model.
            Glide.with(context).load(currentItem.get("stream_icon"))
                    .transform(new VignetteFilterTransformation(new PointF(0.5F, 0.5F), new float[]{0.0F, 0.0F, 0.0F}, 0.0F, 1.1F))
                    .placeholder(R.drawable.vod_placeholder).error(R.drawable.vod_placeholder).fallback(R.drawable.vod_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.poster);
        }

        // Favorites are checked by stream_id under the "VOD" type, which is kept separate from the
        // "TV" type.
        if(favorites.isFavorite(currentItem.get("stream_id"), "VOD")){
            viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.favoriteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.vod_item, parent, false);

        return new VodViewHolder(v);
    }

    /**
     * Inner class so its handlers can read the adapter's markers and context.
     */
    public class VodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {
        public ImageView poster;
        public FrameLayout posterOverlay;
        public ImageView favoriteIcon;
        public LinearLayout metaLayout;
        public TextView titleView;
        public TextView yearView;
        public TextView ratingView;
        public final View root;

        public VodViewHolder(View itemView) {
            super(itemView);

            this.root = itemView;
            poster = (ImageView) root.findViewById(R.id.img_ch);
            // Uses the generic findViewById, so the FrameLayout type is inferred from the field
            // without a cast.
            posterOverlay = root.findViewById(R.id.img_ch_overlay);
            favoriteIcon = (ImageView) root.findViewById(R.id.img_fav);
            metaLayout = (LinearLayout) root.findViewById(R.id.vod_meta);
            titleView = root.findViewById(R.id.txt_channel_name_list);
            yearView = root.findViewById(R.id.txt_channel_year);
            ratingView = root.findViewById(R.id.txt_vod_rating);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onVodClick != null) {
                int position = getAdapterPosition();
                ((ContentActivity) onVodClick).onItemClick(view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (onVodLongClick != null) {
                int position = getAdapterPosition();
                ((ContentActivity) onVodLongClick).onItemLongClick(view, position);
            }

            // Returns true so the long press counts as handled and Android's default long-press
            // handling does not follow.
            return true;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The activity is told about the focus change before the text is restyled.
            if (onVodFocus != null) {
                int position = getAdapterPosition();
                ((ContentActivity) onVodFocus).onItemFocusChanged(view, position, hasFocus);
            }

            // When focused, the title and year turn white, the rating turns orange and the title
            // turns bold. When unfocused, all three go gray and the title returns to normal
            // weight, with colors resolved against the context's theme.
            if (hasFocus) {
                int white = ResourcesCompat.getColor(context.getResources(), R.color.white, context.getTheme());
                int orange = ResourcesCompat.getColor(context.getResources(), R.color.galviren_orange2, context.getTheme());

                titleView.setTextColor(white);
                yearView.setTextColor(white);
                ratingView.setTextColor(orange);
                titleView.setTypeface(null, Typeface.BOLD);
            } else {
                int gray = ResourcesCompat.getColor(context.getResources(), R.color.category_unselected_color, context.getTheme());

                titleView.setTextColor(gray);
                yearView.setTextColor(gray);
                ratingView.setTextColor(gray);
                titleView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }
}
