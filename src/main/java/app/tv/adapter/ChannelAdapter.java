/*
 * Binds channel entries into cards. Each bind sizes the card, logo and name label from Config
 * values, taking one path for TV devices and another for other devices. It draws a base logo,
 * transforms it, and uses it as the image when the entry has no icon, or as placeholder and error
 * image while the icon loads through Glide. The full_logo, precomposed and cut_borders flags
 * choose which transformations the icon gets, and a database lookup shows or hides the favorite
 * badge. Clicks, long clicks and focus changes go to three ItemMarker fields, and each of them
 * must be a ContentActivity when set.
 */
package app.tv.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.galviren.tvapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import androidx.appcompat.app.AppCompatActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.ItemMarker;
import app.database.StreamDatabaseHelper;
import app.glide.ChannelLogoTransformation;
import app.glide.VignetteTransformation;
import app.update.ScreenMetrics;
import common.android.core.api.ApiClient;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.util.Config;

public class ChannelAdapter extends RecyclerView.Adapter{
    public ArrayList<HashMap<String, String>> channels;
    /**
     * Overwritten on every bind, so it holds the map of the row bound most recently, which is not
     * necessarily the focused or clicked one.
     */
    public HashMap<String, String> currentItem = new HashMap<>();
    public final LayoutInflater inflater;
    public final Context context;

    public ScreenMetrics screenMetrics;

    /**
     * A null marker means that event is ignored, and a non-null marker is cast to ContentActivity
     * by the holder.
     */
    public ItemMarker onChannelClick;
    public ItemMarker onChannelLongClick;
    public ItemMarker onChannelFocus;

    public ChannelAdapter(Context context, ArrayList<HashMap<String, String>> channels){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.channels = channels;

        // context is cast to AppCompatActivity, so any other Context throws ClassCastException.
        screenMetrics = new ScreenMetrics((AppCompatActivity) context);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        currentItem = channels.get(position);

        // Corner radius, used both for the placeholder bitmap and for the loaded logo so the two
        // match.
        int corners = Config.isTvDevice ? 15 : 25;

        // Boolean.parseBoolean is true only for "true" in any case, so a missing key (null) or any
        // other text counts as false.
        boolean fullLogo = Boolean.parseBoolean(currentItem.get("full_logo"));
        boolean noBorder = Boolean.parseBoolean(currentItem.get("cut_borders"));
        boolean precomposed = Boolean.parseBoolean(currentItem.get("precomposed"));

        // A new helper is opened on each bind and closed once the favorite check is done.
        StreamDatabaseHelper databaseHelper = new StreamDatabaseHelper(context);

        // On TV these size the logo request (408x218). Elsewhere, width sets the name label width
        // and height is 62% of vodColumnWidth, e.g. 300 gives 186, while the logo request uses 306x163.
        int width = Config.isTvDevice ? 408 : Config.vodColumnWidth;
        int height = Config.isTvDevice ? 218 : (int) (Config.vodColumnWidth * 0.62);

        // This cast requires the card's parent in channel_item to be a FrameLayout.
        FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) viewHolder.card.getLayoutParams();
        // The card is always Config.vodRowHeight tall and spans the parent's width.
        cardParams.height = Config.vodRowHeight;
        cardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        cardParams.gravity = Gravity.CENTER_HORIZONTAL;
        viewHolder.card.setLayoutParams(cardParams);

