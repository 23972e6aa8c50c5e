/*
 * Shows a RecyclerView list of purchasable products with ad slots placed among them. setProducts
 * wraps the products and inserts empty ad slots, placeAd fills the first empty slot with a loaded
 * native ad, and setAdCallback turns every ad slot into one drawn by a caller-supplied callback.
 * Binding uses view type 0 for product rows and 1 for ad slots, and the two layouts share one
 * holder class. Views that show a real ad are stored by position in adViews, so clearAdViews can
 * destroy their ads; setProducts calls it before rebuilding the list.
 */
package app.dialogs

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.radio.Product
import app.dialogs.ListItem as ProductListItem
import com.cylerex.rsradio.R
import com.cylerex.skradio.ui.TemplateView
import com.google.android.gms.ads.nativead.NativeAd

class ProductListAdapter(private val context: Context, private val delegate: (Product) -> Unit) : RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>(){

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var items: MutableList<ProductListItem> = mutableListOf()
    /**
     * Keyed by adapter position; values are the ad views that received a real NativeAd in
     * onBindViewHolder.
     */
    private val adViews = SparseArray<TemplateView?>()

    companion object {
        const val AD_INTERVAL = 8
    }

    /**
     * Every ad slot, empty or holding a real ad, is replaced by a callback-only slot at the same
     * index, so product rows and positions stay the same.
     */
    fun setAdCallback(callback: (TemplateView, LinearLayout) -> Unit) {
        items.forEachIndexed { index, item ->
            if (item is ProductListItem.AdItem) {
                items[index] = ProductListItem.AdItem(null, callback)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * When destroy is set, the ad is destroyed and not placed. Otherwise it fills the first slot
     * that has neither a real ad nor a fake callback. With no such slot, nothing changes.
     */
    fun placeAd(ad: NativeAd, destroy: Boolean) {
        if (destroy) {
            ad.destroy()
            return
        }
        // A slot converted by setAdCallback has a callback, so it is skipped here. For example,
        // [product, empty ad, product, empty ad] gets the ad at index 1.
        val index = items.indexOfFirst { it is ProductListItem.AdItem && it.ad == null && it.fakeAdCallback == null }
        if (index != -1) {
            items[index] = ProductListItem.AdItem(ad, null)
            notifyDataSetChanged()
        }
    }

    fun clearAdViews() {
        // Entries may be null because the array holds nullable views; those are skipped by the
        // safe call.
        for (i in 0 until adViews.size()) {
            adViews.valueAt(i)?.destroyNativeAd()
        }
        adViews.clear()
    }

    /**
     * One holder serves both layouts, so every lookup is nullable: a product layout has no ad
     * views and an ad layout has no product views.
     */
    class ProductViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {
        private val itemLayout: View = layout
        val titleView: TextView? = layout.findViewById(R.id.tv_product_title)
        val descriptionView: TextView? = layout.findViewById(R.id.tv_product_description)
        val priceView: TextView? = layout.findViewById(R.id.tv_product_price)
        val oneOffPaymentView: TextView? = layout.findViewById(R.id.tv_one_off_payment)
        val previewButton: Button? = layout.findViewById(R.id.b_preview)
        val iconView: ImageView? = layout.findViewById(R.id.iv_product_icon)
        val adView: TemplateView? = itemView.findViewById(R.id.tv_native_ad_small)
        val fakeAdLayout: LinearLayout? = itemView.findViewById(R.id.ll_fake_ad)
        val placeholderView: ImageView? = itemView.findViewById(R.id.iv_placeholder)
    }


    // Binds either a product row (title, description, price, icon) or an ad slot, depending on the view type

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // The view type comes from the item's class, so the casts in each branch match the item at
        // this position.
        val viewType = getItemViewType(position)
        val item = items[position]

        when (viewType) {
            0 -> { // Product item
                val product = (item as ProductListItem.ProductItem).product
                holder.titleView
                    ?.setText(if (product.isPurchased) product.title + " (" + context.getString(R.string.already_bought) + ")" else product.title)
                holder.descriptionView?.setText(product.description)
                holder.priceView?.setText(product.price)
                val previewButton = holder.previewButton
                previewButton?.setOnClickListener {
                    delegate(product)
                }
                // Holders are recycled and only some product ids set a tint, so a tint from an
                // earlier row is cleared first.
                holder.iconView?.clearColorFilter()

                // The icon, and in some cases its tint, is chosen by product id. An unknown id
                // falls to the else branch and gets a generic tinted icon.
                when (product.id) {
                    "premium" -> {
                        holder.iconView?.setImageResource(R.drawable.premium)
                        holder.previewButton?.setVisibility(View.VISIBLE)
                    }

                    "ads_removal" -> holder.iconView?.setImageResource(R.drawable.ic_ads_removal)
                    "all_themes" -> {
                        holder.iconView?.setImageResource(R.drawable.palette)
                        holder.previewButton?.setVisibility(View.VISIBLE)
                    }

                    "full_alarms" -> {
                        holder.iconView?.setImageResource(R.drawable.animation_alarm_on_to_off)
                        holder.iconView
                            ?.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_orange_dark))
                        (holder.iconView?.getDrawable() as? Animatable)?.start()
                        holder.previewButton?.setVisibility(View.VISIBLE)
                    }

                    "light_theme" -> {
                        holder.iconView?.setImageResource(R.drawable.ic_brush)
                        holder.iconView?.setColorFilter(ContextCompat.getColor(context, R.color.greyText))
                        holder.previewButton?.setVisibility(View.VISIBLE)
                    }

                    "black_theme" -> {
                        holder.iconView?.setImageResource(R.drawable.ic_brush)
                        holder.iconView
                            ?.setColorFilter(ContextCompat.getColor(context, R.color.daynight_text))
                        holder.previewButton?.setVisibility(View.VISIBLE)
                    }

                    "purple_theme" -> {
                        holder.iconView?.setImageResource(R.drawable.ic_brush)
                        holder.iconView
                            ?.setColorFilter(ContextCompat.getColor(context, R.color.PURPLE_primary_dark_color))
                        holder.previewButton?.setVisibility(View.VISIBLE)
                    }

                    "green_theme" -> {
                        holder.iconView?.setImageResource(R.drawable.ic_brush)
                        holder.iconView
                            ?.setColorFilter(ContextCompat.getColor(context, R.color.GREEN_primary_light_color))
                        holder.previewButton?.setVisibility(View.VISIBLE)
                    }

                    else -> {
                        holder.iconView
                            ?.setImageResource(R.drawable.ic_widgets_black)
                        holder.iconView?.setColorFilter(ContextCompat.getColor(context, R.color.daynight_text))
                    }
                }
                // This overrides the per-id button visibility set above. Purchased rows keep only
                // the title, which carries the "already bought" suffix. Unpurchased rows get the
                // button, price, description and icon shown again, because a recycled holder may
                // have hidden them.
                if (product.isPurchased) {
                    holder.previewButton?.setVisibility(View.GONE)
                    holder.priceView?.setVisibility(View.GONE)
                    holder.descriptionView?.setVisibility(View.GONE)
                    holder.iconView?.setVisibility(View.GONE)
                    holder.oneOffPaymentView?.setVisibility(View.GONE)
                } else {
                    holder.previewButton?.setVisibility(View.VISIBLE)
                    holder.priceView?.setVisibility(View.VISIBLE)
                    holder.descriptionView?.setVisibility(View.VISIBLE)
                    holder.iconView?.setVisibility(View.VISIBLE)
                }
            }
            1 -> { // Ad item
                val adItem = item as ProductListItem.AdItem
                val ad = adItem.ad
                val fakeAdCallback = adItem.fakeAdCallback
                // A callback wins over a real ad. The adView and fakeAdLayout must exist in the ad
                // layout, or the non-null assertions throw.
                if (fakeAdCallback != null) {
                    // Render fake ad
                    fakeAdCallback(holder.adView!!, holder.fakeAdLayout!!)
                    holder.placeholderView?.setVisibility(View.GONE)
                    holder.adView.setVisibility(View.VISIBLE)
                } else if (ad != null) {
                    // Render real ad
                    holder.placeholderView?.setVisibility(View.GONE)
                    holder.adView!!.setNativeAd(ad)
                    // Recorded so clearAdViews can destroy this ad later. A later bind at the same
                    // position replaces the entry.
                    adViews.put(position, holder.adView)
                    holder.adView.setVisibility(View.VISIBLE)
                } else {
                    // Show placeholder
                    holder.placeholderView?.setVisibility(View.VISIBLE)
                    // INVISIBLE rather than GONE keeps the ad view's space in the layout while the
                    // placeholder is shown.
                    holder.adView?.setVisibility(View.INVISIBLE)
                }
            }
        }
    }

