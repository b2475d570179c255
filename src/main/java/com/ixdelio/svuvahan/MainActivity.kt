/*
 * Shows a login screen that checks the typed user ID and password against three account tables in
 * one query, stores the matched account's details in the session and opens a menu screen chosen by
 * account type. onCreate builds the shared FileDownLoad kept in the companion object, shows the
 * version it reads, prepares notifications and wires the login button. After a successful login,
 * when the database flags a pending update for a version other than the one read at start-up, the
 * account's row is stamped and updateSVUVahanApk starts a background download through
 * UpdateAPKFile, which works on that same shared FileDownLoad.
 */
package com.ixdelio.svuvahan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat
import com.ixdelio.svuvahan.ui.theme.SVUVahanTheme
import java.sql.SQLException

class MainActivity : ComponentActivity() {
    lateinit var pwd:EditText
    lateinit var userid:EditText
    lateinit var btnLogin:Button
    var strVersion:String="A1.0.0.1"
    var noteID=1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_main)

        // objDownload sits in the companion so UpdateAPKFile can reach it; it has to be set here
        // before ReadVersion and before any update starts.
        objDownload= FileDownLoad(this)
        if (Func.isDevModeEnabled(this)) {
            // Developer options are enabled.
            Toast.makeText(this, "Developer Mode is ON", Toast.LENGTH_SHORT).show()

        }

        val t=findViewById<TextView>(R.id.txtAppVersion)
        // strVer is kept for the login handler, which compares it with the version recorded in
        // APKUpdate.
        val strVer: String = objDownload.ReadVersion()
        t.text="App Ver: $strVer"

        userid=findViewById<EditText>(R.id.username_input)
        pwd=findViewById<EditText>(R.id.password_input)
        btnLogin=findViewById(R.id.login_btn)

