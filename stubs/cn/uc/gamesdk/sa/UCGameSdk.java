/*
 * Stand-in for the UC game SDK (a sign-in service, not rebuilt here). It logs lifecycle events
 * (tag "UCGameSdk"), keeps the listeners it is given (0: init, 1: pay), answers init with
 * success (0) and pay ready (a Response of type 100), and exit with 10 (exit confirmed).
 */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

public class UCGameSdk {

	private static final String TAG = "UCGameSdk";
	private static UCGameSdk sdk;
	private final Map<Integer, Object> callbacks = new HashMap<>();

	public static UCGameSdk defaultSdk() {
		if (sdk == null) {
			sdk = new UCGameSdk();
		}
		return sdk;
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle event) {
		Log.d(TAG, event.name());
	}

	public void setCallback(int type, Object listener) {
		callbacks.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle data) {
		Log.d(TAG, "init");
		((UCCallbackListener<String>) callbacks.get(0)).callback(0, "init success");
		((SDKCallbackListener) callbacks.get(1)).onSuccessful(0, new Response(100, null));
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		Log.d(TAG, "exit");
		listener.callback(10, "exit");
	}
}
