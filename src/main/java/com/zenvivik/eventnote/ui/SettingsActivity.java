/*
 * Settings screen: hosts a preference list whose clicks call back into this activity to pick a
 * theme, rate, share, send feedback, open the privacy policy or the store, and to back up, restore
 * or clear a backup. A backup holds the database file plus attachment files. Each storage task
 * asks for the external storage permission, is confirmed in a dialog, then runs on an io thread
 * while a progress overlay shows, with results toasted on the main thread. mSetTheme picks the
 * result code returned on leaving, and mIsBackup blocks key handling while a backup runs.
 */
package com.zenvivik.eventnote.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvivik.eventnote.Constant;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.BaseActivity;
import com.zenvivik.eventnote.base.BasePreferenceFragment;
import com.zenvivik.eventnote.dao.NoteAttach;
import com.zenvivik.eventnote.dialog.BaseDialogFragment;
import com.zenvivik.eventnote.dialog.ThemeColorDialogFragment;
import com.zenvivik.eventnote.helper.AttachHelper;
import com.zenvivik.eventnote.listener.OnPermissionRequestedListener;
import com.zenvivik.eventnote.utils.PermissionsUtils;
import com.zenvivik.eventnote.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsActivity extends BaseActivity {

    /**
     * Log tag for attachment copy failures during backup and restore.
     */
    private static final String TAG = "SettingsActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar_container)
    RelativeLayout mProgressBarContainer;

    /**
     * Set once a theme is chosen in setTheme; leaving by back key or up arrow then returns
     * RESULT_OK instead of RESULT_CANCELED, so the caller can tell the theme changed.
     */
    private boolean mSetTheme = false;
    /**
     * True from the backup confirm click until onCompleted or onError; onKeyDown ignores every key
     * meanwhile.
     */
    private boolean mIsBackup = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        // The settings list goes to the framework manager from getFragmentManager, while the theme
        // dialog uses the support manager.
        getFragmentManager().beginTransaction().replace(R.id.fl_settings_container, SettingsFragment.newInstance()).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addSubscribe calls made in the backup, restore and clear dialogs.
        unsubscribed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super leaves every key unhandled, back included, so the
        // screen cannot be left while the backup copies files.
        if(mIsBackup) {
            return false;
        }

        // Back sets the result from mSetTheme and finishes with the slide animation; super still
        // runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mSetTheme) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finishActivityAnimRightToLeft(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow mirrors the back key: same result code and same exit animation, and
        // the event is consumed.
        if (itemId == android.R.id.home) {
            if(mSetTheme) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finishActivityAnimRightToLeft(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Starts ACTION_VIEW on a market: search URI listing the publisher's apps.
     */
    public void moreApps() {
        Intent moreApps = new Intent(Intent.ACTION_VIEW);
        moreApps.setData(Uri.parse("market://search?q=pub:SamplePublisher"));
        startActivity(moreApps);
    }

    /**
     * Opens the theme picker. Choosing an item applies the theme to the toolbar at once, marks
     * mSetTheme so that leaving returns RESULT_OK, and closes the dialog.
     */
    private void setTheme() {
        FragmentManager fm = getSupportFragmentManager();
        final ThemeColorDialogFragment dialog = new ThemeColorDialogFragment();
        dialog.setOnThemeItemChoose(new BaseDialogFragment.OnThemeItemChoose() {
            @Override
            public void onClick(int position) {
                mSetTheme = true;
                getThemeUtils().setTheme(position, mToolbar, null, null);
                dialog.dismiss();
            }
        });
        dialog.show(fm, ThemeColorDialogFragment.TAG);
    }

    /**
     * Shown after a restore completes. OK ends the process, Cancel only closes the dialog, and
     * touching outside does not dismiss it.
     */
    private void restartDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .titleColorRes(R.color.md_pink_400)
                .content(R.string.dialog_restart_app)
                .positiveText(R.string.dialog_ok)
                .positiveColorRes(R.color.md_pink_400)
                .negativeText(R.string.dialog_cancel)
                .negativeColorRes(R.color.md_blue_grey_800)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Ends the whole process, not only this activity, after the database file
                        // has been replaced on disk.
                        System.exit(0);
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Asks before backing up. On OK it sets mIsBackup, shows the progress overlay and runs
     * backupData, so the overlay and the key block last until the observer finishes.
     */
    private void backupDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .titleColorRes(R.color.md_pink_400)
                .content(R.string.dialog_back_up_data)
                .positiveText(R.string.dialog_ok)
                .positiveColorRes(R.color.md_pink_400)
                .negativeText(R.string.dialog_cancel)
                .negativeColorRes(R.color.md_blue_grey_800)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        mIsBackup = true;
                        mProgressBarContainer.setVisibility(View.VISIBLE);
                        // The emitter sends one Boolean and then completes: onNext toasts the
                        // outcome, then onCompleted clears mIsBackup and hides the overlay.
                        addSubscribe(Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                // backupData runs on an io thread because of subscribeOn;
                                // observeOn delivers all three observer callbacks on the main
                                // thread, so they may touch views.
                                subscriber.onNext(backupData(Constant.EVENT_NOTE_BACKUP_NAME));
                                subscriber.onCompleted();
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                        mIsBackup = false;
                                        mProgressBarContainer.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(SettingsActivity.this, "backup error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        mIsBackup = false;
                                        mProgressBarContainer.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onNext(Boolean success) {
                                        String toastMsg;
                                        // false means some step in backupData returned false, such
                                        // as an unresolved backup directory or a failed copy;
                                        // onCompleted still follows.
                                        if(success) {
                                            toastMsg = "Backup success...";
                                        } else {
                                            toastMsg = "Backup failed...";
                                        }
                                        Toast.makeText(SettingsActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                                    }
                                }));
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Same flow as backupDialog, but runs restoreData and, on completion, offers the restart
     * dialog whether the restore succeeded or failed.
     */
    private void restoreDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .titleColorRes(R.color.md_pink_400)
                .content(R.string.dialog_restore_data)
                .positiveText(R.string.dialog_ok)
                .positiveColorRes(R.color.md_pink_400)
                .negativeText(R.string.dialog_cancel)
                .negativeColorRes(R.color.md_blue_grey_800)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        mProgressBarContainer.setVisibility(View.VISIBLE);
                        addSubscribe(Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                subscriber.onNext(restoreData(Constant.EVENT_NOTE_BACKUP_NAME));
                                subscriber.onCompleted();
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                        mProgressBarContainer.setVisibility(View.GONE);
                                        // Runs after onNext, so the success or failure toast is
                                        // shown before the restart prompt.
                                        restartDialog();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(SettingsActivity.this, "restore error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        mProgressBarContainer.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onNext(Boolean success) {
                                        String toastMsg;
                                        if(success) {
                                            toastMsg = "Restore success...";
                                        } else {
                                            toastMsg = "Restore failed...";
                                        }
                                        Toast.makeText(SettingsActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                                    }
                                }));
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Same flow for clearBackup: the Boolean result is toasted and the overlay hidden, with no
     * flag and no follow-up dialog.
     */
    private void clearBackupDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .titleColorRes(R.color.md_pink_400)
                .content(R.string.dialog_clear_backup)
                .positiveText(R.string.dialog_ok)
                .positiveColorRes(R.color.md_pink_400)
                .negativeText(R.string.dialog_cancel)
                .negativeColorRes(R.color.md_blue_grey_800)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        mProgressBarContainer.setVisibility(View.VISIBLE);
                        addSubscribe(Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                subscriber.onNext(clearBackup(Constant.EVENT_NOTE_BACKUP_NAME));
                                subscriber.onCompleted();
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                        mProgressBarContainer.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(SettingsActivity.this, "Clear backup error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        mProgressBarContainer.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onNext(Boolean success) {
                                        String toastMsg;
                                        if(success) {
                                            toastMsg = "Clear backup success...";
                                        } else {
                                            toastMsg = "Clear backup failed...";
                                        }
                                        Toast.makeText(SettingsActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                                    }
                                }));
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Restores the database first, then the attachments. A failed database copy returns false
     * before any attachment is touched, while a failed attachment step leaves the restored
     * database in place.
     */
    private boolean restoreData(String backupName) {
        File backupDir = StorageUtils.getBackupDir(backupName);
        if(!restoreDB(backupDir)) {
            return false;
        }
        if(!restoreAttachments(backupDir)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only if both the copy into the side file and the final rename succeed.
     */
    private boolean restoreDB(File backupDir) {
        // Same file name that backupDB writes into the backup directory. The backup is copied
        // beside the live database first, so a missing or failed copy leaves the live one alone.
        File dbFile = getDatabasePath(Constant.DATABASE_NAME);
        File restoredFile = new File(dbFile.getPath() + ".restore");
        if(!StorageUtils.copyFile(new File(backupDir, Constant.DATABASE_NAME), restoredFile)) {
            return false;
        }
        // The result of the delete is not checked; only the rename decides the return value.
        if(dbFile.exists()) {
            dbFile.delete();
        }
        return restoredFile.renameTo(dbFile);
    }

    /**
     * Copies every file found under the attachments subfolder of the backup into the live
     * attachment directory. A backup without that subfolder counts as success, since there is
     * nothing to restore.
     */
    private boolean restoreAttachments(File backupDir) {
        File attachmentsDir = StorageUtils.getAttachmentDir(this);
        File attachmentsBackupDir = new File(backupDir, attachmentsDir.getName());
        if(!attachmentsBackupDir.exists()) {
            return true;
        }

        boolean success = true;
        // Restore from the backup
        for(File sourceFile : FileUtils.listFiles(attachmentsBackupDir, FileFilterUtils.trueFileFilter(), TrueFileFilter.INSTANCE)) {
            try {
                // listFiles also walks subfolders, but copyFileToDirectory puts each file directly
                // into attachmentsDir, so nested files end up side by side. true keeps each file's
                // modification time.
                FileUtils.copyFileToDirectory(sourceFile, attachmentsDir, true);
            } catch (IOException e) {
                // One failed file does not stop the loop, but the result becomes false.
                success = false;
                Log.e(TAG, "Error importing the attachment " + sourceFile.getName());
            }
        }
        return success;
    }

    /**
     * Empties the backup directory, then copies in the database and the attachment files. The
     * first step that fails returns false and skips the rest.
     */
    private boolean backupData(String backupName) {
        File backupDir = StorageUtils.getBackupDir(backupName);
        if(backupDir == null) {
            return false;
        }
        // The previous backup is removed before anything is written, so the folder only holds the
        // latest attempt.
        StorageUtils.delete(this, backupDir.getAbsolutePath());
        // Looked up again after the delete; the backup goes on only if this lookup returns a
        // directory that exists.
        backupDir = StorageUtils.getBackupDir(backupName);
        if(backupDir == null) {
            return false;
        }
        if(!backupDir.exists()) {
            return false;
        }

        if(!backupDB(backupDir)) {
            return false;
        }
        if(!backupAttachments(backupDir)) {
            return false;
        }

        return true;
    }

    /**
     * Copies the live database file under the same name that restoreDB later reads from the backup
     * directory.
     */
    private boolean backupDB(File backupDir) {
        return StorageUtils.copyFile(getDatabasePath(Constant.DATABASE_NAME), new File(backupDir, Constant.DATABASE_NAME));
    }

    /**
     * Copies each file referenced by a stored NoteAttach into the backup subfolder named after the
     * attachment directory, which is the folder restoreAttachments reads. With no attachments it
     * returns true.
     */
    private boolean backupAttachments(File backupDir) {
        File attachmentsDir = StorageUtils.getAttachmentDir(this);
        File dstDir = new File(backupDir, attachmentsDir.getName());
        boolean success = true;
        for(NoteAttach attach : AttachHelper.daoQueryAll()) {
            try {
                // Only the path part of the stored URI is used. Any exception here, such as from a
                // null URI string, marks the backup failed, but the loop moves on to the next
                // attachment.
                Uri fileUri = Uri.parse(attach.getUri());
                File sourceFile = new File(fileUri.getPath());
                if(!StorageUtils.copyToBackupDir(dstDir, sourceFile)) {
                    success = false;
                }
            } catch (Exception e) {
                success = false;
                Log.e(TAG, "backupAttachments: " + e.getMessage());
            }
        }
        return success;
    }

    /**
     * Deletes the whole backup directory. Returns false when the directory cannot be resolved,
     * otherwise whatever StorageUtils.delete reports.
     */
    private boolean clearBackup(String backupName) {
        File backupDir = StorageUtils.getBackupDir(backupName);
        if(backupDir == null) {
            return false;
        }
        return StorageUtils.delete(this, backupDir.getAbsolutePath());
    }

    /**
     * Opened with a plain intent and no result expected, unlike the way this screen reports theme
     * changes.
     */
    private void startPrivacyPolicyActivity() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * Preference list shown inside SettingsActivity. As a static nested class it reaches the
     * activity's private methods through mSettingsActivity, which is set in onAttach, and
     * onPreferenceClick routes each click to one of them by preference key.
     */
    public static class SettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
            Preference.OnPreferenceClickListener {

        private static final String SETTINGS_THEME_KEY = "settings_theme_key";
        private static final String SETTINGS_RATE_KEY = "settings_rate_key";
        private static final String SETTINGS_FEEDBACK_KEY = "settings_feedback_key";
        private static final String SETTINGS_SHARE_KEY = "settings_share_key";
        private static final String SETTINGS_BACKUP_KEY = "settings_data_backup";
        private static final String SETTINGS_RESTORE_KEY = "settings_data_restore";
        private static final String SETTINGS_CLEAR_BACKUP_KEY = "settings_clear_backup";
        private static final String KEY_PRIVACY_POLICY = "KEY_PRIVACY_POLICY";
        private static final String SETTINGS_MORE_APPS_KEY = "settings_more_apps";

        /**
         * Null until attached; while it is null, onPreferenceClick does nothing.
         */
        private SettingsActivity mSettingsActivity;

        public static SettingsFragment newInstance() {
            return new SettingsFragment();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Every key looked up below must exist in R.xml.pref_settings: findPreference returns
            // null for an unknown key, and the setter call after it would then throw.
            addPreferencesFromResource(R.xml.pref_settings);
            // Registered here and unregistered in onDestroy; the change callback is empty.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            Preference pref = findPreference(SETTINGS_THEME_KEY);
            pref.setOnPreferenceClickListener(this);
            pref = findPreference(SETTINGS_RATE_KEY);
            pref.setOnPreferenceClickListener(this);
            pref = findPreference(SETTINGS_SHARE_KEY);
            pref.setOnPreferenceClickListener(this);
            pref = findPreference(SETTINGS_FEEDBACK_KEY);
            pref.setOnPreferenceClickListener(this);
            pref = findPreference(SETTINGS_BACKUP_KEY);
            pref.setOnPreferenceClickListener(this);
            pref = findPreference(SETTINGS_RESTORE_KEY);
            pref.setOnPreferenceClickListener(this);
            pref = findPreference(SETTINGS_CLEAR_BACKUP_KEY);
            pref.setOnPreferenceClickListener(this);
            pref = findPreference(KEY_PRIVACY_POLICY);
            pref.setOnPreferenceClickListener(this);
            pref = findPreference(SETTINGS_MORE_APPS_KEY);
            pref.setOnPreferenceClickListener(this);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Only a SettingsActivity host is stored on this path.
            if (activity instanceof SettingsActivity) {
                mSettingsActivity = (SettingsActivity) activity;
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // This overload casts without a check, so the fragment must be hosted by
            // SettingsActivity.
            mSettingsActivity = (SettingsActivity) context;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Also removes the listener registered in onCreate, so the shared preferences stop
            // holding this fragment.
            unsubscribed();
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (mSettingsActivity == null) {
                return false;
            }
            if (preference.getKey().equals(SETTINGS_THEME_KEY)) {
                mSettingsActivity.setTheme();
            } else if (preference.getKey().equals(SETTINGS_RATE_KEY)) {
                // appStoreLink, shareLink and shareFailed are not declared in SettingsActivity, so
                // they come from its base class, as do rateThisApp, shareThisApp and
                // feedBackByEmail.
                mSettingsActivity.rateThisApp(mSettingsActivity.appStoreLink, mSettingsActivity.shareFailed);
            } else if (preference.getKey().equals(SETTINGS_SHARE_KEY)) {
                mSettingsActivity.shareThisApp(mSettingsActivity.appStoreLink, mSettingsActivity.shareLink, mSettingsActivity.shareFailed);
            } else if (preference.getKey().equals(SETTINGS_FEEDBACK_KEY)) {
                mSettingsActivity.feedBackByEmail(mSettingsActivity.shareFailed);
            } else if (preference.getKey().equals(SETTINGS_BACKUP_KEY)) {
                // Each storage action opens its confirm dialog only from onPermissionGranted. The
                // rationale string and the toolbar view are handed to PermissionsUtils along with
                // the permission.
                PermissionsUtils.requestPermission(mSettingsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        R.string.permission_external_storage, mSettingsActivity.mToolbar, new OnPermissionRequestedListener() {
                            @Override
                            public void onPermissionGranted() {
                                mSettingsActivity.backupDialog();
                            }
                        });
            } else if (preference.getKey().equals(SETTINGS_RESTORE_KEY)) {
                PermissionsUtils.requestPermission(mSettingsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        R.string.permission_external_storage, mSettingsActivity.mToolbar, new OnPermissionRequestedListener() {
                            @Override
                            public void onPermissionGranted() {
                                mSettingsActivity.restoreDialog();
                            }
                        });
            } else if (preference.getKey().equals(SETTINGS_CLEAR_BACKUP_KEY)) {
                PermissionsUtils.requestPermission(mSettingsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        R.string.permission_external_storage, mSettingsActivity.mToolbar, new OnPermissionRequestedListener() {
                            @Override
                            public void onPermissionGranted() {
                                mSettingsActivity.clearBackupDialog();
                            }
                        });
            } else if (preference.getKey().equals(KEY_PRIVACY_POLICY)) {
                mSettingsActivity.startPrivacyPolicyActivity();
            } else if (preference.getKey().equals(SETTINGS_MORE_APPS_KEY)) {
                mSettingsActivity.moreApps();
            }
            // Returns false for every key, so the click is not reported as consumed.
            return false;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }
    }
}
