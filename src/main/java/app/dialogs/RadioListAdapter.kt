/*
 * Builds a sectioned list of radio stations for a RecyclerView: favourites, own radios,
 * recommended and all radios, each after a header row, then optional propose and add rows. Each
 * row is a ThemedItem whose integer type selects the layout and holder in onCreateViewHolder. The
 * add and remove methods change items in place and compute row positions from the sizes of
 * favouriteRadios and ownRadios, so those lists and the header rows must stay in step. The filter
 * can replace visibleItems with a subset of the all-radios rows, and the item count, view types
 * and binding read only visibleItems.
 */
package app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.cylerex.rsradio.R
import com.cylerex.skradio.MyApplication

import ads.AppUtils

import app.radio.RadioStation

/**
 * Implements Filterable, so a search box can narrow the list through getFilter.
 */
class RadioListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, Filterable {

    private val context: Context
    private val onRadioClickListener: View.OnClickListener
    private val proposeListener: View.OnClickListener?
    private val addListener: View.OnClickListener?
    private val iconClickListener: View.OnClickListener?
    private val longClickListener: View.OnLongClickListener?
    private val filter = RadioFilter()

    /**
     * Every row in build order; the index math in the add and remove methods expects the
     * favourites header at 0 when that section exists, with the own-radios section right after the
     * favourites block.
     */
    private val items: MutableList<ThemedItem>
    /**
     * Stations of the own and favourites sections, in the same order as their rows, used to turn a
     * station index into a row index; both are filled only when readOnly is false.
     */
    private val ownRadios = mutableListOf<RadioStation>()
    private val favouriteRadios = mutableListOf<RadioStation>()
    /**
     * Rows currently shown: the same list object as items until a filter publishes a different
     * list.
     */
    private var visibleItems: List<ThemedItem>

    /**
     * Read-only variant: no propose, add, icon or long-click listeners, and createItems gets
     * readOnly true, so only the all-radios section is built.
     */
    constructor(all: List<RadioStation>, onRadioClickListener: View.OnClickListener, ctx: Context) {
        this.context = ctx;
        this.onRadioClickListener = onRadioClickListener
        this.proposeListener = null
        this.addListener = null
        this.iconClickListener = null
        this.longClickListener = null
        this.items = createItems(all, true)
        visibleItems = items
    }

    constructor(ctx: Context,
                all: List<RadioStation>,
                onRadioClickListener: View.OnClickListener,
                proposeListener: View.OnClickListener?,
                addListener: View.OnClickListener?,
                iconClickListener: View.OnClickListener?,
                longClickListener: View.OnLongClickListener?,
                readOnly: Boolean) {
        this.context = ctx;
        this.onRadioClickListener = onRadioClickListener
        this.proposeListener = proposeListener
        this.addListener = addListener
        this.iconClickListener = iconClickListener
        this.longClickListener = longClickListener
        this.items = createItems(all, readOnly)
        visibleItems = items
    }

    // View types: 1 radio, 2 own radio, 3 radio of the full list, 4 propose radio, 5 add radio,
    // 6 all radios header, 7 favourites header, 8 recommended header, 9 own radios header.
    private fun createItems(all: List<RadioStation>, readOnly: Boolean): MutableList<ThemedItem> {
        // Sections are appended in a fixed order, and an empty section gets no header; for
        // example, with readOnly false, a favourite A and a plain B give types 7, A as 1, 6, A as
        // 3, B as 3, then 4 and 5.
        val items = mutableListOf<ThemedItem>()
        val recommendedRadios = mutableListOf<RadioStation>()

        if (!readOnly) {
            // A station can fall into several sections here and appears again in the all-radios
            // section.
            for (rs in all) {
                if (rs.isFavourite) {
                    favouriteRadios.add(rs);
                }
                if (rs.isOwn) {
                    ownRadios.add(rs)
                }
                if (rs.isRecommended) {
                    recommendedRadios.add(rs)
                }
            }
        }

        val res = context.resources

        if (favouriteRadios.isNotEmpty()) {
            // Sorting before the rows are built keeps favouriteRadios in row order, which
            // addFavourite and removeFavourite rely on.
            favouriteRadios.sortWith(RadioStation.companion.favouriteOrderComparator)
            val header = context.getString(R.string.favourite_radios)
            val headerIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_heart, context.theme)
            items.add(ThemedItem(7, header, headerIcon))
            items.addAll(favouriteRadios.map { rs -> ThemedItem(1, rs) })
        }

