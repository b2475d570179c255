/*
 * Keeps a static, process-wide list of server hosts parsed from one '-'-separated string and hands
 * them out round-robin, wrapped into a web-service URL by SetUrlPath. InitServerIpList must run
 * before any other method, since it creates the list and resets both counters.
 */
package com.ixdelio.svuvahan;

import android.util.Log;

import java.util.ArrayList;

public class ServerIpList {
    private static ArrayList<String> strIpList;
    private static int iIpNumber;
    private static int iTotalIp;

    public String GetIpFromList() {
        String strIp;
        // Returns the current entry and then advances with wrap-around, so with three hosts
        // successive calls return entries 0, 1, 2, 0.
        strIp = strIpList.get(iIpNumber);
        Log.v("AppDebug","Ip get: " + strIp);
        Log.d("IP Number",Integer.toString(++iIpNumber));
        if(iIpNumber >= strIpList.size())
            iIpNumber = 0;
        Log.v("AppDebug","ServerIpList->GetIpFromList "+iIpNumber+" "+iTotalIp+" "+strIp);
        return strIp;
    }
    public void SetIpList(String strIpAddr){
        String myStr = "";
        char myChar;
        // Splits on each '-', so "a-b" gives two entries, and a doubled or trailing '-' adds an
        // empty one.
        for(int i=0;i<strIpAddr.length();i++){
            myChar = strIpAddr.charAt(i);
            if(myChar == '-'){
                strIpList.add(myStr);
                Log.d("Server IP",myStr);
                ++iTotalIp;
                myStr = "";
            }else{
                myStr = myStr + myChar;
            }
        }
        strIpList.add(myStr);
        Log.d("Server IP",myStr);
        ++iTotalIp;
    }
    public void InitServerIpList(){
        iIpNumber = 0;
        iTotalIp = 0;
        strIpList = new ArrayList<>();
    }
    public boolean IpAvailable() {
        // True once any SetIpList call has run since the last InitServerIpList.
        if(iTotalIp == 0){
            return false;
        }else{
            return true;
        }
    }

    public String SetUrlPath(){
        String strIp, strPath;
        strIp = this.GetIpFromList();
        strPath = "https://"+strIp+"/SVUVahan.asmx";
        Log.d("AppDebug",strPath);
        return strPath;
    }
}