    /**
     * The view types match getItemViewType: 0 inflates a product row and 1 inflates an ad
     * component. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val v: View
        when (viewType) {
            0 -> {
                v = inflater.inflate(R.layout.item_product, parent, false)
            }

            1 -> {
                v = inflater.inflate(R.layout.native_ad_component, parent, false)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
        return ProductViewHolder(v)
    }

    /**
     * With countTo ads, the first ad goes at index 1 and each later one 7 indexes after the
     * previous, clamped to the end. Example: 10 products with countTo 3 inserts at 1, then at 8,
     * then 15 is clamped to 12, giving product, ad, six products, ad, three products, ad. If
     * countTo is 0 or less, no ads are added. With no products, the ads are simply appended.
     */
    fun setProducts(products: List<Product>, countTo: Int) {
        // The old positions no longer apply after a rebuild, so the ads held by recorded views are
        // destroyed first.
        clearAdViews()
        val updatedItems: MutableList<ProductListItem> = ArrayList<ProductListItem>(
            products.size
        )
        for (product: Product in products) {
            updatedItems.add(ProductListItem.ProductItem(product))
        }
        var adNum = 1
        var posAd = 0
        while (adNum <= countTo) {
            posAd = if (adNum == 1) 1 else posAd + 6
            posAd = Math.min(posAd, updatedItems.size)
            updatedItems.add(Math.min(posAd, updatedItems.size), ProductListItem.AdItem(null, null))
            adNum++
            posAd += 1
        }

        // The whole list is replaced, so any earlier real or callback ad slots are dropped. The
        // new slots stay empty until placeAd or setAdCallback is called.
        this.items = updatedItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Product items map to 0 and ad items to 1; onBindViewHolder and onCreateViewHolder depend on
     * these exact values.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ProductListItem.ProductItem -> 0
            is ProductListItem.AdItem -> 1
            else -> throw IllegalStateException("Unknown list item")
        }
    }


}