        // The logo is pinned to the top center of the card in both TV and non-TV layouts.
        FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) viewHolder.logo.getLayoutParams();
        logoParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        // Off TV, the logo fills the card's height with thumbWidth at the bottom. On TV, it is
        // vodColumnWidth wide and half that tall, e.g. 400 gives 200.
        if (!Config.isTvDevice) {
            logoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.logo.setPadding(0, 0, 0, Config.thumbWidth);
        } else {
            logoParams.width = Config.vodColumnWidth;
            logoParams.height = (int) (Config.vodColumnWidth * 0.5);
        }

        viewHolder.logo.setLayoutParams(logoParams);

        FrameLayout.LayoutParams nameParams = (FrameLayout.LayoutParams) viewHolder.name.getLayoutParams();

        // On TV the name label keeps the size from the layout file, and only non-TV devices get
        // the computed width with wrapped height.
        if (!Config.isTvDevice) {
            nameParams.width = width;
            nameParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        viewHolder.name.setLayoutParams(nameParams);

        viewHolder.name.setText(currentItem.get("name"));

        Resources res = context.getResources();
        // Loaded with the context's theme, so themed attributes in the drawable resolve against
        // the activity.
        Drawable channelLogo = res.getDrawable(R.drawable.channel_logo_base, context.getTheme());

        // MultiTransformation runs its parts in order: first the vignette, then corner rounding,
        // so the rounded edges are not darkened again afterwards.
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                new VignetteTransformation(60),
                new RoundedCornersTransformation(corners, 0, RoundedCornersTransformation.CornerType.ALL)
        );

        // Draw the base logo into a bitmap and run it through the same transformations
        // so it can serve as placeholder and error image.
        Bitmap overlay = Bitmap.createBitmap(306, 163, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        channelLogo.setBounds(0, 0, 306, 163);
        channelLogo.draw(canvas);

        // Wrapping the bitmap with Glide's bitmap pool means recycle() hands it back to the pool
        // instead of just dropping it.
        BitmapResource transformed = BitmapResource.obtain(overlay, Glide.get(ApiClient.appContext).getBitmapPool());
        // The transform runs at the same 306x163 size that the base logo was drawn at.
        Resource<Bitmap> result = transformation.transform(ApiClient.appContext, transformed, 306, 163);

        // The input is passed to recycle() only when the transformation returned a different object.
        // When it returned the same one, result still uses it.
        if (!transformed.equals(result)) {
            transformed.recycle();
        }

        Drawable overlayBase = new BitmapDrawable(ApiClient.appContext.getResources(), result.get());

        // When the icon is empty, only the prepared base logo is shown and no remote load is made.
        if(currentItem.get("stream_icon").equals("")){
            Glide.with(context).load(overlayBase).into(viewHolder.logo);
        } else {
            RequestBuilder<Drawable> logoRequest = Glide.with(context).load(currentItem.get("stream_icon"));

            // Sets the decode size and then center-crops: 408x218 on TV, 306x163 otherwise.
            RequestBuilder<Drawable> request = (Config.isTvDevice ? logoRequest.override(width, height) : logoRequest.override(306, 163)).centerCrop();

            // The flags give three cases. With full_logo and precomposed, no extra transform is
            // added. With full_logo alone, vignette and corners are added. Without full_logo,
            // ChannelLogoTransformation(183, 98, noBorder, screenMetrics) runs first and then
            // vignette and corners.
            if (fullLogo) {
                if (!precomposed) {
                    request = request.transform(new VignetteTransformation(60), new RoundedCornersTransformation(corners, 0, RoundedCornersTransformation.CornerType.ALL));
                }
            } else {
                request = request.transform(new ChannelLogoTransformation(183, 98, noBorder, screenMetrics), new VignetteTransformation(60), new RoundedCornersTransformation(corners, 0, RoundedCornersTransformation.CornerType.ALL));
            }
            // Placeholder and error share the base logo, so a slow or failed load shows the same
            // image as an entry with no icon, and the cross-fade covers the swap.
            request.placeholder(overlayBase).error(overlayBase).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.logo);
        }

        // Favorites are looked up by stream_id under the "TV" type, so an entry counts as a
        // favorite only under that type.
        if (databaseHelper.isFavorite(currentItem.get("stream_id"), "TV")) {
            viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.favoriteIcon.setVisibility(View.GONE);
        }

        // Closed after the only query in this bind.
        databaseHelper.close();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater created once from the adapter's context, with the parent passed for
        // layout params and no attach.
        View v = inflater.inflate(R.layout.channel_item, parent, false);

        return new ChannelViewHolder(v);
    }

    /**
     * Inner class so its listeners can read the adapter's three marker fields.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {
        public TextView name;
        public ImageView logo;
        public ImageView favoriteIcon;
        public CardView card;

        public ChannelViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.txt_channel_name_list);
            logo = (ImageView) itemView.findViewById(R.id.img_ch);
            favoriteIcon = (ImageView) itemView.findViewById(R.id.img_fav);
            card = (CardView) itemView.findViewById(R.id.cardview);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onChannelClick != null) {
                // The position is read when the event happens and passed on as RecyclerView
                // reports it.
                int position = getAdapterPosition();
                ((ContentActivity) onChannelClick).onItemClick(view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (onChannelLongClick != null) {
                int position = getAdapterPosition();
                ((ContentActivity) onChannelLongClick).onItemLongClick(view, position);
            }

            // Returning true marks the long click as handled, so Android does not go on to its
            // default long-press handling for the view.
            return true;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (onChannelFocus != null) {
                // Fires on both gaining and losing focus, and hasFocus tells the activity which
                // one it was.
                int position = getAdapterPosition();
                ((ContentActivity) onChannelFocus).onItemFocusChanged(view, position, hasFocus);
            }
        }
    }
}
