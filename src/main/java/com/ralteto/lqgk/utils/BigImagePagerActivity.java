/*
 * Full-screen picture pager. The static launcher puts the URL list and start position into the
 * intent, and onCreate reads both back. It builds a ViewPager whose pages are ImageViews loaded by
 * Glide and keeps the "n/total" counter in step with the selected page. The pager creates and
 * drops pages as it scrolls, so each page's Glide load is cleared when its view leaves.
 */
package com.ralteto.lqgk.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteto.lqgk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one page each, with "n/total" below. URLs may be http(s) or
 * file:// ones. Tapping a picture closes the screen.
 */
public class BigImagePagerActivity extends Activity {
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";

    /**
     * Opens the pager on the picture at position. The list is copied, so the caller may reuse it.
     */
    public static void startImagePagerActivity(Activity activity, List<String> imgUrls, int position) {
        Intent intent = new Intent(activity, BigImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_pager);
        // The list from the intent backs every page and the counter; the position falls back to 0
        // when the extra is absent.
        final List<String> imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.big_image_pager);
        final TextView tv_index = (TextView) findViewById(R.id.tv_big_image_index);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // the whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BigImagePagerActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(BigImagePagerActivity.this).load(imgUrls.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Clearing first cancels a load still in flight, so it cannot land on a view the
                // pager has already dropped.
                Glide.clear((View) object);
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_index.setText((position + 1) + "/" + imgUrls.size());
            }
        });
        // ViewPager clamps the position into 0..count-1 and fires onPageSelected only when the
        // page changes, so a start position of 0 fires nothing.
        viewPager.setCurrentItem(position);
        // So the counter is set here from the clamped page: with 3 URLs and position 5 the pager
        // opens on index 2 and shows "3/3".
        tv_index.setText((viewPager.getCurrentItem() + 1) + "/" + imgUrls.size());
    }
}
