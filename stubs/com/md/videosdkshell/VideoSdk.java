/*
 * Stand-in for the video ad SDK (an ad service, not rebuilt here): no video can play until init;
 * after it, a rewarded video plays to its end. It logs under tag "VideoSdk".
 */
package com.md.videosdkshell;

import android.app.Activity;
import android.util.Log;

import com.md.listener.OnPlayListenner;

public class VideoSdk {

	private static final String TAG = "VideoSdk";
	private static boolean canPlay;

	public static void init(Activity activity) {
		Log.d(TAG, "init");
		canPlay = true;
	}

	public static void setDebugModel(boolean debugModel) {
		Log.d(TAG, "debug " + debugModel);
	}

	public static boolean isCanPlay() {
		return canPlay;
	}

	public static void playStimulateVideo(OnPlayListenner listener) {
		Log.d(TAG, "play");
		listener.onPlayFinish();
	}
}
