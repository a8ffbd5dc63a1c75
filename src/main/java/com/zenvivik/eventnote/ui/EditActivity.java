/*
 * Edits one note, made of a title, body text and a list of attachments (files, photos, sketches,
 * videos and audio recordings), all shown in one RecyclerView whose header view holds the two text
 * fields. The note and its attachments arrive as JSON strings in intent extras, which initial()
 * parses. When the user leaves with home or back, setResult() returns the trimmed title, the
 * content and the attachment list as JSON. Photos, videos, sketches and files come back through
 * startActivityForResult and onActivityResult, with mAttachmentUri carrying the target file across
 * that round trip and across instance-state saves. Audio is recorded here with MediaRecorder,
 * driven by AudioRecordDialog callbacks. mAttachList is shared by reference with the adapter, so
 * additions and removals are followed by a notify call.
 */
package com.zenvivik.eventnote.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvivik.eventnote.Constant;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.adapter.EditNoteAdapter;
import com.zenvivik.eventnote.base.BaseActivity;
import com.zenvivik.eventnote.commonadapter.MultiItemTypeAdapter;
import com.zenvivik.eventnote.commonadapter.wrapper.HeaderAndFooterWrapper;
import com.zenvivik.eventnote.dao.EventNote;
import com.zenvivik.eventnote.dao.NoteAttach;
import com.zenvivik.eventnote.helper.AttachHelper;
import com.zenvivik.eventnote.listener.OnPermissionRequestedListener;
import com.zenvivik.eventnote.utils.IntentCheckUtils;
import com.zenvivik.eventnote.utils.PermissionsUtils;
import com.zenvivik.eventnote.utils.StorageUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A EventNote Edit Activity.</br>
 */
public class EditActivity extends BaseActivity
{
    // constant
    private static final String TAG = "EditActivity";
    /**
     * Request codes that tell onActivityResult which launched activity a result belongs to; only
     * results with RESULT_OK are acted on.
     */
    private static final int REQUEST_CODE_SKETCH = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    private static final int REQUEST_CODE_TAKE_VIDEO = 3;
    private static final int REQUEST_CODE_FILES = 4;
    private static final int REQUEST_CODE_RECORD = 5;

    // view
    @BindView(R.id.rv_edit_note_content)
    RecyclerView mRvEditNote;
    @BindView(R.id.toolbar)
    Toolbar      mToolbar;
    /**
     * Both fields live inside the RecyclerView header, so initHeaderAndFooter looks them up
     * instead of binding them. They stay null until setupViews has run, and initial(),
     * onSaveInstanceState and setResult() all depend on that having happened.
     */
    private AppCompatEditText mTvTitle;
    private AppCompatEditText mTvContent;
    private EditNoteAdapter   mEditNoteAdapter;