//------------Notification Permission------------
        Func.createNotificationChannel(this)
        askNotificationPermission()

        btnLogin.setOnClickListener {
            Log.i("Msg","Login button clicked.")
            // Without a connection the system connectivity panel opens and no query runs.
            if(!Utils.isInternetAvailable(this)){
                Log.i("Msg","Check your Wifi/Internet Connection.")
                Toast.makeText(this,"Check your Wifi/Internet Connection.", Toast.LENGTH_SHORT).show()
                val panelIntent=Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                startActivity(panelIntent)
            }
            else {
                // The blank checks run in order, user ID first, so only one message shows and
                // focus moves to the first empty field.
                if (userid.text.toString() == "") {
                    Toast.makeText(this, "User ID is blank.", Toast.LENGTH_SHORT).show()
                    userid.requestFocus()
                } else if (pwd.text.toString() == "") {
                    Toast.makeText(this, "Password is blank.", Toast.LENGTH_SHORT).show()
                    pwd.requestFocus()
                } else {
                    // The ID is upper-cased and written back into the field, so the query, the
                    // session and the later update statements all use the upper-case form.
                    val strUserName = userid.text.toString().uppercase()
                    userid.setText(strUserName)
                    val strPwd = pwd.text.toString()
                    var lstParam: Array<String>
                    try {
                        dbTask?.cancel(true)
                        val dbTask = DbTask(this)
                        // Quotes are doubled so the values stay inside the SQL string literals
                        val sqlUserName = strUserName.replace("'", "''")
                        val sqlPwd = strPwd.replace("'", "''")
                        // The CTE gives users, vehicles and employees one shape, with the
                        // registration number as the vehicle ID and the type fixed to Driver or
                        // Employee, so one lookup covers all three account kinds and the columns
                        // come back as ID, type, name, contact number.
                        val strQry = "with s as(" +
                                "select UserId,UserType,Name,ContactNo,Pwd from Users " +
                                "union all " +
                                "select RegNo,'Driver',DriverName,isnull(DriverContactNo,''),Pwd from Vehicles " +
                                "union all " +
                                "select UserID,'Employee',EmpName,isnull(ContNo,''),Pwd from Employee) " +
                                "select UserID,UserType,Name,ContactNo from s " +
                                "where UserID='$sqlUserName' and Pwd='$sqlPwd'"
                        // DbTask gives null when the database could not be reached or queried
                        lstParam = (dbTask.execute("signing in...",5,strQry).get() ?: throw SQLException("Could not reach the database.")) as Array<String>
                        Log.i("Msg", "Check:" + lstParam[0])
                            // A first element of "No Data" is treated as a failed login; otherwise
                            // elements 1 to 3 hold type, name and contact number, so a vehicle
                            // match gives type "Driver".
                            if (lstParam[0] != "No Data") {
                            UserSessionManager.setUserId(this,strUserName)
                            UserSessionManager.setUserType(this,lstParam[1])
                            UserSessionManager.setUserName(this,lstParam[2])
                            UserSessionManager.setUserMobile(this,lstParam[3])

                            Func.showNotification(this, "Message for Admin ","Login successful: $strUserName.",this.noteID)

                            // The update branch runs only when execSqlBool reports a row with
                            // toUpdate=1 whose Ver differs from the version read at start-up.
                            if(ConSQL.execSqlBool(this,"SELECT toUpdate FROM APKUpdate WHERE toUpdate=1 and Ver<>'$strVer'")){
                                var updateStr=""
                                // The table stamped follows the account type: Driver rows are
                                // keyed by RegNo, Employee rows by UserId, and any other type goes
                                // to the users table.
                                if(lstParam[1]=="Driver")
                                    updateStr="UPDATE Vehicles SET apkLastUpdated=GetDate() WHERE RegNo='$sqlUserName'"
                                else if(lstParam[1]=="Employee")
                                    updateStr="UPDATE Employee SET apkLastUpdated=GetDate() WHERE UserId='$sqlUserName'"
                                else
                                    updateStr="UPDATE users SET apkLastUpdated=GetDate() WHERE userid='$sqlUserName'"
                                ConSQL.execSql(this,updateStr)
                                updateSVUVahanApk()
                            }else {
                                Log.i("Msg","Not updating")
                            }

                            val intent=Intent(this, MenuActivity::class.java)
                            // Drivers open DriverMenu; every other type uses the MenuActivity
                            // intent built above.
                            startActivity(if(lstParam[1]=="Driver") Intent(this, DriverMenu::class.java) else intent)

                            Func.showNotification(this,"Message for Admin ","Login successful: $strUserName.",this.noteID)
                            // The login is logged with the current Func.lat and Func.lng turned
                            // into strings.
                            ConSQL.TaskLog(this,"Logged In",strUserName,"MainActivity",Func.lat.toString(),Func.lng.toString())
                            Log.i("Msg", "login success ${lstParam[1]}: $strUserName")
                            dbTask.cancel(true)
                        } else {
                            Toast.makeText(this, "Invalid Credential, try again.", Toast.LENGTH_SHORT).show()
                            Log.i("Vahan", "login Failed")
                        }
                    } catch (ex: SQLException) {
                        Log.i("Msg", "Error: " + ex.message)
                        Toast.makeText(this, ex.message, Toast.LENGTH_SHORT).show()
                    }
                    Log.i("Msg", "User Name: $strUserName")
                }
            }
        }
    }

    /**
     * The launcher is registered as a property initializer because the Activity Result API needs
     * registration before the activity is started.
     */
    private val requestPermissionLauncher=
        registerForActivityResult(ActivityResultContracts.RequestPermission()){
            isGranted:Boolean ->
            if(isGranted)
                Toast.makeText(this,"Notifications permission granted", Toast.LENGTH_SHORT).show()
            else
                Toast.makeText(this,"FCM can't post notifications without POST_NOTIFICATIONS permission", Toast.LENGTH_LONG).show()
        }

    private fun askNotificationPermission(){
        // The runtime notification permission exists only from Android 13 (TIRAMISU); on older
        // versions nothing is asked.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS)==PackageManager.PERMISSION_GRANTED){
                Log.i("Msg","FCM SDK can post notifications.")
            }else{
                Log.i("Msg","ask for permission.")
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private var downloadId:Long=0
    /**
     * This one relative path is used as the local file path, the URL suffix and the source of the
     * file name.
     */
    var apkFilePath="/SVU/SVUVahan.apk"

    companion object{
        var dbTask:AsyncTask<Any,Int,Any>?=null
        lateinit var objDownload: FileDownLoad
    }

    /**
     * Sets up the shared FileDownLoad with the package path, then hands the full URL to
     * UpdateAPKFile, which downloads off the main thread; the Ver read from APKUpdate is then
     * stored on objDownload.
     */
    fun updateSVUVahanApk(){
        try {
            val apkFileName = FileDownLoad.getFileName(apkFilePath)
            objDownload.SetFileName(apkFileName)
            objDownload.SetSDCardFilePath(apkFilePath)
            objDownload.SetUrlFilePath(apkFilePath)
            objDownload.SetSDCardTempFilePath()
            objDownload.CreateFile()
            val objSVU = UpdateAPKFile()
            objSVU.setContext(applicationContext)
            // The JVM system property svuvahan.apk.url points the download at another server
            objSVU.execute(System.getProperty("svuvahan.apk.url", "https://apk-updates.example/uploads") + apkFilePath)
            val strVer: String = ConSQL.execSqlScalar(this, "select Ver from APKUpdate")
            objDownload.strVersion = strVer

        } catch (ex: Exception) {
            Log.i("Msg","Update error! "+ex.message)
        }
    }
}

/**
 * Compose text that shows "Hello" followed by the given name.
 */
@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text(
        text = "Hello $name!",
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    SVUVahanTheme {
    }
}
