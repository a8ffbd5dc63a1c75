package com.zenvivik.eventnote.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvivik.eventnote.Constant;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.BaseActivity;
import com.zenvivik.eventnote.dao.NoteAttach;

import java.io.File;
import java.util.List;

/**
 * Pages through the image attachments passed as a JSON list under ATTACH, one image a page,
 * opening on the page given by OFFSET_GALLERY_INDEX.
 */
public class GalleryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vp_gallery)
    ViewPager mVpGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final List<NoteAttach> images = new Gson().fromJson(getIntent().getStringExtra(Constant.ATTACH),
                new TypeToken<List<NoteAttach>>(){}.getType());
        mVpGallery.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                AppCompatImageView imageView = new AppCompatImageView(container.getContext());
                Glide.with(container.getContext())
                        .load(new File(Uri.parse(images.get(position).getUri()).getPath()))
                        .fitCenter()
                        .error(R.drawable.ic_image_broken)
                        .into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mVpGallery.setCurrentItem(getIntent().getIntExtra(Constant.OFFSET_GALLERY_INDEX, 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishActivityAnimRightToLeft(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }
}
