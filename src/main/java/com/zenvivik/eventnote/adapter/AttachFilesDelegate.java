/*
 * Renders generic file attachments, those whose MIME type is the literal file wildcard, in the
 * attachment list. convert shows a Glide-loaded thumbnail in item_attach and an info line with the
 * attachment's size, so the list can show files beside media.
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

import static com.zenvivik.eventnote.Constant.MIME_TYPE_FILES;

public class AttachFilesDelegate implements ItemViewDelegate<NoteAttach> {
    /**
     * Expects a non-null item; an empty MIME type returns false, and only an exact match with the
     * file wildcard string selects this delegate.
     */
    @Override
    public boolean isForViewType(NoteAttach item, int position) {
        if (TextUtils.isEmpty(item.getMimeType())) {
            return false;
        }
        return item.getMimeType().equals(MIME_TYPE_FILES);
    }

    @Override
    public void convert(ViewHolder holder, NoteAttach item, int position) {
        // The guards return silently when the item, its type or its uri is missing, so no view is
        // changed.
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getMimeType())) {
            return;
        }
        if (TextUtils.isEmpty(item.getUri())) {
            return;
        }
        if (item.getMimeType().equals(MIME_TYPE_FILES)) {
            View mImageView = holder.getView(R.id.iv_attach);
            View mAttachInfoTv = holder.getView(R.id.tv_attach_info);
            // The size text is filled only when the image view exists and is an
            // AppCompatImageView; the text view is then cast without checking.
            if (mImageView != null && mImageView instanceof AppCompatImageView) {
                // Glide fits the BitmapHelper thumbnail inside the view and falls back to the
                // broken-image drawable on failure.
                Uri imageUri = BitmapHelper.getThumbnailUri(mImageView.getContext(), item);
                Glide.with(mImageView.getContext())
                        .load(imageUri)
                        .fitCenter()
                        .crossFade()
                        .error(R.drawable.ic_image_broken)
                        .into((AppCompatImageView) mImageView);
                if (mAttachInfoTv != null) {
                    // The format resource receives the value from FileUtils.getAttachFileSize as
                    // its single argument.
                    String fmtStr = mAttachInfoTv.getContext().getResources()
                            .getString(R.string.attach_file_size);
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
