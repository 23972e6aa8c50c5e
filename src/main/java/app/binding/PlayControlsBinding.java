/*
 * Binds the play controls inside the main screen: a pager of radios, the arrows beside it and the
 * artist line. bind takes a view already inflated, so there is no root field and no inflate.
 * Lookups run in field order, and the first missing id throws a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cylerex.rsradio.R;

/**
 * Holds the views of the layout_play_controls include of activity_main: the radio pager with its
 * previous and next arrows and the marquee artist line. All four views are required.
 */
public final class PlayControlsBinding {

    /**
     * An androidx ViewPager, not the ViewPager2 the themes screen uses, so it takes a PagerAdapter
     * rather than a RecyclerView adapter.
     */
    public final ViewPager vpRadios;

    public final TextView tvArtist;

    public final ImageView ivNext;

    public final ImageView ivPrevious;

    private PlayControlsBinding(ViewPager vpRadios, TextView tvArtist, ImageView ivNext, ImageView ivPrevious) {
        this.vpRadios = vpRadios;
        this.tvArtist = tvArtist;
        this.ivNext = ivNext;
        this.ivPrevious = ivPrevious;
    }

    @NonNull public static PlayControlsBinding bind(@NonNull View root) {
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.vp_radios;
            ViewPager vpRadios = (ViewPager) ViewBindings.findChildViewById(root, id);
            if (vpRadios == null) break missingView;

            id = R.id.tv_artist;
            TextView tvArtist = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvArtist == null) break missingView;

            // These arrow ids are optional in ActivityThemesBinding but required here.
            id = R.id.iv_next;
            ImageView ivNext = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivNext == null) break missingView;

            id = R.id.iv_previous;
            ImageView ivPrevious = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPrevious == null) break missingView;

            return new PlayControlsBinding(vpRadios, tvArtist, ivNext, ivPrevious);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
