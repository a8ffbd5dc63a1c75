/*
 * Renders JPEG photo attachments. convert resolves a thumbnail URI, picks an animated GIF load or
 * a static cross-fading load based on the URI text, center-crops the result into item_attach, and
 * writes the photo size below it. Three private helpers read screen width, screen height and the
 * attachment height dimension from the context.
 */
package com.zenvivik.eventnote.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.commonadapter.base.ItemViewDelegate;
import com.zenvivik.eventnote.commonadapter.base.ViewHolder;
import com.zenvivik.eventnote.dao.NoteAttach;
import com.zenvivik.eventnote.utils.BitmapHelper;
import com.zenvivik.eventnote.utils.FileUtils;

import java.io.File;
import java.util.Locale;

import static com.zenvivik.eventnote.Constant.MIME_TYPE_IMAGE;

public class AttachPhotoDelegate implements ItemViewDelegate<NoteAttach> {

    /**
     * Expects a non-null item; only the exact image/jpeg string selects this delegate, and an
     * empty type returns false.
     */
    @Override
    public boolean isForViewType(NoteAttach item, int position) {
        if (TextUtils.isEmpty(item.getMimeType())) {
            return false;
        }
        return item.getMimeType().equals(MIME_TYPE_IMAGE);
    }

    @Override
    public void convert(ViewHolder holder, NoteAttach item, int position) {
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getMimeType())) {
            return;
        }
        if (TextUtils.isEmpty(item.getUri())) {
            return;
        }
        if (item.getMimeType().equals(MIME_TYPE_IMAGE)) {
            View mImageView = holder.getView(R.id.iv_attach);
            View mAttachInfoTv = holder.getView(R.id.tv_attach_info);
            if (mImageView != null && mImageView instanceof AppCompatImageView) {
                Context context = mImageView.getContext();
                Uri imageUri = BitmapHelper.getThumbnailUri(mImageView.getContext(), item);
                // A null thumbnail URI returns here, before the size text is set, so neither the
                // image nor the info text is updated.
                if (imageUri == null) {
                    return;
                }
                // This is a substring test on the whole URI, so "a.gif" and also "a.gif.jpeg" take
                // the GIF path.
                if (imageUri.toString().contains(".gif")) {
                    // Loads from a local File built from the URI path, so the URI must carry a
                    // file path. DiskCacheStrategy.SOURCE caches the original GIF bytes rather
                    // than a transformed copy.
                    Glide.with(context)
                            .load(new File(imageUri.getPath()))
                            .asGif()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_image_broken)
                            .into((AppCompatImageView) mImageView);
                } else {
                    // Static images are center-cropped to fill the view and cross-fade in;
                    // failures show the broken-image drawable.
                    Glide.with(context)
                            .load(new File(imageUri.getPath()))
                            .centerCrop()
                            .crossFade()
                            .error(R.drawable.ic_image_broken)
                            .into((AppCompatImageView) mImageView);
                }
                // Runs after either load branch and shows the FileUtils size through the
                // photo-size format string.
                if (mAttachInfoTv != null) {
                    String fmtStr = mAttachInfoTv.getContext().getResources()
                            .getString(R.string.attach_photo_size);
                    ((AppCompatTextView) mAttachInfoTv).setText(String.format(Locale.getDefault(),
                            fmtStr, FileUtils.getAttachFileSize(item)));
                }
            }
        }
    }

    /**
     * Returns the default display's width in pixels as filled in by Display.getSize.
     */
    private int screenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Same lookup as screenWidth, returning the display height in pixels.
     */
    private int screenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Reads the attach_height dimension in pixels, truncated to int by the cast.
     */
    private int attachHeight(Context context) {
        return (int) context.getResources().getDimension(R.dimen.attach_height);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_attach;
    }
}
