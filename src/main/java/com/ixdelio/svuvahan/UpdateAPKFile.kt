/*
 * Downloads the installation package in the background through MainActivity's shared FileDownLoad:
 * a progress bar shows first, the download runs off the main thread, then the bar stops and, when
 * m_bFileDownLoad is false, the file is copied, the temporary file deleted and installation
 * started.
 */
package com.ixdelio.svuvahan

import android.content.Context
import android.os.AsyncTask
import android.util.Log

@Suppress("DEPRECATION")
class UpdateAPKFile: AsyncTask<String,String, Void>(){
    var strUrlAddress: String?=""
    @Deprecated("Deprecated in Java")
    override fun onPreExecute() {
        MainActivity.objDownload.CreateProgressBar()
    }
    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg str: String): Void? {
        try {
            strUrlAddress = str[0]
            MainActivity.objDownload.DownLoadApkFile(strUrlAddress)
            Log.i("Msg",">>DownLoadApkFile..."+strUrlAddress)
        } catch (ex: java.lang.Exception) {
            Log.i("Msg","Update error! "+ex.message)
        }
        return null
    }
    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: Void?) {
        MainActivity.objDownload.StopProgressBar()
        if (!MainActivity.objDownload.m_bFileDownLoad) {
            MainActivity.objDownload.copy()
            MainActivity.objDownload.DeleteFile()
            MainActivity.objDownload.StartInstalation()
        }
    }

    fun setContext(applicationContext: Context?) {
        // The context is not used.
    }

}
