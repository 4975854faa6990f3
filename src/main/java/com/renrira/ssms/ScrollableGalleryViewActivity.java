/*
 * Shows an album's images in a ViewPager, one ImageView per page, with Glide loading each image
 * when its page is created. The "album" extra must be present and hold an Album, since it is cast
 * and read without a check.
 */
package com.renrira.ssms;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.model.Album;
import com.renrira.ssms.model.AlbumImage;

import java.util.List;

/**
 * An album's images, one page each, opening at the image of the extra "index".
 */
public class ScrollableGalleryViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<AlbumImage> images = ((Album) getIntent().getSerializableExtra("album")).getImages();
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so a page matches its
                // key by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ScrollableGalleryViewActivity.this);
                Glide.with(ScrollableGalleryViewActivity.this).load(images.get(position).getImage())
                        .placeholder(R.drawable.placeholder_image).fitCenter().into(imageView);
                // ViewPager creates pages near the current one on demand, and destroyItem removes
                // them as they fall out of range.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This must follow setAdapter, since ViewPager ignores the item while it has no adapter.
        // An index past the end is clamped: 7 with 5 images opens page 4.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
