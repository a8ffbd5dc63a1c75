/*
 * Hosts a drawing screen built on a SketchView, with toolbar buttons for brush, eraser, undo, redo
 * and clear, and writes the result to a file named by the calling intent. Touching the active tool
 * again opens a popup with a seek bar. The bar's progress goes through setSeekBarProgress, which
 * resizes a preview circle and passes the same pixel size to the SketchView. The view calls
 * onDrawChanged after edits so the undo and redo buttons can be dimmed when there is nothing to
 * undo or redo. Pressing back saves the drawing through saveSketch, while the toolbar home button
 * leaves without saving.
 */
package com.zenvivik.eventnote.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.BaseActivity;
import com.zenvivik.eventnote.listener.OnDrawChangedListener;
import com.zenvivik.eventnote.utils.AlphaUtils;
import com.zenvivik.eventnote.views.SketchView;

import java.io.File;
import java.io.FileOutputStream;

public class SketchActivity extends BaseActivity implements OnDrawChangedListener {

    public static final String TAG = "SketchActivity";
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.sketch_view) SketchView mSketchView;
    @BindView(R.id.iv_sketch_brush) AppCompatImageView mIvSketchBrush;
    @BindView(R.id.iv_sketch_eraser) AppCompatImageView mIvSketchEraser;
    @BindView(R.id.iv_sketch_undo) AppCompatImageView mIvSketchUndo;
    @BindView(R.id.iv_sketch_redo) AppCompatImageView mIvSketchRedo;
    @BindView(R.id.iv_sketch_clear) AppCompatImageView mIvSketchClear;
    /**
     * Preview circles inside the brush and eraser popups; setSeekBarProgress resizes them.
     */
    private AppCompatImageView mIvPopBrush;
    private AppCompatImageView mIvPopEraser;
    /**
     * Popup layouts are inflated once in setupViews and reused on every showPopup call, so their
     * seek bars and previews keep their state between openings.
     */
    private View mPopupLayout;
    private View mPopupEraserLayout;
    /**
     * Last seek bar progress (a percentage) for each tool, restored when its popup reopens.
     */
    private int mBrushSizeProgress;
    private int mEraserProgress;
    /**
     * Intrinsic pixel width of the circle drawable; it acts as the 100% size for both tools and
     * stays 0 if the drawable is missing.
     */
    private int mSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sketch;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translucentNavBar();

        // mSketchView is used right after super.onCreate, so the bound views must already exist at
        // this point.
        mSketchView.setOnDrawChangedListener(this);
        setupViews();
    }

    @Override
    public void onDrawChanged() {
        // Undo is shown at full opacity only while at least one path exists; otherwise it is
        // dimmed to 0.4.
        if (mSketchView.getPaths().size() > 0) {
            AlphaUtils.setAlpha(mIvSketchUndo, 1f);
        } else {
            AlphaUtils.setAlpha(mIvSketchUndo, .4f);
        }

        // Redo is enabled visually only while undone paths are waiting to be restored.
        if (mSketchView.getUndoneCount() > 0) {
            AlphaUtils.setAlpha(mIvSketchRedo, 1f);
        } else {
            AlphaUtils.setAlpha(mIvSketchRedo, .4f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivityAnimRightToLeft(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves first; on success saveSketch sets RESULT_OK with the output Uri before the
        // screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSketch();
            finishActivityAnimRightToLeft(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    // Mode 0 is the brush, mode 1 the eraser
    @OnClick({R.id.iv_sketch_brush, R.id.iv_sketch_eraser, R.id.iv_sketch_undo, R.id.iv_sketch_redo,
            R.id.iv_sketch_clear})
    void onClick(View v) {
        // Brush and eraser have two steps: the first touch switches mode and swaps which icon is
        // dimmed, and a second touch on the active tool opens its size popup.
        switch (v.getId()) {
            case R.id.iv_sketch_brush:
                if (mSketchView.getMode() == 0) {
                    showPopup(v, 0);
                } else {
                    mSketchView.setMode(0);
                    AlphaUtils.setAlpha(mIvSketchEraser, .4f);
                    AlphaUtils.setAlpha(mIvSketchBrush, 1f);
                }
                break;
            case R.id.iv_sketch_eraser:
                if (mSketchView.getMode() == 1) {
                    showPopup(v, 1);
                } else {
                    mSketchView.setMode(1);
                    AlphaUtils.setAlpha(mIvSketchBrush, .4f);
                    AlphaUtils.setAlpha(mIvSketchEraser, 1f);
                }
                break;
            case R.id.iv_sketch_undo:
                mSketchView.undo();
                break;
            case R.id.iv_sketch_redo:
                mSketchView.redo();
                break;
            case R.id.iv_sketch_clear:
                mSketchView.erase();
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void setupViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // A null parent means the popup root gets no layout params from a container; this is
            // what the lint suppression above covers.
            mPopupLayout = layoutInflater.inflate(R.layout.popup_sketch_brush, null);
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                mPopupEraserLayout = layoutInflater.inflate(R.layout.popup_sketch_eraser, null);
            }

            // Both layouts use the id brush_circle for their preview, so each lookup has to be
            // made on its own layout.
            mIvPopBrush = mPopupLayout.findViewById(R.id.brush_circle);
            final Drawable back = ContextCompat.getDrawable(this, R.drawable.circle);
            if (back != null) {
                mSize = back.getIntrinsicWidth();
            }

            mIvPopEraser = mPopupEraserLayout.findViewById(R.id.brush_circle);
            if (back != null) {
                mSize = back.getIntrinsicWidth();
            }

            // mSize and both preview views must be set before these calls, because
            // setSeekBarProgress uses them. Defaults are 7% for the brush and 50% for the eraser,
            // and they also set the initial stroke sizes on the SketchView.
            setSeekBarProgress(7, 0);
            setSeekBarProgress(50, 1);

            // The brush is the starting tool, so only the eraser icon starts dimmed.
            AlphaUtils.setAlpha(mIvSketchEraser, .4f);
        }
    }

    /**
     * eraserOrStroke uses the same codes as the SketchView mode: 0 for brush, 1 for eraser.
     */
    private void showPopup(View anchorView, final int eraserOrStroke) {
        boolean isEraser = eraserOrStroke == 1;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(isEraser ? mPopupEraserLayout : mPopupLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // A non-null background lets a focusable PopupWindow close on an outside touch or on back
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchorView);

        final SeekBar seekBarPopBrush = isEraser ? mPopupEraserLayout.findViewById(R.id.brush_size_seek_bar) : mPopupLayout.findViewById(R.id.brush_size_seek_bar);
        // The listener is set before setProgress so that a restored value that differs from the
        // bar's current one also passes through setSeekBarProgress.
        seekBarPopBrush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setSeekBarProgress(progress, eraserOrStroke);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekBarPopBrush.setProgress(isEraser ? mEraserProgress : mBrushSizeProgress);
    }

    private void setSeekBarProgress(int progress, int eraserOrStroke) {
        // Progress 0 or 1 both become 1%, so the stroke size never drops to zero pixels while
        // mSize is positive.
        int percent = 1;
        if (progress > 1) {
            percent = progress;
        }

        // Worked example with mSize 60: progress 50 gives round(0.6 * 50) = 30 px, and progress 0
        // gives round(0.6) = 1 px.
        int value = Math.round(mSize / 100f * percent);
        // The margin centers the smaller circle in an mSize box: (60 - 30) / 2 = 15 on each side,
        // so the popup keeps the same size as the preview shrinks.
        int margin = (mSize - value) / 2;
        Log.v(TAG, "Stroke size " + value + " (" + percent + "%)");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(value, value);
        layoutParams.setMargins(margin, margin, margin, margin);

        if (eraserOrStroke == 0) {
            mIvPopBrush.setLayoutParams(layoutParams);
            mBrushSizeProgress = progress;
        } else {
            mIvPopEraser.setLayoutParams(layoutParams);
            mEraserProgress = progress;
        }
        // The SketchView gets the same pixel value as the preview, so the on-screen circle matches
        // the real stroke width for the selected tool.
        mSketchView.setSize(value, eraserOrStroke);
    }

    /**
     * Nothing happens when the view returns no bitmap or the intent carries no extras. A missing
     * output Uri, or a file that does not exist after writing, shows an error snackbar. Any
     * exception is only logged, so the caller gets no result in that case.
     */
    public void saveSketch() {
        Bitmap flattenedImage = mSketchView.getBitmap();

        if (flattenedImage != null) {
            if (getIntent().getExtras() != null) {
                try {
                    Uri bitmapUri = getIntent().getExtras().getParcelable(
                            MediaStore.EXTRA_OUTPUT);
                    if (bitmapUri == null) {
                        showSnackBar(mToolbar, getString(R.string.error));
                    } else {
                        // Only the Uri's path is used, so the Uri must point to a local file path.
                        File bitmapFile = new File(bitmapUri.getPath());
                        FileOutputStream fos = new FileOutputStream(bitmapFile);
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        flattenedImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();

                        // The activity finishes here only after the file is confirmed on disk, and
                        // the same Uri is echoed back to the caller.
                        if (bitmapFile.exists()) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    bitmapUri);
                            setResult(RESULT_OK, returnIntent);
                            finishActivityAnimRightToLeft(this);

                        } else {
                            showSnackBar(mToolbar, getString(R.string.error));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error writing sketch image data" + e.getMessage());
                }
            }
        }
    }

}
