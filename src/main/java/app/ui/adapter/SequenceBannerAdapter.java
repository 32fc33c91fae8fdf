/*
 * Builds ViewPager pages that each show one image, loaded with Glide from a SequenceFile's path.
 * The image is centred and fitted, and imageFallback is shown if the load fails. instantiateItem
 * adds each page to the pager and destroyItem removes it.
 */
package app.ui.adapter;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import res.DrawableIds;

public class SequenceBannerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private final Context context;
    /**
     * Raw List of SequenceFile objects; instantiateItem casts each element, so any other type
     * fails with a ClassCastException.
     */
    private final List items;
    
    public SequenceBannerAdapter(Context ctx, List files) {
        context = ctx;
        items = files;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return (v == obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object obj) {
        ((ViewPager)container).removeView((View)obj);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        final String path = ((SequenceFile)items.get(pos)).getPath();
        RelativeLayout rlt = new RelativeLayout(context);

        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // AUTOMATIC lets Glide choose the disk-cache strategy to suit the path it loads.
        Glide.with(context).load(path)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .error(DrawableIds.imageFallback)
        .into(img);

        // The layout returned is the one added to the container, which isViewFromObject compares by
        // identity and destroyItem removes.
        rlt.addView(img, new RelativeLayout.LayoutParams(-1,-1));
        ((ViewPager)container).addView(rlt, 0);
        return rlt;
    }
}