    // var
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Target of the pending photo, video or sketch. It is set just before the other activity is
     * launched and read back in onActivityResult, so it must survive recreation;
     * onSaveInstanceState stores it under EXTRA_OUTPUT.
     */
    private Uri                    mAttachmentUri     = null;
    /**
     * The same list instance is handed to EditNoteAdapter, so it is changed in place and never
     * reassigned. Because of the header, the attachment at index i sits at adapter position i + 1.
     */
    private List<NoteAttach>       mAttachList        = new ArrayList<>();
    /**
     * Non-null only between startPlaying and either completion or stopPlaying; playback() uses
     * this to decide whether a tap starts or stops audio.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Created in startRecording and released and nulled in stopRecording or when starting fails,
     * so a non-null value means a recording may be running.
     */
    private MediaRecorder mRecorder = null;
    /**
     * Wall-clock milliseconds from Calendar, taken just before prepare(); stopRecording subtracts
     * it to get mRecordingLength.
     */
    private long mRecordingStart;
    private long mRecordingLength;
    /**
     * Absolute path of the current recording's output file. It is cleared when starting fails, so
     * recordFinish adds nothing for a failed recording.
     */
    private String recordName;
    /**
     * Created lazily on the first record click and kept for later clicks; its callback is replaced
     * each time.
     */
    private AudioRecordDialog mRecordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Recreated, e.g. while a camera app was in front: initial() reads back what
            // onSaveInstanceState stored, and the camera's result goes to the saved file.
            getIntent().putExtra(Constant.NOTE_EXTRAS, savedInstanceState.getString(Constant.NOTE_EXTRAS));
            getIntent().putExtra(Constant.ATTACH, savedInstanceState.getString(Constant.ATTACH));
            mAttachmentUri = savedInstanceState.getParcelable(MediaStore.EXTRA_OUTPUT);
        }
        // Must run after the intent extras are patched above, because setupViews ends by calling
        // initial(), which reads them.
        setupViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only title and content are copied into a fresh EventNote, under the same keys initial()
        // reads, so a restored activity repopulates through the normal launch path.
        EventNote note = new EventNote();
        note.setTitle(mTvTitle.getText().toString());
        note.setContent(mTvContent.getText().toString());
        outState.putString(Constant.NOTE_EXTRAS, new Gson().toJson(note));
        outState.putString(Constant.ATTACH, new Gson().toJson(mAttachList));
        outState.putParcelable(MediaStore.EXTRA_OUTPUT, mAttachmentUri);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A null view is passed because no row icon needs resetting at teardown; this only
        // releases any player still held.
        stopPlaying(null);
    }

    private void setupViews()
    {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mRvEditNote.setLayoutManager(new LinearLayoutManager(this));
        mRvEditNote.setHasFixedSize(true);
        // The header is wrapped around the adapter before the wrapper is set on the RecyclerView,
        // so the title and content fields occupy position 0.
        mEditNoteAdapter = new EditNoteAdapter(this, mAttachList);
        initHeaderAndFooter();
        // Taps are dispatched by attachment MIME type: files and videos go to an external viewer,
        // images and sketches open GalleryActivity, and audio toggles in-place playback.
        mEditNoteAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Positions count the header as 0, so the attachment index is one less; for
                // example position 3 maps to mAttachList.get(2). A tap on the header gives -1 and
                // is ignored, as is an index past the end.
                int itemIndex = position - 1;
                if (itemIndex < 0 || itemIndex >= mAttachList.size())
                {
                    return;
                }
                NoteAttach attach = mAttachList.get(itemIndex);
                Uri attachUri = Uri.parse(attach.getUri());
                if (Constant.MIME_TYPE_FILES.equals(attach.getMimeType()))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(attachUri, StorageUtils.getMimeType(EditActivity.this, attachUri));
                    // Both grant flags are added so the receiving viewer can open a URI this app
                    // holds access to.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (IntentCheckUtils.isAvailable(EditActivity.this, intent, null))
                    {
                        startActivity(intent);
                    }
                    else
                    {
                        showSnackBar(mToolbar, getString(R.string.feature_not_available_on_this_device));
                    }

                }
                else if (Constant.MIME_TYPE_IMAGE.equals(attach.getMimeType()) || Constant.MIME_TYPE_SKETCH.equals(attach.getMimeType()))
                {
                    Intent intent = new Intent(EditActivity.this, GalleryActivity.class);
                    // The gallery receives only image and sketch attachments, so the start offset
                    // is the tapped item's index in that filtered list. For example, with [file,
                    // image A, sketch B], tapping B (position 3) gives the list [A, B] and an
                    // offset of 1.
                    List<NoteAttach> imageAttaches = new ArrayList<>();
                    for (int i = 0; i < mAttachList.size(); i++)
                    {
                        NoteAttach imageAttach = mAttachList.get(i);
                        if (imageAttach.getMimeType().equals(Constant.MIME_TYPE_IMAGE) || imageAttach.getMimeType().equals(Constant.MIME_TYPE_SKETCH))
                        {
                            imageAttaches.add(imageAttach);
                        }
                    }
                    intent.putExtra(Constant.ATTACH, new Gson().toJson(imageAttaches));
                    intent.putExtra(Constant.OFFSET_GALLERY_INDEX, imageAttaches.indexOf(attach));
                    startActivityAnimLeftToRight(intent);
                }
                else if (Constant.MIME_TYPE_VIDEO.equals(attach.getMimeType()))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(attach.getUri()), "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (IntentCheckUtils.isAvailable(EditActivity.this, intent, null))
                    {
                        startActivity(intent);
                    }
                    else
                    {
                        showSnackBar(mToolbar, getString(R.string.feature_not_available_on_this_device));
                    }
                }
                else if (Constant.MIME_TYPE_AUDIO.equals(attach.getMimeType()))
                {
                    // The row's itemView is passed so the play/stop icon on that row can be
                    // switched.
                    playback(holder.itemView, Uri.parse(attach.getUri()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Uses the same minus-one offset. The index is checked only when deletion is
                // confirmed, so a long press on the header still shows the dialog but removes
                // nothing.
                deleteCurAttachDialog(position - 1);
                return true;
            }
        });
        // The wrapper, not the bare adapter, is attached, which is what makes the header position
        // and the minus-one offsets above hold.
        mRvEditNote.setAdapter(mHeaderAndFooterWrapper);
        // Runs last because it writes into mTvTitle and mTvContent, which initHeaderAndFooter has
        // just looked up.
        initial();
    }

    @SuppressLint("InflateParams")
    private void initHeaderAndFooter()
    {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mEditNoteAdapter);
        // Inflated against the RecyclerView for layout params but not attached to it (false); the
        // wrapper adds it as a header view.
        LinearLayoutCompat headerRootView = (LinearLayoutCompat) LayoutInflater.
                from(this).inflate(R.layout.item_header_root_view, mRvEditNote, false);
        if (headerRootView != null)
        {
            mTvTitle = headerRootView.findViewById(R.id.tv_item_header_title);
            mTvContent = headerRootView.findViewById(R.id.tv_item_header_content);
            mHeaderAndFooterWrapper.addHeaderView(headerRootView);
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_edit;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // The result has to be set before finishing for the caller to receive it.
            setResult();
            finishActivityAnimRightToLeft(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initial()
    {
        // With no extras, for example when a new note is created, the fields and list are left
        // empty.
        if (getIntent().getExtras() != null)
        {
            String noteExtra = getIntent().getStringExtra(Constant.NOTE_EXTRAS);
            if (!TextUtils.isEmpty(noteExtra))
            {
                EventNote note = new Gson().fromJson(noteExtra, EventNote.class);
                if (note != null)
                {
                    mTvTitle.setText(note.getTitle());
                    mTvContent.setText(note.getContent());
                }
            }
            String attach = getIntent().getStringExtra(Constant.ATTACH);
            if (!TextUtils.isEmpty(attach))
            {
                // The TypeToken keeps the generic element type; without it Gson would not produce
                // NoteAttach elements.
                List<NoteAttach> attaches = new Gson().fromJson(attach, new TypeToken<List<NoteAttach>>(){}.getType());
                mAttachList.addAll(attaches);
                // The inner adapter is notified here, while the add and delete paths below notify
                // the wrapper.
                mEditNoteAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("InlinedApi")
    @OnClick({R.id.tv_edit_file, R.id.tv_edit_photo, R.id.tv_edit_sketch, R.id.tv_edit_video, R.id.tv_edit_record})
    void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_edit_file:
                // Lets the user pick several files of any type. The result can come back as
                // ClipData with many items or as a single data URI, and
                // onActivityResultManageReceivedFiles handles both.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, REQUEST_CODE_FILES);
                break;

            case R.id.tv_edit_photo:
                // takePhoto only runs from the granted callback, so the camera intent is never
                // built without the CAMERA permission.
                PermissionsUtils.requestPermission(this, Manifest.permission.CAMERA, R.string.permission_take_photo_video, mToolbar,
                        new OnPermissionRequestedListener()
                        {
                            @Override
                            public void onPermissionGranted()
                            {
                                takePhoto();
                            }
                        });
                break;

            case R.id.tv_edit_sketch:
                // Sketching happens in an in-app activity, so no permission is requested.
                takeSketch();
                break;

            case R.id.tv_edit_video:
                PermissionsUtils.requestPermission(this, Manifest.permission.CAMERA, R.string.permission_take_photo_video, mToolbar,
                        new OnPermissionRequestedListener()
                        {
                            @Override
                            public void onPermissionGranted()
                            {
                                takeVideo();
                            }
                        });
                break;

            case R.id.tv_edit_record:
                PermissionsUtils.requestPermission(this, Manifest.permission.RECORD_AUDIO, R.string.permission_audio_recording, mToolbar,
                        new OnPermissionRequestedListener()
                        {
                            @Override
                            public void onPermissionGranted()
                            {
                                if (mRecordDialog == null)
                                {
                                    mRecordDialog = AudioRecordDialog.getInstance();
                                }
                                // The callback is set on every click, so the dialog always reports
                                // to this activity instance even when the dialog object is reused.
                                mRecordDialog.setAudioRecordCb(new AudioRecordDialog.RecordCallback()
                                {
                                    @Override
                                    public void recordFinish(boolean success)
                                    {
                                        // Called before the success check so the recorder is
                                        // released on cancel too; it also fills in
                                        // mRecordingLength, which is read below.
                                        stopRecording();
                                        if (success)
                                        {
                                            // recordName is null when startRecording could not
                                            // create a file or start the recorder, so nothing is
                                            // added then.
                                            if (!TextUtils.isEmpty(recordName))
                                            {
                                                NoteAttach attach = new NoteAttach();
                                                attach.setId(null);
                                                attach.setUri(Uri.fromFile(new File(recordName)).toString());
                                                attach.setMimeType(Constant.MIME_TYPE_AUDIO);
                                                attach.setName(recordName);
                                                // The length is in milliseconds: start at 1000 and
                                                // stop at 4500 give 3500.
                                                attach.setLength(mRecordingLength);
                                                mAttachList.add(attach);
                                                // The last attachment sits at adapter position size
                                                // because of the header; for example, with 3
                                                // attachments the rows are 1 to 3 and the scroll
                                                // goes to 3.
                                                mRvEditNote.smoothScrollToPosition(mAttachList.size());
                                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void recordStart()
                                    {
                                        startRecording();
                                    }
                                });
                                // The isAdded check stops a second tap from showing the fragment
                                // twice; reset() is called only after show().
                                if (!mRecordDialog.isAdded())
                                {
                                    mRecordDialog.show(getSupportFragmentManager(), AudioRecordDialog.TAG);
                                    mRecordDialog.reset();
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is handled exactly like the home button: the result is set and the activity
            // finishes with the exit animation. Returning true stops the default back handling.
            setResult();
            finishActivityAnimRightToLeft(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CODE_TAKE_PHOTO:
                    // Photo and video rely on the URI stored before launch, because the camera
                    // writes to the EXTRA_OUTPUT location it was given.
                    NoteAttach photoAttach = StorageUtils.createAttachmentFromUri(this, Constant.MIME_TYPE_IMAGE, mAttachmentUri);
                    mAttachList.add(photoAttach);
                    mRvEditNote.smoothScrollToPosition(mAttachList.size());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    Log.i(TAG, "onActivityResult: REQUEST_CODE_TAKE_PHOTO mAttachmentUri = " + mAttachmentUri);
                    break;

                case REQUEST_CODE_TAKE_VIDEO:
                    NoteAttach videoAttach = StorageUtils.createAttachmentFromUri(this, Constant.MIME_TYPE_VIDEO, mAttachmentUri);
                    mAttachList.add(videoAttach);
                    mRvEditNote.smoothScrollToPosition(mAttachList.size());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    Log.i(TAG, "onActivityResult: REQUEST_CODE_TAKE_VIDEO mAttachmentUri = " + mAttachmentUri);
                    break;

                case REQUEST_CODE_SKETCH:
                    // Sketches instead read the URI back from the returned intent, replacing the
                    // one set in takeSketch.
                    mAttachmentUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    NoteAttach attach = StorageUtils.createAttachmentFromUri(this, Constant.MIME_TYPE_SKETCH, mAttachmentUri);
                    mAttachList.add(attach);
                    mRvEditNote.smoothScrollToPosition(mAttachList.size());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    Log.i(TAG, "onActivityResult: REQUEST_CODE_SKETCH mAttachmentUri = " + mAttachmentUri);
                    break;

                case REQUEST_CODE_FILES:
                    // Files may be several and are turned into attachments asynchronously, so they
                    // are handed to a separate method.
                    onActivityResultManageReceivedFiles(data, this);
                    break;
                case REQUEST_CODE_RECORD:
                    NoteAttach audioAttach = StorageUtils.createAttachmentFromUri(this, Constant.MIME_TYPE_AUDIO, mAttachmentUri);
                    mAttachList.add(audioAttach);
                    mRvEditNote.smoothScrollToPosition(mAttachList.size());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    Log.i(TAG, "onActivityResult: REQUEST_CODE_RECORD mAttachmentUri = " + mAttachmentUri);
                    break;
            }
        }
    }

    private void setResult()
    {
        // A note counts as empty when both texts are blank after trimming and there are no
        // attachments; then RESULT_CANCELED is returned. For example, a title of "  ", empty
        // content and zero attachments is cancelled, while a single attachment alone gives
        // RESULT_OK.
        if (TextUtils.isEmpty(mTvTitle.getText().toString().trim())
                && TextUtils.isEmpty(mTvContent.getText().toString().trim())
                && mAttachList.size() == 0)
        {
            setResult(RESULT_CANCELED);
        }
        else
        {
            Intent intent = new Intent();
            // Title and content go back as two separate trimmed strings rather than as EventNote
            // JSON, unlike onSaveInstanceState.
            intent.putExtra(Constant.NOTE_EXTRAS_TITLE, mTvTitle.getText().toString().trim());
            intent.putExtra(Constant.NOTE_EXTRAS_CONTENT, mTvContent.getText().toString().trim());
            intent.putExtra(Constant.ATTACH, new Gson().toJson(mAttachList));
            setResult(RESULT_OK, intent);
        }
    }

    private void deleteCurAttachDialog(final int position)
    {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .titleColorRes(R.color.md_pink_400)
                .content(R.string.dialog_delete_cur_attachment_content)
                .positiveText(R.string.dialog_delete)
                .positiveColorRes(R.color.md_pink_400)
                .negativeText(R.string.dialog_cancel)
                .negativeColorRes(R.color.md_blue_grey_800)
                .onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        // The index is checked again when deletion is confirmed; it rejects the
                        // header's -1 and any index past the current end.
                        if (position >= 0 && position < mAttachList.size())
                        {
                            NoteAttach attach = mAttachList.get(position);
                            // Only attachments with an id are passed to AttachHelper.daoDelete;
                            // ones added in this session exist only in the list.
                            if (attach.getId() != null)
                            {
                                AttachHelper.daoDelete(attach);
                            }
                            mAttachList.remove(position);
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    // Recording Start/Stop
    private void startRecording()
    {
        // Each recording gets a new output file. If none can be created, an error is shown and the
        // recorder state is left untouched.
        File newAttachmentFile = StorageUtils.createNewAttachmentFile(this, Constant.MIME_TYPE_AUDIO_EXT);
        if (newAttachmentFile == null)
        {
            showSnackBar(mToolbar, getString(R.string.error));
            return;
        }

        //initial the recorder
        if (mRecorder == null)
        {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // AAC at 96 kbps and 44.1 kHz in an MPEG-4 container.
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setAudioSamplingRate(44100);
        }
        recordName = newAttachmentFile.getAbsolutePath();
        mRecorder.setOutputFile(recordName);
        // Zeroed first so that a failed start leaves no length from an earlier recording.
        mRecordingStart = 0;
        mRecordingLength = 0;
        try
        {
            // The start time is taken before prepare(), so the measured length includes
            // preparation time.
            mRecordingStart = Calendar.getInstance().getTimeInMillis();
            mRecorder.prepare();
            mRecorder.start();
        }
        catch (IOException | IllegalStateException e)
        {
            Log.e(TAG, "prepare() failed", e);
            showSnackBar(mToolbar, getString(R.string.error));
            // On failure the recorder is released and recordName cleared; a later stopRecording
            // then does nothing, and recordFinish adds no attachment.
            mRecorder.release();
            mRecorder = null;
            recordName = null;
        }
    }

    private void stopRecording()
    {
        if (mRecorder != null)
        {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
            // The length is measured with the wall clock between the two Calendar reads, not
            // queried from the recorder.
            mRecordingLength = Calendar.getInstance().getTimeInMillis() - mRecordingStart;
        }
    }

    // Play/Stop record
    private void playback(View recordView, Uri recordFile)
    {
        // While any audio is playing, a tap on any audio row stops it and resets the tapped row's
        // icon, instead of starting the tapped file.
        if (mPlayer != null && mPlayer.isPlaying())
        {
            stopPlaying(recordView);
        }
        else
        {
            startPlaying(recordView, recordFile);
        }
    }

    private void startPlaying(final View recordView, Uri audioPath)
    {
        if (mPlayer == null)
        {
            mPlayer = new MediaPlayer();
        }

        try
        {
            // prepare() is synchronous, so the file is opened before start() on the calling
            // thread.
            mPlayer.setDataSource(this, audioPath);
            mPlayer.prepare();
            mPlayer.start();
            // The listener is registered after start(); on completion it frees the player and
            // resets the row's icon.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // mPlayer is released and cleared when playback completes, so the next playback
                    // call starts a new player instead of stopping.
                    mp.release();
                    mPlayer = null;
                    if (recordView != null)
                    {
                        AppCompatImageView ivAttach = recordView.findViewById(R.id.iv_attach);
                        ivAttach.setImageResource(R.drawable.ic_play);
                    }
                }
            });
        }
        catch (IOException e)
        {
            Log.e(TAG, "prepare() failed", e);
            showSnackBar(mToolbar, getString(R.string.error));
            stopPlaying(null);
        }

        // Switches the tapped row's icon to stop to show that playback is running.
        if (recordView != null)
        {
            AppCompatImageView ivAttach = recordView.findViewById(R.id.iv_attach);
            ivAttach.setImageResource(R.drawable.ic_stop);
        }
    }

    private void stopPlaying(View recordView)
    {
        if (mPlayer != null)
        {
            mPlayer.release();
            mPlayer = null;
        }
        // The icon is reset only when a row view is given; onDestroy passes null.
        if (recordView != null)
        {
            AppCompatImageView ivAttach = recordView.findViewById(R.id.iv_attach);
            ivAttach.setImageResource(R.drawable.ic_play);
        }
    }

    // add attachment
    private void takeSketch()
    {
        File newAttachmentFile = StorageUtils.createNewAttachmentFile(this, Constant.MIME_TYPE_SKETCH_EXT);
        if (newAttachmentFile == null)
        {
            showSnackBar(mToolbar, getString(R.string.error));
            return;
        }
        mAttachmentUri = Uri.fromFile(newAttachmentFile);
        Intent intent = new Intent(this, SketchActivity.class);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mAttachmentUri);
        startActivityAnimLeftToRight(intent, REQUEST_CODE_SKETCH);
    }

    private void takePhoto()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Availability is checked before any file is created, so no attachment file is made when
        // no camera app or camera feature exists.
        if (!IntentCheckUtils.isAvailable(this, intent, new String[]{PackageManager.FEATURE_CAMERA}))
        {
            showSnackBar(mToolbar, getString(R.string.feature_not_available_on_this_device));
            return;
        }
        File newAttachmentFile = StorageUtils.createNewAttachmentFile(this, Constant.MIME_TYPE_IMAGE_EXT);
        if (newAttachmentFile == null)
        {
            showSnackBar(mToolbar, getString(R.string.error));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            mAttachmentUri =
                    FileProvider.getUriForFile(this, StorageUtils.FILE_PROVIDER_AUTHORITY, newAttachmentFile);
        }
        else
        {
            mAttachmentUri = Uri.fromFile(newAttachmentFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mAttachmentUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    private void takeVideo()
    {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (!IntentCheckUtils.isAvailable(this, intent, new String[]{PackageManager.FEATURE_CAMERA}))
        {
            showSnackBar(mToolbar, getString(R.string.feature_not_available_on_this_device));
            return;
        }
        File newAttachmentFile = StorageUtils.createNewAttachmentFile(this, Constant.MIME_TYPE_VIDEO_EXT);
        if (newAttachmentFile == null)
        {
            showSnackBar(mToolbar, getString(R.string.error));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            mAttachmentUri = FileProvider.getUriForFile(this, StorageUtils.FILE_PROVIDER_AUTHORITY, newAttachmentFile);
        }
        else
        {
            mAttachmentUri = Uri.fromFile(newAttachmentFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mAttachmentUri);
        // 10485760 bytes is 10 × 1024 × 1024.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10485760); // 10 MB
        startActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void onActivityResultManageReceivedFiles(final Intent data, final Context context)
    {
        final List<Uri> uris = new ArrayList<>();
        // With several files picked, the URIs arrive in ClipData; otherwise, or below API 17, the
        // single URI comes from getData().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && data.getClipData() != null)
        {
            for (int i = 0; i < data.getClipData().getItemCount(); i++)
            {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        }
        else
        {
            uris.add(data.getData());
        }

        // Attachments are built on an io thread and delivered on the main thread, where
        // mAttachList and the adapter are changed.
        addSubscribe(Observable.create(new Observable.OnSubscribe<NoteAttach>()
        {
            @Override
            public void call(Subscriber<? super NoteAttach> subscriber)
            {
                for (Uri uri : uris)
                {
                    subscriber.onNext(StorageUtils.createAttachmentFromUri(context, Constant.MIME_TYPE_FILES, uri));
                }
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NoteAttach>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // An error ends the stream; attachments already delivered stay in the
                        // list.
                        Toast.makeText(context, " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NoteAttach noteAttach)
                    {
                        // Each attachment is added and shown as soon as it arrives, rather than
                        // after the whole batch.
                        mAttachList.add(noteAttach);
                        mRvEditNote.smoothScrollToPosition(mAttachList.size());
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }
                }));
    }
}
