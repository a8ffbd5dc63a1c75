/*
 * Renders sketch attachments, identified by the PNG MIME type. convert loads a thumbnail with
 * Glide into the shared item_attach layout, fitted inside the view, and shows the sketch size from
 * FileUtils in the info text.
 */
package com.zenvivik.eventnote.adapter;

import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.commonadapter.base.ItemViewDelegate;
import com.zenvivik.eventnote.commonadapter.base.ViewHolder;
import com.zenvivik.eventnote.dao.NoteAttach;
import com.zenvivik.eventnote.utils.BitmapHelper;
import com.zenvivik.eventnote.utils.FileUtils;

import java.util.Locale;

import static com.zenvivik.eventnote.Constant.MIME_TYPE_SKETCH;

public class AttachSketchDelegate implements ItemViewDelegate<NoteAttach> {

    /**
     * Log tag naming this delegate.
     */
    public static final String TAG = "AttachSketchDelegate";
    private final int WIDTH = 80;
    private final int HEIGHT = 80;

    /**
     * Expects a non-null item; returns true only for the exact image/png string and false for a
     * null or empty type.
     */
    @Override
    public boolean isForViewType(NoteAttach item, int position) {
        if (TextUtils.isEmpty(item.getMimeType())) {
            return false;
        }
        return item.getMimeType().equals(MIME_TYPE_SKETCH);
    }

    @Override
    public void convert(ViewHolder holder, NoteAttach item, int position) {
        // Missing item, MIME type or uri returns with the row views untouched.
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getMimeType())) {
            return;
        }
        if (TextUtils.isEmpty(item.getUri())) {
            return;
        }
        if (item.getMimeType().equals(MIME_TYPE_SKETCH)) {
            View mImageView = holder.getView(R.id.iv_attach);
            View mAttachInfoTv = holder.getView(R.id.tv_attach_info);
            // Both the thumbnail and the size text are updated only when the image view is an
            // AppCompatImageView.
            if (mImageView != null && mImageView instanceof AppCompatImageView) {
                // Unlike the photo delegate, the URI goes to Glide directly, and fitCenter scales
                // the whole sketch into the view without cropping.
                Uri imageUri = BitmapHelper.getThumbnailUri(mImageView.getContext(), item);
                Glide.with(mImageView.getContext())
                        .load(imageUri)
                        .fitCenter()
                        .crossFade()
                        .error(R.drawable.ic_image_broken)
                        .into((AppCompatImageView) mImageView);
                if (mAttachInfoTv != null) {
                    // The sketch-size format takes the FileUtils.getAttachFileSize value as its
                    // only argument.
                    String fmtStr = mAttachInfoTv.getContext().getResources()
                            .getString(R.string.attach_sketch_size);
                    ((AppCompatTextView) mAttachInfoTv).setText(String.format(Locale.getDefault(),
                            fmtStr, FileUtils.getAttachFileSize(item)));
                }
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_attach;
    }
}
