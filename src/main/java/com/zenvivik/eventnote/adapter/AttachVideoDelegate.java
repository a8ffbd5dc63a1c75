/*
 * Renders MP4 video attachments. convert loads a thumbnail from a local file into the
 * item_attach_video layout, center-cropped with a cross-fade, and shows the video size in the info
 * text.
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

import java.io.File;
import java.util.Locale;

import static com.zenvivik.eventnote.Constant.MIME_TYPE_VIDEO;

public class AttachVideoDelegate implements ItemViewDelegate<NoteAttach> {

    /**
     * Log tag naming this delegate.
     */
    private static final String TAG = "AttachVideoDelegate";

    /**
     * Expects a non-null item; only the exact video/mp4 string matches, and an empty type returns
     * false.
     */
    @Override
    public boolean isForViewType(NoteAttach item, int position) {
        if (TextUtils.isEmpty(item.getMimeType())) {
            return false;
        }
        return item.getMimeType().equals(MIME_TYPE_VIDEO);
    }

    @Override
    public void convert(ViewHolder holder, NoteAttach item, int position) {
        // Returns without touching the views when the item, its type or its uri is missing.
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getMimeType())) {
            return;
        }
        if (TextUtils.isEmpty(item.getUri())) {
            return;
        }
        if (item.getMimeType().equals(MIME_TYPE_VIDEO)) {
            View mImageView = holder.getView(R.id.iv_attach);
            View mAttachInfoTv = holder.getView(R.id.tv_attach_info);
            if (mImageView != null && mImageView instanceof AppCompatImageView) {
                // The thumbnail URI is turned into a File from its path, so it must be non-null
                // and path-based for the load to proceed.
                Uri imageUri = BitmapHelper.getThumbnailUri(mImageView.getContext(), item);
                Glide.with(mImageView.getContext())
                        .load(new File(imageUri.getPath()))
                        .centerCrop()
                        .crossFade()
                        .error(R.drawable.ic_image_broken)
                        .into((AppCompatImageView) mImageView);
                if (mAttachInfoTv != null) {
                    // The video-size format string gets the FileUtils size value as its single
                    // argument.
                    String fmtStr = mAttachInfoTv.getContext().getResources()
                            .getString(R.string.attach_video_size);
                    ((AppCompatTextView) mAttachInfoTv).setText(String.format(Locale.getDefault(),
                            fmtStr, FileUtils.getAttachFileSize(item)));
                }
            }
        }
    }

    /**
     * The only attachment delegate here that uses its own layout instead of item_attach.
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_attach_video;
    }
}
