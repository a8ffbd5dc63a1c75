/*
 * Dialog fragment that times an audio recording and reports its outcome to a RecordCallback. The
 * first tap on the start view starts the AudioLineView, calls recordStart and posts a one-second
 * tick on the time text view that shows elapsed time as mm:ss. Tapping the start view again
 * cancels without saving, and the complete view ends the recording, saving only when more than one
 * tick has passed. Both taps dismiss the dialog, and onDismiss then passes mSaveFile to
 * recordFinish. The tick itself calls recordFinish(true) when RECORD_MAX is reached. reset clears
 * all of this and runs each time the view is created.
 */
package com.zenvivik.eventnote.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.views.AudioLineView;

import java.util.Locale;

/**
 * 录音对话框
 *
 */
public class AudioRecordDialog extends DialogFragment {
    /**
     * Timing values such as RECORD_MAX are in seconds; mRunnable adds one to mTimeSeconds per
     * second.
     */
    public static final String TAG = "AudioRecordDialog";
    @BindView(R.id.tv_time)
    AppCompatTextView     mTvRecordTime;
    @BindView(R.id.audio_line)
    AudioLineView         mAudioLineView;
    @BindView(R.id.iv_start)
    AppCompatImageView    mAudioStart;
    private long          mTimeSeconds;
    /**
     * Result handed to recordFinish from onDismiss; it stays false unless complete is tapped after
     * the count passes one.
     */
    private boolean       mSaveFile;
    private RecordCallback mAudioRecordCb;
    /**
     * 录音最大持续时间（s）
     */
    private static final long RECORD_MAX = 180L;

    public static AudioRecordDialog getInstance() {
        return new AudioRecordDialog();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_audio_recording, container);
        ButterKnife.bind(this, view);

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // An outside tap no longer closes the dialog, but any other dismissal still runs onDismiss
        // with the current mSaveFile.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife has bound the views, so every view-state branch in reset applies
        // and each new view starts at zero.
        reset();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The timer is removed and the result reported only when a callback was set, and not
        // again when the time limit has already reported it.
        if (mAudioRecordCb != null && mTimeSeconds < RECORD_MAX) {
            mTvRecordTime.removeCallbacks(mRunnable);
            mAudioRecordCb.recordFinish(mSaveFile);
        }

    }

    @OnClick({R.id.iv_complete, R.id.iv_start})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_complete:
                // Ticks are counted, not elapsed time, so 0 or 1 gives false and 2 gives true;
                // saving needs at least two ticks, about two seconds.
                mSaveFile = mTimeSeconds > 1;
                if (mRunnable != null) {
                    mTvRecordTime.removeCallbacks(mRunnable);
                }
                dismiss();
                break;
            case R.id.iv_start:
                // When the line view reports that it is already running, this tap cancels: nothing
                // is saved and the dialog closes. Otherwise timing begins.
                if (mAudioLineView.start()) {
                    mSaveFile = false;
                    if (mRunnable != null) {
                        mTvRecordTime.removeCallbacks(mRunnable);
                    }
                    dismiss();
                } else {
                    mAudioLineView.setStart(true);
                    if (mAudioRecordCb != null) {
                        mAudioRecordCb.recordStart();
                    }
                    // The first tick fires after 1000 ms, so the display first changes to 00:01.
                    mTvRecordTime.postDelayed(mRunnable, 1000);
                    // The start view now shows the cancel image, because a second tap on it
                    // cancels.
                    mAudioStart.setBackgroundResource(R.drawable.ic_record_audio_cancel);
                }
                break;
            default:

                break;
        }
    }

    /**
     * 重置录音信息
     */
    public void reset() {
        // Each view step checks for null, so reset can be called before the views are bound or
        // after they are cleared.
        mSaveFile = false;
        mTimeSeconds = 0;
        if (mTvRecordTime != null) {
            mTvRecordTime.setText(R.string.audio_record_time);
            if (mRunnable != null) {
                mTvRecordTime.removeCallbacks(mRunnable);
            }
        }
        if (mAudioStart != null) {
            mAudioStart.setBackgroundResource(R.drawable.ic_record_audio_start);
        }
        if (mAudioLineView != null) {
            mAudioLineView.setStart(false);
        }

    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mTimeSeconds += 1L;
            // Once unbinding has cleared the text view, the tick ends here without reposting, and
            // the timer stops.
            if (mTvRecordTime == null) {
                return;
            }
            // On tick 180 the text still reads 02:59. The result is reported as saved, and because
            // mTimeSeconds is no longer below RECORD_MAX, onDismiss will not report it again.
            if (mTimeSeconds >= RECORD_MAX) {
                mTvRecordTime.removeCallbacks(mRunnable);
                mAudioRecordCb.recordFinish(true);
            } else {
                // Minutes and seconds are zero-padded, so 125 seconds shows as 02:05.
                mTvRecordTime.setText(String.format(Locale.getDefault(), "%02d:%02d",
                        mTimeSeconds / 60, mTimeSeconds % 60));
                mTvRecordTime.postDelayed(mRunnable, 1000);
            }
        }
    };

    /**
     * @param audioRecordCb
     *            set listener
     */
    public void setAudioRecordCb(RecordCallback audioRecordCb) {
        this.mAudioRecordCb = audioRecordCb;
    }

    /**
     * recordStart fires when timing begins; recordFinish receives whether the recording should be
     * kept.
     */
    public interface RecordCallback {
        void recordStart();

        void recordFinish(boolean save);
    }
}
