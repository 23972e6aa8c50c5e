/*
 * Supplies a RecyclerView page for each drawable resource id in images, so position n shows
 * images[n]. Each page is a plain ImageView built in code, with no layout file.
 */
package fa

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** The themes pager's pages: one preview image each. */
class ThemesPagerAdapter(private val context: Context, private val images: Array<Int>) :
    RecyclerView.Adapter<ThemesPagerAdapter.PageHolder>() {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(ImageView(context).apply {
            /**
             * Each page fills its parent in both directions.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            /**
             * FIT_CENTER scales the whole preview into the page and keeps its aspect ratio, so
             * nothing is cropped.
             */
            scaleType = ImageView.ScaleType.FIT_CENTER
        })

    override fun onBindViewHolder(holder: PageHolder, position: Int) = holder.image.setImageResource(images[position])

    override fun getItemCount(): Int = images.size
}
