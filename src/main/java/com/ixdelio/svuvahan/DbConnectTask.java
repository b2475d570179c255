/*
 * Opens a database connection off the UI thread by calling ConSQL.ConClass, with a progress dialog
 * on screen from onPreExecute until onPostExecute. strings[0] is the text shown in the dialog. The
 * task result is the Connection, or null when ConClass returns null or throws.
 */
package com.ixdelio.svuvahan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.sql.Connection;

class DbConnectTask extends AsyncTask<String, Integer, Connection> {
    ProgressDialog progress;
    Context context;

    /**
     * Constructor
     *
     * @param context - Context, eg: getActivity() or this
     */
    public DbConnectTask(Context context) {
        Log.i("Msg", "ConSQL initialized.");
        this.context = context;
        // Built from the caller's context, so the task must be created with a context that can
        // host a dialog, such as an activity.
        this.progress = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progress.show();
        Log.i("Msg", "Called onPreExecute()");
    }

    @Override
    protected Connection doInBackground(String... strings) {
        Connection result = null;
        // doInBackground runs on a worker thread, so the dialog text is set by posting to the main
        // looper. strings must hold at least one element or this line throws.
        new Handler(Looper.getMainLooper()).post(() -> this.progress.setMessage(strings[0]));
        try {
            result = ConSQL.ConClass();
            Log.i("Msg", "doInBackground() " + strings[0] + (result == null ? " => not connection" : " => connected"));
        } catch (Exception f) {
            // An exception is logged and leaves result null instead of failing the task.
            Log.i("Msg", "Error: " + f.getMessage());
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        super.onProgressUpdate(integers);
        this.progress.setProgress(integers[0]);
        Log.i("Msg", "Called onProgressUpdate()");
    }

    @Override
    protected void onPostExecute(Connection result) {
        super.onPostExecute(result);
        // Dismissing closes the dialog for good; the task shows no dialog again after this.
        this.progress.hide();
        this.progress.dismiss();
        Log.d("Msg", "onPostExecute() Connection established.");
    }
}
