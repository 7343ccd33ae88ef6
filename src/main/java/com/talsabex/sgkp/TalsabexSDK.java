/*
 * Wraps the UC game and pay SDKs and a video ad SDK behind a singleton that MainActivity drives.
 * init stores the activity that every other method uses. Login builds the Handler and registers
 * the UC callbacks before starting UC init, so init and then Login must run before payments can
 * report back. Payment results go from the SDK into JYPaySDKListener, which posts Constants codes
 * to the Handler; the Handler then calls MainActivity's Send* methods to reach Unity.
 */
package com.talsabex.sgkp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.md.listener.OnPlayListenner;
import com.md.videosdkshell.VideoSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class TalsabexSDK{
	private MainActivity activity;
	private TelephonyManager telephonyManager;
	private String IMSI;
	private String operatorString;
	
	
	public    boolean IsInitFinish = false;                //判断是否初始化完成，false 没有初始化完成， true 初始化完成
	private   Handler mHandler;                            //多线程Handler
	
	/**
	 * A default classification string of three '#'-separated parts, which GetChannelId sends to
	 * Unity unchanged.
	 */
	public static String httpResult = "A0"+ "#" + "B0" + "#" + "C0" ; //默认游戏分类信息，以"#"分隔
	/**
	 * Holds only the id from the most recent onPurchase call. The Handler reports this value on
	 * success, so a later purchase overwrites the id of an earlier one that has not finished.
	 */
	private static int PurchaseId ;                                     //记录订单ID
    private static TalsabexSDK instance;
    
    public static TalsabexSDK getInstance() {
        if (instance == null) {
            instance = new TalsabexSDK();
        }
        return instance;
    }
    
	public void init(MainActivity mContext)
	{
		activity=mContext;								//同步MainActivity
		telephonyManager=(TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
      
		// 通知UC SDK生命周期事件，其余生命周期在对应方法中通知
        UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_CREATE);
			                                                 
	}
	
	public void InitLMAds()
	{
		VideoSdk.init(activity);
		VideoSdk.setDebugModel(false);
	}
	
	public void onPurchase(String propId, int price, String propName, String propDesc, int id)
	{ 
		
		PurchaseId = id;
		Intent payIntent = new Intent();
		payIntent.putExtra("app_name", "Diamond");
		payIntent.putExtra("product_name", "product_name1");
		// price is divided by 100 as a float and turned into a string: 600 gives "6.0" and 199
		// gives "1.99".
		payIntent.putExtra("order_amount", price/100f + "");//购买商品的金额数，
		try {
			
			// The listener captures the Handler that Login created. An exception thrown by pay is
			// only printed, so Unity gets no PurchaseFail for it.
			SDKCore.pay(activity, payIntent, new JYPaySDKListener(mHandler));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns SDK callbacks into Handler messages. Being an inner class lets handleErrResp also
	 * reach the outer activity directly.
	 */
	public class JYPaySDKListener implements SDKCallbackListener {

        private static final String TAG = "JYPaySDKListener";

        private Handler mHandler;

        public JYPaySDKListener(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void onErrorResponse(SDKError error) {
            handleErrResp(error);
        }

        @Override
        public void onSuccessful(int status, Response response) {
            // Type 100 is treated as pay-init success and is only logged by the Handler. Type 101
            // is treated as a finished payment, and any other type is ignored.
            if (response.getType() == 100) {
                Message message = new Message();
                message.what = Constants.HANDLER_INIT_SUCC;
                mHandler.sendMessage(message);
                Log.d(TAG, "支付初始化成功，可以调用支付接口了");
            } else if (response.getType() == 101) {
                // 支付成功
            	response.setMessage("00");
                handlePayResp(response);
                handlePaySucc(status, response);
            }
        }

        private void handlePayResp(Response response) {

            try {
                if (!TextUtils.isEmpty(response.getData())) {

                    JSONObject data = new JSONObject(response.getData());

                    data.optString("CP_ORDER_ID");

                    data.optString("TRADE_ID");

                    data.optString("PAY_MONEY");

                    data.optString("PAY_TYPE");

                    data.optString("ORDER_STATUS");

                    data.optString("ORDER_FINISH_TIME");

                    data.optString("PRO_NAME");

                    data.optString("EXT_INFO");

                    data.optString("ATTACH_INFO");
                }
            } catch (JSONException pE) {
                pE.printStackTrace();
            }
        }

        /**
         * 支付成功结果
         * @param status 
         * @param response 返回值
         */
        private void handlePaySucc(int status, Response response) {

            // The message carries the SDK data string when one is present, but the Handler reports
            // PurchaseId and not this data.
            Message msg = new Message();
            msg.what = Constants.HANDLER_PAY_CALLBACK;
            if (!TextUtils.isEmpty(response.getData())) {
                msg.obj = response.getData();
            }
            mHandler.sendMessage(msg);
        }

        /**
         * 支付失败信息
         * @param error 返回值
         * 
         */
        private void handleErrResp(SDKError error) {
            String msg = error.getMessage();
            // A null or empty SDK message is replaced with a fixed text, so Unity always gets a
            // reason.
            if (TextUtils.isEmpty(msg)) {
                msg = "SDK occur error!";
            }
            Log.d(Constants.TAG, "SDK occur error!");
            Message message = new Message();
            message.what = Constants.HANDLER_SHOW_ERROR_DIALOG;
            message.obj = msg;
            mHandler.sendMessage(message);
            // One error reaches Unity as PurchaseFail twice: here with the SDK text, and again
            // from the Handler with its own fixed text.
            activity.SendPurchaseFail(msg.toString());
            
        }
    }
	
	/**
	 * Maps the SIM to 1, 2 or 3. It matches the prefix of the subscriber id, or the SIM operator
	 * string when there is no subscriber id, and anything unmatched gives 1. For example, an IMSI
	 * starting "46001" gives 2, and a null IMSI with operator "46003" gives 3.
	 */
	public int getProvidersName() {
		// 返回1为移动卡或未知运营商,返回2为联通卡,返回3为电信卡
		int ProvidersName = 1 ;
		
		IMSI = telephonyManager.getSubscriberId();
		// When the subscriber id is null or empty, the code falls back to getSimOperator, which is
		// compared by equality rather than by prefix.
		if (IMSI == null || IMSI.equals("")) {			
			ProvidersName = 1;
			operatorString =  telephonyManager.getSimOperator();
			if (operatorString == null || operatorString.equals("")) {
				ProvidersName = 1;
			}
			else {
				if (operatorString.equals("46000")||operatorString.equals("46002")) {					
					ProvidersName = 1;   
				}
				else if (operatorString.equals("46001")){	
					ProvidersName = 2;   
				}
				else if (operatorString.equals("46003")) {	
					ProvidersName = 3;  
				}
			}
		}
		else {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				ProvidersName = 1;
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = 2;
			} else if (IMSI.startsWith("46003")) {					
				ProvidersName = 3;
			}else{
				ProvidersName = 1;
			}
		}
		return ProvidersName;
		
	}

	/**
	 * Returns versionName, or "1.0.0" when that is null or empty, or an empty string if the
	 * package lookup throws.
	 */
	public String getAppVersion() {
		String vers = "";
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			vers = pi.versionName;
			if (vers != null && vers.length() > 0)
				return vers;
			return "1.0.0";
		} catch (Exception e) {

		}

		return vers;
	}

	public void GetChannelId()
	{
		
		ApplicationInfo appInfo = null;
		  
        try {
			appInfo = activity.getPackageManager()
			    .getApplicationInfo(activity.getPackageName(),
			      PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}  
		
        // Reads the CHANNEL_ID entry from the application's manifest meta-data.
        String ChannelId = appInfo.metaData.getString("CHANNEL_ID");
        
        // 向Unity层发送渠道编号和游戏分类信息
        Log.d("TAG",  " ChannelId == " +ChannelId);
        // Appending "" turns an absent channel id, which Bundle.getString returns as null, into
        // the text "null".
        activity.SendChannelId(ChannelId + "");
        activity.SendClassifyInfo(httpResult);
	}
	
	
	@SuppressLint("HandlerLeak")
    public void Login()
    {
		/**
		 * 注册消息处理
		 */
        initHandler();
      
        // SDK 初始化回调
	    UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {
            @Override
            public void callback(int statuscode, String msg) {
            	switch (statuscode) {
				case 0:
					Log.d(Constants.TAG, "初始化成功");
					break;
				default:
				    String result = TextUtils.isEmpty(msg)?"SDK init occur error! pls check logcat":msg;
				    Log.d(Constants.TAG, "初始化失败");
                    Message message = new Message();
                    message.what =Constants.HANDLER_SHOW_ERROR_DIALOG;
                    message.obj = result;
                    mHandler.sendMessage(message);
					break;
				}
            }
        });
        // SDK 充值回调
        UCGameSdk.defaultSdk().setCallback(1, new JYPaySDKListener(mHandler));
        
		try{
            Bundle payInitData = new Bundle();
            UCGameSdk.defaultSdk().init(activity, payInitData);
        } catch (Exception e) {
            e.printStackTrace();
        }
       
    }
	
	public void ExitGame()
	{
		// Only status 10 from the exit callback finishes the activity; any other status leaves the
		// game running.
		UCGameSdk.defaultSdk().exit(activity, new UCCallbackListener<String>() {
            @Override
            public void callback(int statuscode, String msg) {
                if(10 == statuscode){
                    Log.d(Constants.TAG, "退出接口调用");
                    activity.finish();
                }
            }
        });
	}
	
	public void ShowMoreGame() 
	{
		
	}
	
	public void OnGamePause() 
	{
		
	}
	
	public void OnShowReward()
	{
		if(VideoSdk.isCanPlay()){
			VideoSdk.playStimulateVideo(onPlayListener);
		}
	}
	
	public boolean isRewardedVideoReady()
	{
		return VideoSdk.isCanPlay();
	}
	
	/**
	 * One listener serves every playback. A finished video sends SendAdRewardSuc and a failure
	 * sends SendAdRewardFail, while close and download events are only logged.
	 */
	private OnPlayListenner onPlayListener = new OnPlayListenner() {
		@Override
		public void onVideoDetailClose() {
			Log.d(Constants.TAG, "onVideoDetailClose");
		}

		@Override
		public void onPlayFinish() {
			Log.d(Constants.TAG, "onPlayFinish");
			activity.SendAdRewardSuc("onPlayFinish");
		}

		@Override
		public void onPlayFail(String obj) {
			Log.d(Constants.TAG, "onPlayFail，" +" the reason is : " + obj);
			activity.SendAdRewardFail("onPlayFinish");
		}

		@Override
		public void onDownloadAction() {
			Log.d(Constants.TAG, "onDownloadAction");
		}
	};
	
	/**
	 * Each lifecycle forwarder passes the activity stored by init, so init must run before the
	 * first of them.
	 */
	public void onPause() 
	{
		UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_PAUSE);
	}

	public void onResume()
	{
		UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_RESUME);
	}

	public void onStart()
	{
		UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_START);
	}
	
	public void onRestart()
	{
		UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_RESTART);
	}
	
	public void onStop()
	{
		UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_STOP);
	}

	public void onDestroy()
	{
		UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_DESTROY);
	}

	
	public void SumbitPlayerInfo(String roleId, String roleName,int level, int type)
	{
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		
	}
	
	public void onBackPressed() 
	{
		
	}
	public void onNewIntent(Intent intent) 
	{
		UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_NEW_INTENT);
	}
	
	/*************
	 *  
	 * 消息处理
	 *
	 *************/
	
	@SuppressLint("HandlerLeak")
	private void initHandler()
    {
    	// Handler() binds to the Looper of the thread running Login. MainActivity posts Login to
    	// the UI thread, so the Send* calls below run there.
    	mHandler = new Handler(){
	   		 @SuppressWarnings("deprecation")
	   		 @Override
	   		 public void handleMessage(Message msg) {
	   			 switch (msg.what) {
	                case Constants.HANDLER_INIT_SUCC:
	                    Log.d(Constants.TAG, "支付SDK初始化成功");
	                    break;
	                case Constants.HANDLER_PAY_CALLBACK:
	                    // A success that arrives while the activity is finishing is dropped and
	                    // not reported.
	                    if (!activity.isFinishing()) {
	                        activity.sendPurchaseInfo(PurchaseId);
	                    }
	                    break;
	                case Constants.HANDLER_SHOW_ERROR_DIALOG:
	                	// Every error code, whether from init or from payment, reaches Unity as
	                	// the same fixed failure text.
	                	activity.SendPurchaseFail("支付失败");
	                    break;              
	                default:
	                    break;
    			}
	   		 }
    	};
    }
}
