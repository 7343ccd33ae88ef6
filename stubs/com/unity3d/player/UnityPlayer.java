/*
 * Stand-in for Unity's player view (the engine is not rebuilt here): a plain FrameLayout that the
 * project adds views to, the static currentActivity, and UnitySendMessage, which logs (tag "Unity")
 * what the engine would deliver to the scene object, e.g. "GameMgr.PurchaseSuc 7". Views added to
 * and removed from the player are logged under tag "UnityPlayer".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	@Override
	public void onViewAdded(View child) {
		Log.d("UnityPlayer", "addView " + child.getClass().getSimpleName());
	}

	@Override
	public void onViewRemoved(View child) {
		Log.d("UnityPlayer", "removeView " + child.getClass().getSimpleName());
	}

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + " " + message);
	}
}
