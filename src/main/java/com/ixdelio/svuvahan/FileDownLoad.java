/*
 * Downloads a file over HTTP into a temporary copy under the app's external files folder
 * "SVU/Temp" and installs it. A cut-short download resumes through an HTTP Range request that
 * starts at the bytes already on disk. After the download, the temporary copy is copied to a final
 * path and handed to the package installer, and a version string is kept in
 * "SVU/SVUVahan/log.txt". Calls must follow an order: SetFileName, then SetSDCardTempFilePath,
 * then CreateFile to set the resume offset, then CreateProgressBar before DownLoadApkFile, then
 * SetSDCardFilePath before copy and StartInstalation. The field m_iDownloadedBytes is shared by
 * these steps, serving as both the resume offset and the running byte count.
 */
package com.ixdelio.svuvahan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileDownLoad {

   /**
    * Relative part appended to the base URL passed to DownLoadFile.
    */
   String m_strURLFilePath = "";

   /**
    * Full path of the partial download, built by SetSDCardTempFilePath; the download methods write
    * it, and CreateFile, DeleteFile and copy read it.
    */
   String m_strSDCardTempPath = "";
   /**
    * Final destination of the downloaded file; copy writes it and StartInstalation hands it to the
    * installer.
    */
   String m_strSDCardFilePath = "";
   String m_strFilePath = "";
   String m_strFileName = "";
   int m_ifileSize = 0;
   boolean m_bFileDownLoad = false;
   /**
    * Serves as the Range start and seek offset when a download begins, then grows by each chunk
    * read; CreateFile resets it, otherwise it carries over from the previous download.
    */
   int m_iDownloadedBytes = 0;
   /**
    * Size in bytes of each read from the HTTP stream.
    */
   int MAX_BUFFER = 1024;
   /**
    * Expected total size of the file, used as the denominator of the progress percentage.
    */
   int m_iServerFileSize = 0;
    ProgressDialog progressBar;
    /**
     * Progress as a percentage from 0 to 100, matching the dialog's maximum of 100.
     */
    int m_progressBarStatus = 0;
    Context m_context;
    String strURLAdd = "";
    String strVersion = "";
    String strVersionFile;

    /**
     * The context supplies the storage folders, toasts, the dialog and the install activity; no
     * dialog exists until CreateProgressBar runs.
     */
    FileDownLoad(Context c){
        m_context = c;
        progressBar = null;
        strVersionFile = "version.txt";
    }

    public static void DisplayFileNotFound(String strFilePath, Context context){

        Toast.makeText(context, "File " + getFileName(strFilePath) +" Not found", Toast.LENGTH_LONG).show();

    }
    /**
     * Returns the text after the last '/', so "/a/b/app.apk" gives "app.apk"; with no slash,
     * lastIndexOf gives -1, plus 1 is 0, and the whole string is returned.
     */
    static String getFileName(String filename){
        return filename.substring(filename.lastIndexOf('/')+1);
    }

    public boolean CheckFile(){
        File file = new File(m_strFilePath);
        return file.exists();
    }

    /**
     * Makes sure the SVU folder exists and takes the resume offset from the temporary file's
     * current length.
     */
    public void CreateFile(){

        File folder = new File(m_context.getExternalFilesDir(null) +"/SVU/");

        Log.i("Msg", "CreateFile: " + folder.getAbsolutePath());

        if(!folder.exists())
        {
            folder.mkdirs();
        }

        // a download cut short resumes from its partial copy in SVU/Temp
        File file = new File(m_strSDCardTempPath);

        // Example: a 40960-byte partial copy sets the offset to 40960, so the next request asks
        // for "bytes=40960-".
        if(file.exists()){
            Log.i("Msg", "file exists: " + file.getAbsolutePath());
            long fileSize = file.length();
            // This is the only assignment of m_ifileSize, which GetFileSize reports.
            m_ifileSize = (int) fileSize;
            m_iDownloadedBytes = (int)fileSize;
        }else {
            Log.i("Msg", "file does not exists " + file.getAbsolutePath());
            m_iDownloadedBytes = 0;
        }
    }

    /**
     * Must be called before DownLoadApkFile, which updates this dialog after each chunk it reads.
     */
    public void CreateProgressBar()
    {
        progressBar = new ProgressDialog(m_context);
        progressBar.setCancelable(true);
        progressBar.setMessage("File downloading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(m_progressBarStatus);
        progressBar.setMax(100);
        progressBar.show();
    }


    /**
     * Removing the partial copy makes the next CreateFile start from offset 0.
     */
    public void DeleteFile(){
        File file = new File(m_strSDCardTempPath);
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * Returns true only when the stream has been read to its end and closed; any exception returns
     * false and leaves the partial file in place for a later resume.
     */
    public boolean DownLoadApkFile(String url) {

        try {
            Log.i("Msg", "DownLoadApkFile() http path: " + url);
            // true until the whole file has been read, so a download that fails at any point is not installed
            m_bFileDownLoad = true;

            HttpURLConnection c =
                    (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(20000);
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.setDoOutput(false);
            // Asks for an uncompressed body, so the content length and the byte offsets count the
            // file's own bytes.
            c.setRequestProperty("Accept-Encoding", "identity");
            // Requests only the bytes from the current offset onward; with offset 0 this asks for
            // the whole file.
            c.setRequestProperty("Range", "bytes=" + m_iDownloadedBytes + "-");
            c.connect();

            // the length sent is what follows the range's start; unknown (-1) shows no progress
            m_iServerFileSize = c.getContentLength() < 0 ? 0 : m_iDownloadedBytes + c.getContentLength();

            // Example: resuming at 40960 with 59040 bytes sent gives a total of 100000.
            Log.i("Msg", "Server file Size: " + m_iServerFileSize + ", range: " + m_iDownloadedBytes);

            // Mode "rw" creates the file when absent and keeps existing bytes, so the seek below
            // can continue after them.
            RandomAccessFile f = new RandomAccessFile(m_strSDCardTempPath, "rw");

            if (f.getFD().valid()) {
                Log.i("Msg", "File is open.");
            } else {
                Log.i("Msg", "File is closed.");
            }

            Log.i("Msg", "downloading..." + m_strSDCardTempPath);

            f.seek(m_iDownloadedBytes);

            InputStream is = c.getInputStream();

            Log.i("Msg", ">>connect:" + "bytes=" + MAX_BUFFER + "-");
            byte[] buffer = new byte[MAX_BUFFER];
            int len1 = 0;
            // read returns -1 at the end of the stream, which is the only way out of the loop.
            while (true) {
                len1 = is.read(buffer);
                Log.i("Msg", "read: " + len1);
                if (len1 == -1) break;
                f.write(buffer, 0, len1);
                m_iDownloadedBytes += len1; //Get current number of bytes downloaded

                // long arithmetic keeps the percentage from overflowing on large files
                m_progressBarStatus = m_iServerFileSize > 0 ? (int) ((long) m_iDownloadedBytes * 100 / m_iServerFileSize) : 0;
                // Example: 50000 of 100000 bytes gives 50000*100/100000 = 50.
                progressBar.setProgress(m_progressBarStatus);
                progressBar.show();

            }
            try {
                // Clearing the flag here marks the download complete, so FileDownLoadSuccessfully
                // returns true.
                m_bFileDownLoad = false;
                is.close();
                f.close();
                c.disconnect();
                Log.i("Msg", "File successfully closed " + m_iDownloadedBytes);
            }catch (FileNotFoundException e) {
                Log.i("Msg", "File not found:" + e.getMessage());
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                Log.i("Msg", "IOException:" + e.getMessage());
                e.printStackTrace();
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.i("Msg", "FileDownload: " + e.toString());
            return false;
        }
    }

    /**
     * Resumes like DownLoadApkFile, but fetches the base URL plus m_strURLFilePath, shows no
     * progress and leaves the completion flag unchanged.
     */
    public boolean DownLoadFile(String stUrl){

        try {
            HttpURLConnection c = (HttpURLConnection) new URL(stUrl + m_strURLFilePath).openConnection();
            c.setRequestMethod("GET");
            c.setRequestProperty("Range", "bytes=" + m_iDownloadedBytes + "-"); //Request only the part not yet downloaded

            c.connect();

            // Here the size is the raw length of the ranged reply, which is -1 when the server
            // sends none.
            m_iServerFileSize = c.getContentLength();

            RandomAccessFile f = new RandomAccessFile(m_strSDCardTempPath, "rw");

            f.seek(m_iDownloadedBytes); //Continue after the bytes already downloaded

            InputStream is = c.getInputStream();
            byte[] buffer = new byte[MAX_BUFFER];
            int len1=0;
            while ((len1 = is.read(buffer)) != -1) {
                f.write(buffer, 0, len1);
                m_iDownloadedBytes += len1; //Get current number of bytes downloaded
            }
            try {
                is.close();
                f.close();
                c.disconnect();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.i("Msg", "Error downloading" + e);
            return false;
        }
    }

    /**
     * True whenever the flag is clear, so it is true both after a completed DownLoadApkFile and
     * before any download has started.
     */
    public boolean FileDownLoadSuccessfully(){
        return !m_bFileDownLoad;
    }

    public int GetFileSize(){
        return m_ifileSize;
    }

    // Function reading logfile
    public String ReadVersion() {
        try {
            // Reads the first line of log.txt; a missing folder is created and seeded with "0"
            // first. A read failure returns "Error" plus the message, and an open failure shows a
            // toast and returns "".
            String path = m_context.getExternalFilesDir(null) + "/SVU/SVUVahan/";

            File folder = new File(path);
            if(!folder.exists()){
                folder.mkdirs();
                WriteVersion("0");
            }

            Log.i("Msg", "Reading Version: " + path + "log.txt");

            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + "log.txt"))));
            String line;
            String read = "";

            try {
                line = br.readLine();
                if (line != null) {
                    return line;
                }
                br.close();
                return read + line;
            }catch (Exception ex){
                return "Error" + ex.getMessage();
            }
        }catch (Exception ex){
            Toast.makeText(m_context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return "";
    }

    public void SetFileName(String strfilename){
        m_strFileName = strfilename;
    }

    public void SetSDCardFilePath(String strfilepath){
        // The argument is appended directly to the external files path, so it needs a leading '/',
        // e.g. "/SVU/app.apk".
        m_strSDCardFilePath = m_context.getExternalFilesDir(null) + strfilepath;
    }

    public void SetSDCardTempFilePath(){
        File folder = new File(m_context.getExternalFilesDir(null) + "/SVU/Temp/");

        if(!folder.exists())
        {
            folder.mkdirs();
        }
        // Uses the current m_strFileName, so SetFileName must run first.
        m_strSDCardTempPath = m_context.getExternalFilesDir(null) + "/SVU/Temp/" + m_strFileName;
    }

    public void SetUrlFilePath(String stfilepath){
        m_strURLFilePath = stfilepath;
    }

    public void StartInstalation() {
        Intent intent  = new Intent(Intent.ACTION_VIEW);
        Log.i("Msg", "installing... "   );
        // FileProvider needs a provider declared with authority "<package>.provider" that covers
        // this path, otherwise getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(m_context, m_context.getPackageName() + ".provider", new File(m_strSDCardFilePath))
                ,"application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-Activity context; the read grant lets the installer
        // open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        m_context.startActivity(intent);
    }

    public void StopProgressBar(){
        // Requires a prior CreateProgressBar call, since progressBar is null until then.
        progressBar.dismiss();
    }

    // Function to write version in log file
    public void WriteVersion(String strVersion){

        try{
            // Overwrites log.txt (append is false), so the file holds only the latest version
            // string; errors show a toast.
            String path = m_context.getExternalFilesDir(null) + "/SVU/SVUVahan/";
            Log.i("Msg", "Writing Version: " + path + "log.txt");

            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File versionFile = new File(path + "log.txt");
            if (!versionFile.exists())
                versionFile.createNewFile();

            FileOutputStream foutstr = new FileOutputStream(versionFile, false);
            OutputStreamWriter myoutwriter = new OutputStreamWriter(foutstr);

            myoutwriter.append(strVersion);

            myoutwriter.close();
            foutstr.close();
        }
        catch (Exception ex){
            Toast.makeText(m_context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void copy(){
        try {

            Log.i("Msg", "m_strSDCardTempPath: " + m_strSDCardTempPath);
            Log.i("Msg", "m_strSDCardFilePath: " + m_strSDCardFilePath);
            String destFolderPath = m_strSDCardFilePath;
            // Keeps everything up to and including the last '/', e.g. "/x/SVU/app.apk" gives
            // "/x/SVU/"; this value is only logged.
            destFolderPath = destFolderPath.substring(0, destFolderPath.lastIndexOf('/')+1);
            Log.i("Msg", "file2: " + destFolderPath);

            File tempFile = new File(m_strSDCardTempPath);
            Log.i("Msg", "file: " + m_strSDCardTempPath + " => " + tempFile.exists() + " size: " + tempFile.length());

            File apkFile = new File(m_strSDCardFilePath);

            Log.i("Msg", "file1: " + m_strSDCardFilePath + " => " + apkFile.exists() + " size: " + apkFile.length());
            // The destination's parent folder is created if needed, because FileOutputStream
            // cannot create missing folders.
            File destFolder = new File(m_strSDCardFilePath.substring(0, m_strSDCardFilePath.lastIndexOf('/')+1));
            Log.i("Msg", "file2: " + destFolder.exists());
            if(!destFolder.exists()){
                destFolder.mkdirs();
            }
            // copyFile only logs its errors, so the version below is written even if the copy
            // failed.
            copyFile(tempFile, apkFile);
            // the new version is recorded once its APK is in place
            WriteVersion(strVersion);
        }
        catch (Exception ex){
            Log.i("Msg", "Copy error: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Copies in 512-byte chunks and replaces any existing content of dst; errors are logged and
     * not returned.
     */
    public void copyFile(File src, File dst) {

        try {

            Log.i("Msg", "Copying From: " + Files.size(Paths.get(src.getAbsolutePath())) + " => size: " + src.length() + ", " +
                    "To: " + dst.length());

            FileInputStream inStream = new FileInputStream(src);
            FileOutputStream outStream = new FileOutputStream(dst);

            byte[] buffer = new byte[512];

            int length;
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
            try {
                inStream.close();
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        catch (Exception ex){
            Log.i("Msg", "copyFile Error: " + ex.getMessage());
        }

    }
}
