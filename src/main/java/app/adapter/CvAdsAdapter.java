/*
 * Shows a list of CV template rows mixed with native ad slots, built from TemplateItem entries.
 * Every row inflates one layout that holds both a template panel and an ad panel, and binding
 * shows one panel and hides the other according to isAd(). An ad slot takes a preloaded ad from
 * the static AdCache field chosen by the item id, or loads one through AdsHelper when consent
 * allows. A template row loads its image with Glide and reports taps to the ItemClickListener.
 * setItems and markSelected change the data and redraw every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import java.util.List;

import app.resume.AdCache;
import callback.AdLoadCallback;
import model.TemplateItem;

public class CvAdsAdapter extends RecyclerView.Adapter<CvAdsAdapter.AdViewHolder> {
    /**
     * Held by reference, so markSelected changes the caller's own TemplateItem objects.
     */
    List<TemplateItem> items;
    Context context;
    ItemClickListener listener;

    /**
     * Only template rows reach this listener, because ad rows have their click listener cleared at
     * bind.
     */
    public interface ItemClickListener {
        void onItemClick(TemplateItem item);
    }

    public CvAdsAdapter(List<TemplateItem> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
        TemplateItem item = items.get(position);

        if (item.isAd()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            NativeAd nativeAd = null;
            // Inflated with no parent at every ad bind. It is used only when a cached ad exists,
            // because the load callback inflates its own view.
            NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_item_template, null);

            holder.tempLayout.setVisibility(View.GONE);
            holder.adsLayout.setVisibility(View.VISIBLE);
            // Cleared because a recycled holder may still carry a template row's click listener,
            // which would report the ad item as a tapped template.
            holder.itemView.setOnClickListener(null);

            // This is the default ad unit id. An id outside 0..3 keeps it and has no cached
            // ad, so that slot always goes to the load branch.
            String adUnitId = context.getString(R.string.native_home);
            if (item.getId() == 0) {
                nativeAd = AdCache.nativeHome;
                adUnitId = context.getString(R.string.native_home);
            } else if (item.getId() == 1) {
                nativeAd = AdCache.nativeHome1;
                adUnitId = context.getString(R.string.native_home1);
            } else if (item.getId() == 2) {
                nativeAd = AdCache.nativeHome2;
                adUnitId = context.getString(R.string.native_home2);
            } else if (item.getId() == 3) {
                nativeAd = AdCache.nativeHome3;
                adUnitId = context.getString(R.string.native_home3);
            }

            // A cached ad is shown directly. Otherwise a load with this slot's id is started only
            // when ConsentManager.getInstance(context).canRequestAds() returns true. The container is emptied before adding, so a
            // recycled holder never ends up holding two ad views.
            if (nativeAd != null) {
                holder.adsContainer.removeAllViews();
                holder.adsContainer.addView(adView);
                AdsHelper.getInstance().populateNativeAdView(nativeAd, adView);
            } else if (ConsentManager.getInstance(context).canRequestAds()) {
                // The callback keeps the holder from this bind and fills its container when the ad
                // arrives, replacing whatever the container holds at that moment.
                AdsHelper.getInstance().loadNativeAd(context, adUnitId, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(NativeAd loadedAd) {
                        NativeAdView adView =  (NativeAdView) LayoutInflater.from(context).inflate(R.layout.native_item_template, null);
                        holder.adsContainer.removeAllViews();
                        holder.adsContainer.addView(adView);
                        AdsHelper.getInstance().populateNativeAdView(loadedAd, adView);
                    }

                    @Override
                    public void onAdFailed() {
                        // A failed load leaves the ad panel visible but empty.
                        holder.adsContainer.removeAllViews();
                    }
                });
            } else {
                holder.adsContainer.removeAllViews();
            }
        } else {
            holder.tempLayout.setVisibility(View.VISIBLE);
            holder.adsLayout.setVisibility(View.GONE);
            // Glide binds the request to avatarImage, so a recycled holder gets the new image in
            // place of the one it showed before.
            Glide.with(context).load(item.getImageUrl()).into(holder.avatarImage);
            // Locked items show the hideImage overlay and unlocked ones hide it. Setting it both
            // ways also resets a holder reused from a row in the other state.
            if (item.isUnlocked()) {
                holder.hideImage.setVisibility(View.GONE);
            } else {
                holder.hideImage.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(v -> handleItemClick(item, v));
        }
    }

    /**
     * Replaces the list reference and redraws all rows. A null list shows zero rows through
     * getItemCount.
     */
    public void setItems(List<TemplateItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Matching is by id, not by object identity, and only the first match is marked. Earlier
     * selections are not cleared here.
     */
    public void markSelected(TemplateItem item) {
        // The match gets setPurchased(true). For example, with ids 0, 5, 5 and an argument of id
        // 5, only the entry at index 1 changes. The redraw below runs even when no id matched.
        for (TemplateItem i : items) {
            if (i.getId() == item.getId()) {
                i.setPurchased(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The tapped view is not passed on; the listener receives only the item.
     */
    private void handleItemClick(TemplateItem item, View view) {
        listener.onItemClick(item);
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row, so viewType is ignored and binding toggles the two panels
        // instead.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_template_cv, parent, false);
        return new AdViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the five views once per inflated row, so each bind reuses them.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage, hideImage;
        private RelativeLayout tempLayout;
        private RelativeLayout adsLayout;
        private FrameLayout adsContainer;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.imgAvatar);
            hideImage = itemView.findViewById(R.id.imgHide);
            adsLayout = itemView.findViewById(R.id.rlAds);
            adsContainer = itemView.findViewById(R.id.frAdsItem);
            tempLayout = itemView.findViewById(R.id.temp20);
        }
    }
}
