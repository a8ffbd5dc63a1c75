/*
 * Application subclass that creates the database helper at startup and exposes itself through a
 * static accessor. Other code uses it to reach the DAOs and the default shared preferences.
 * mHelper is set before sApp, so once getApp returns non-null the DAO getters can be used; before
 * onCreate, getApp returns null.
 */
package com.zenvivik.eventnote.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenvivik.eventnote.Constant;
import com.zenvivik.eventnote.dao.EventNoteDao;
import com.zenvivik.eventnote.dao.NoteAttachDao;
import com.zenvivik.eventnote.dao.NoteCategoryDao;
import com.zenvivik.eventnote.helper.DaoHelper;

public class App extends Application {

    private static App sApp;
    private DaoHelper mHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        mHelper = new DaoHelper(this, Constant.DATABASE_NAME);
        sApp = this;
    }

    public EventNoteDao getEventNoteDb() {
        return mHelper.getEventNoteDao();
    }

    public NoteAttachDao getNoteAttachDb() {
        return mHelper.getAttachDao();
    }

    public NoteCategoryDao getNoteCategoryDb() {
        return mHelper.getNoteCategoryDao();
    }

    public static App getApp() {
        return sApp;
    }

    /**
     * defValue must not be null, because it is unboxed for getInt. A non-int value stored under
     * the key makes getInt throw ClassCastException.
     */
    public Integer getInteger(final String key, final Integer defValue) {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(sApp.getApplicationContext());
        return sharedPref.getInt(key, defValue);
    }

    public void putInt (String key, int intPut) {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(sApp.getApplicationContext());
        // apply writes in the background and reports no result, so a failed write goes unnoticed
        // here.
        sharedPref.edit().putInt(key, intPut).apply();
    }
}
