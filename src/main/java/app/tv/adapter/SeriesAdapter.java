/*
 * Shows series as a grid of cover tiles in a RecyclerView. Each SeriesViewHolder routes click,
 * long-click and focus events on its row to the three ItemMarker fields, casting each to
 * ContentActivity to pass the adapter position. It also restyles its texts when focus changes.
 * onBindViewHolder sizes the cover and its overlay from Config, fills name, year and rating, and
 * loads the cover through Glide. It shows the favourite icon when the database marks the series as
 * a favourite. The listeners are public fields that the caller sets after construction; any left
 * null are skipped.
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

import androidx.annotation.NonNull;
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
import common.android.core.api.ApiClient;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.util.Config;

public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each listener is cast to ContentActivity before it is called, so any object assigned here
     * must be a ContentActivity.
     */
    public ItemMarker longClickListener;
    public ItemMarker clickListener;
    public ItemMarker focusListener;

    public ScreenMetrics dimensionHelper;
    public ArrayList<HashMap<String, String>> items;
    public StreamDatabaseHelper db;

    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Holds the map of the row bound most recently and is overwritten on every bind, so it does
     * not track the clicked or focused row.
     */
    public HashMap<String, String> currentItem = new HashMap<>();

    public class SeriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {

        public final View itemView;
        public ImageView coverImage;
        public ImageView favoriteIcon;
        public FrameLayout coverOverlay;

        public LinearLayout metaLayout;
        public TextView nameText;
        public TextView yearText;
        public TextView ratingText;

        public SeriesViewHolder(View view) {

            super(view);
            itemView = view;

            coverImage = view.findViewById(R.id.img_ch);
            coverOverlay = view.findViewById(R.id.img_ch_overlay);
            favoriteIcon = view.findViewById(R.id.img_fav);

            metaLayout = view.findViewById(R.id.vod_meta);
            nameText = view.findViewById(R.id.txt_channel_name_list);
            yearText = view.findViewById(R.id.txt_channel_year);
            ratingText = view.findViewById(R.id.txt_vod_rating);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed; the value is passed on unchanged.
            if(clickListener != null){
                ((ContentActivity) clickListener).onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if(longClickListener != null){
                ((ContentActivity) longClickListener).onItemLongClick(view, getAdapterPosition());
            }
            // Returning true consumes the long press even when no listener is set, so a click does
            // not also fire when the press is released.
            return true;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            // The listener is told first, then the row applies its own text styling whatever the
            // listener did.
            if(focusListener != null){
                ((ContentActivity) focusListener).onItemFocusChanged(view, getAdapterPosition(), hasFocus);
            }

            // Focused rows get white name and year, an orange rating and a bold name; unfocused
            // rows get all three in the unselected category color and a normal-weight name.
            if(hasFocus){

                int white = ResourcesCompat.getColor(context.getResources(), R.color.white, context.getTheme());
                int orange = ResourcesCompat.getColor(context.getResources(), R.color.galviren_orange2, context.getTheme());

                nameText.setTextColor(white);
                yearText.setTextColor(white);
                ratingText.setTextColor(orange);

                nameText.setTypeface(null, Typeface.BOLD);
            }else{
                int unfocused = ResourcesCompat.getColor(context.getResources(), R.color.category_unselected_color, context.getTheme());

                nameText.setTextColor(unfocused);
                yearText.setTextColor(unfocused);
                ratingText.setTextColor(unfocused);

                nameText.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    public SeriesAdapter(@NonNull Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

        // ScreenMetrics takes an AppCompatActivity, so the context passed to this constructor must
        // be one, or the cast throws ClassCastException.
        dimensionHelper = new ScreenMetrics((AppCompatActivity) context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        SeriesViewHolder viewHolder = (SeriesViewHolder) holder;
        // A new helper is created on every bind, built from ApiClient.appContext rather than this
        // adapter's context.
        db = new StreamDatabaseHelper(ApiClient.appContext);
        currentItem = items.get(position);

        // A 2dp margin is converted to pixels for this screen and applied above and below the
        // cover.
        int margin = dimensionHelper.dpToPx(2.0f);
        // One LayoutParams object is changed in place and given to both the cover and the overlay,
        // so both get the size Config.vodColumnWidth by Config.vodRowHeight and the same margins.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.coverImage.getLayoutParams();
        params.width = Config.vodColumnWidth;
        params.height = Config.vodRowHeight;
        params.setMargins(0, margin, 0, margin);

        viewHolder.coverImage.setLayoutParams(params);
        viewHolder.coverOverlay.setLayoutParams(params);

        FrameLayout.LayoutParams metaParams = (FrameLayout.LayoutParams) viewHolder.metaLayout.getLayoutParams();
        // The meta layout's params are read and set back without changes.
        viewHolder.metaLayout.setLayoutParams(metaParams);

        viewHolder.nameText.setText(currentItem.get("name"));
        viewHolder.yearText.setText(currentItem.get("year"));
        viewHolder.ratingText.setText(currentItem.get("rating"));

        // An empty "cover" value skips the network load and shows the placeholder drawable
        // directly.
        if(currentItem.get("cover").equals("")){
            Glide.with(context).load(R.drawable.vod_placeholder).into(viewHolder.coverImage);
        }else{

            PointF pivotPoint = new PointF(0.5f, 0.5f);
            float[] vignetteColorComponents = new float[] {0.0f, 0.0f, 0.0f};
            float vignetteEffectStrength = 0.0f;
            float vignetteDefinition = 1.1f;

            // Glide shows the placeholder while loading, on error, and when the model is null. It
            // applies a vignette centered at the image middle (0.5, 0.5) in black, then
            // cross-fades into the loaded cover.
            Glide.with(context).load(currentItem.get("cover"))
                    .transform(new VignetteFilterTransformation(pivotPoint, vignetteColorComponents, vignetteEffectStrength, vignetteDefinition))
                    .placeholder(R.drawable.vod_placeholder)
                    .error(R.drawable.vod_placeholder)
                    .fallback(R.drawable.vod_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewHolder.coverImage);
        }

        // The favourite state is read from the database on each bind by "series_id" under type
        // "SERIES". Setting GONE otherwise stops a recycled row from keeping the previous series's
        // icon.
        if(db.isFavorite(currentItem.get("series_id"), "SERIES")){
            viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.favoriteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Every row uses the vod_item layout, whatever the viewType.
        itemView = inflater.inflate(R.layout.vod_item, parent, false);

        return new SeriesViewHolder(itemView);
    }

}
