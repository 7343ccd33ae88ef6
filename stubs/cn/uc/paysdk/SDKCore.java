/*
 * Stand-in for the UC pay SDK (a billing service, not rebuilt here): no order is paid. pay() answers
 * onErrorResponse; only a test's own call of setPaidForTest(true) makes it answer onSuccessful with
 * a paid Response (type 101) whose data is JSON made from the pay intent's extras.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {

	private static boolean paid;

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) throws JSONException {
		if (!paid) {
			listener.onErrorResponse(new SDKError("the order was not paid"));
			return;
		}
		JSONObject data = new JSONObject();
		Bundle extras = intent.getExtras();
		for (String key : extras.keySet()) {
			data.put(key, extras.getString(key));
		}
		listener.onSuccessful(0, new Response(101, data.toString()));
	}
}