        if (ownRadios.isNotEmpty()) {
            val header = context.getString(R.string.own_radios)
            val headerIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_user, context.theme)
            items.add(ThemedItem(9, header, headerIcon))
            // Own radios are not sorted, so their rows follow the order of the input list.
            items.addAll(ownRadios.map { rs -> ThemedItem(2, rs) })
        }

        if (recommendedRadios.isNotEmpty()) {
            recommendedRadios.sortWith(RadioStation.companion.recommendedPositionComparator)
            val header = context.getString(R.string.recommended_radios)
            val headerIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_users, context.theme)
            items.add(ThemedItem(8, header, headerIcon))
            items.addAll(recommendedRadios.map { rs -> ThemedItem(1, rs) })
        }

        if (all.isNotEmpty()) {
            val header = context.getString(R.string.all_radios)
            val headerIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_reorder, context.theme)
            items.add(ThemedItem(6, header, headerIcon))
            // All-radios rows use type 3, the only type the filter matches.
            items.addAll(all.map { rs -> ThemedItem(3, rs) })
        }

        if (!readOnly) {
            val proposeRadioHeader = context.getString(R.string.propose_radio)
            val proposeIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_email_o, context.theme)
            items.add(ThemedItem(4, proposeRadioHeader, proposeIcon))

            val addRadioHeader = context.getString(R.string.add_radio)
            val addIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_add, context.theme)
            items.add(ThemedItem(5, addRadioHeader, addIcon))
        }

        return items
    }

    /**
     * Appends a favourite at the end of its section: with none yet, the header goes to 0 and the
     * row to 1; otherwise the row goes to 1 + size, so with 2 favourites in rows 1 and 2 the new
     * one lands at 3. The favourite sort order is not reapplied.
     */
    fun addFavourite(ctx: Context, radio: RadioStation) {
        if (favouriteRadios.size == 0) {
            items.add(0, ThemedItem(7,
                    ctx.getString(R.string.favourite_radios),
                    ResourcesCompat.getDrawable(ctx.resources, R.drawable.ic_heart, ctx.theme)))
            items.add(1, ThemedItem(1, radio))
        } else {
            items.add(1 + favouriteRadios.size, ThemedItem(1, radio))
        }
        favouriteRadios.add(radio)
    }

    /**
     * The own section starts at 0 without favourites, otherwise after the favourites header and
     * rows; 2 favourites give offset 3, so the header goes to 3 and the first own row to 4, and
     * with one own radio the next goes to 3 + 1 + 1 = 5.
     */
    fun addOwnRadio(ctx: Context, radio: RadioStation) {
        val offset = if (favouriteRadios.size == 0) 0 else 1 + favouriteRadios.size
        if (ownRadios.size == 0) {
            items.add(offset, ThemedItem(9,
                    ctx.getString(R.string.own_radios),
                    ResourcesCompat.getDrawable(ctx.resources, R.drawable.ic_user, ctx.theme)))
            items.add(offset + 1, ThemedItem(2, radio))
        } else {
            items.add(offset + ownRadios.size + 1, ThemedItem(2, radio))
        }
        ownRadios.add(radio)
    }

    /**
     * Finds the station with AppUtils.indexOfRadio and removes its row at 1 + index; for the last
     * favourite the header goes too, with row 1 removed before row 0 so both indices stay valid. A
     * station not found (-1) changes nothing, and a null argument throws.
     */
    fun removeFavourite(rs: RadioStation?) {
        val index = AppUtils.indexOfRadio(favouriteRadios, rs!!)
        if (index > -1) {
            if (favouriteRadios.size == 1) {
                items.removeAt(1);
                items.removeAt(0);
            } else {
                items.removeAt(1 + index)
            }

            favouriteRadios.removeAt(index)
        }
    }

    fun removeOwnRadio(rs: RadioStation?) {
        // The offset is taken before the removeFavourite call below, since that call can shrink
        // the favourites block that precedes this section.
        val offset = if (favouriteRadios.size == 0) 0 else 1 + favouriteRadios.size
        val index = AppUtils.indexOfRadio(ownRadios, rs!!)
        if (index > -1) {
            if (ownRadios.size == 1) {
                items.removeAt(offset + 1)
                items.removeAt(offset)
            } else {
                items.removeAt(offset + 1 + index)
            }

            ownRadios.removeAt(index)
            // An own radio that is also a favourite loses its favourites row as well; its
            // own-radio rows are already gone, so the favourites indices are still correct.
            removeFavourite(rs)
        }
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    public override fun getFilter(): Filter {
        return filter
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the ThemedItem type, so the numbering in createItems decides which
        // layout onCreateViewHolder inflates.
        return visibleItems[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = visibleItems[position]

        // Station holders store the radio and tag their title (and icon, if any) with themselves,
        // so the shared click listeners can get back to the holder from the clicked view.
        if (holder is RadioViewHolder) {
            val radio = item.payload as RadioStation
            holder.radio = radio
            holder.titleView.text = radio.name
            holder.titleView.tag = holder
            holder.getIconView()?.tag = holder

            if (radio.isFavourite) {
                holder.titleView.setOnLongClickListener(this.longClickListener)
            } else {
                // A recycled holder may still carry a favourite's listener.
                holder.titleView.setOnLongClickListener(null)
            }
        } else if (holder is TitleViewHolder) {
            // Header and action rows carry their text as the payload and show the item's icon.
            val title = item.payload.toString()
            holder.titleView.text = title
            holder.iconView.setImageDrawable(item.icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        when (viewType) {
            // Types 1 and 3 share the plain row layout, and the whole row takes the radio click.
            3, 1 -> {
                (inflater.inflate(R.layout.list_item, parent, false) as View).apply {
                    setOnClickListener(this@RadioListAdapter.onRadioClickListener)
                    return PlainRadioViewHolder(this)
                }
            }

            // Own radios take the radio click on the name only; the icon gets its own listener or
            // is hidden when none was given.
            2 -> {
                (inflater.inflate(R.layout.list_item_own, parent, false) as View).apply {
                    findViewById<View>(R.id.tv_radio_name).setOnClickListener(this@RadioListAdapter.onRadioClickListener)

                    if (iconClickListener != null) {
                        findViewById<View>(R.id.iv_item_icon)
                                .setOnClickListener(this@RadioListAdapter.iconClickListener)
                    } else {
                        findViewById<View>(R.id.iv_item_icon).visibility = View.GONE
                    }

                    return IconRadioViewHolder(this)
                }
            }

            // The propose row is clickable only when a propose listener was passed.
            4 -> {
                val titleView = inflater.inflate(R.layout.list_title_item, parent, false)
                if (proposeListener != null) {
                    titleView.setOnClickListener(proposeListener)
                }
                return TitleViewHolder(titleView)
            }

            // The add row is clickable only when an add listener was passed.
            5 -> {
                val titleView = inflater.inflate(R.layout.list_title_item, parent, false)
                if (addListener != null) {
                    titleView.setOnClickListener(addListener)
                }
                return TitleViewHolder(titleView)
            }

            else -> {
                // Section headers (types 6 to 9) get no click listener.
                return TitleViewHolder(inflater.inflate(R.layout.list_title_item, parent, false))
            }
        }
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread.
     */
    private inner class RadioFilter() : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val query = AppUtils.normalizeName(AppUtils.toSimpleHost(constraint.toString()))
            val results = FilterResults()
            // An empty query publishes items itself, so visibleItems again follows later add and
            // remove calls.
            if (query.isEmpty()) {
                results.values = items
                results.count = items.size
                return results
            }

            val filteredItems = ArrayList<ThemedItem>(items.size)
            for (tmpItem in items) {
                // Only all-radios rows can match, so search results hold no headers and no
                // favourite, own or recommended copies; the match uses ThemedItem.text, which the
                // !! requires to be set for these rows.
                if (3 == tmpItem.type) {
                    val known = tmpItem.text!!
                    if (AppUtils.containsFuzzy(known, query, 0)) {
                        filteredItems.add(tmpItem);
                    }
                }
            }

            // Action rows are appended after the matches depending on whether their listeners
            // exist, while createItems adds them depending on readOnly.
            if (proposeListener != null) {
                val app = MyApplication.context
                val proposeRadioHeader = app.getString(R.string.propose_radio)
                val proposeIcon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_email_o, context.theme)
                filteredItems.add(ThemedItem(4, proposeRadioHeader, proposeIcon))
            }

            if (addListener != null) {
                val app = MyApplication.context
                val addRadioHeader = app.getString(R.string.add_radio)
                val addIcon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_add, context.theme)
                filteredItems.add(ThemedItem(5, addRadioHeader, addIcon))
            }

            results.values = filteredItems
            results.count = filteredItems.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // The whole visible list is replaced, so every row is rebound.
            visibleItems = results.values as ArrayList<ThemedItem>
            notifyDataSetChanged()
        }
    }

    /**
     * Base for station rows: titleView is the tv_radio_name view, and getIconView returns null
     * unless a subclass has an icon.
     */
    abstract class RadioViewHolder : RecyclerView.ViewHolder {
        val titleView: TextView
        var radio: RadioStation? = null

        constructor(v: View) : super(v) {
            this.titleView = v.findViewById(R.id.tv_radio_name)
        }

        open fun getIconView(): ImageView? {
            return null;
        }
    }

    class PlainRadioViewHolder : RadioViewHolder {
        constructor(v: View) : super(v) {
        }
    }

    /**
     * Holder for own-radio rows, whose layout also has the iv_item_icon view.
     */
    class IconRadioViewHolder : RadioViewHolder {
        private val iconView: ImageView

        constructor(v: View) : super(v) {
            this.iconView = v.findViewById(R.id.iv_item_icon)
        }

        override fun getIconView(): ImageView? {
            return iconView;
        }
    }

    /**
     * Used for every header and action row; the layout must contain tv_item_title and
     * iv_item_icon.
     */
    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_item_title)
        val iconView: ImageView = itemView.findViewById(R.id.iv_item_icon)
    }
}
