/*
 * Shared constants: the log tag, the app and crash-report IDs, and the message codes that init and
 * payment callbacks post to TalsabexSDK's Handler.
 */
package com.talsabex.sgkp;

public class Constants {

	public static final String TAG = "sgkp"; //log信息TAG
	public static final String GAME_APPID = "YOUR_GAME_APPID"; //游戏的id
	
	public static final int HANDLER_INIT_SUCC = 1; // init success
    public static final int HANDLER_PAY_CALLBACK = 2; // pay callback
    public static final int HANDLER_SHOW_ERROR_DIALOG = -1; // error

    public static final String CrashReportId = "YOUR_CRASH_REPORT_ID";
}
