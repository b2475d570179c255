/*
 * Runs one query off the UI thread and hands back its ResultSet, with a progress dialog shown
 * between onPreExecute and onPostExecute. The caller passes the dialog message in strings[0] and
 * the SQL in strings[1]. The connection comes from ConSQL.ConClass.
 */
package com.ixdelio.svuvahan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

class DbResultSetTask extends AsyncTask<String, Integer, ResultSet> {
    ProgressDialog progress;
    Context context;

    /**
     * Constructor
     *
     * @param context - Context, eg: getActivity() or this
     */
    public DbResultSetTask(Context context) {
        Log.i("Msg", "ResultSet initialized.");
        this.context = context;
        this.progress = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progress.show();
        Log.i("Msg", "Called ResultSet onPreExecute()");
    }

    @Override
    protected ResultSet doInBackground(String... strings) {
        ResultSet result = null;
        // Dialog views must be touched on the main thread, hence the post from this worker thread.
        new Handler(Looper.getMainLooper()).post(() -> this.progress.setMessage(strings[0]));
        try {
            Connection conn = ConSQL.ConClass();
            Statement stmt = conn.createStatement();
            // Nothing here closes the statement or connection, so the returned ResultSet is still
            // open when the caller reads it.
            result = stmt.executeQuery(strings[1]);
        } catch (Exception e) {
            // This covers SQL errors and a null connection from ConClass, which throws at
            // createStatement; in both cases the result stays null.
            Log.i("Msg", e.getMessage());
        }
        // Logs the full SQL text of strings[1] on every run, including failed ones.
        Log.i("Msg", "ResultSet doInBackground(), " + strings[0] + ", " + strings[1]);
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        super.onProgressUpdate(integers);
        this.progress.setProgress(integers[0]);
        Log.i("Msg", "Called onProgressUpdate()");
    }

    @Override
    protected void onPostExecute(ResultSet result) {
        super.onPostExecute(result);
        // Runs on the main thread with the same result the caller receives; the ResultSet is not
        // touched here.
        this.progress.dismiss();
        Log.d("Msg", "ResultSet fetched.");
    }
}
