/*
 * Hosts the Unity player and bridges it to TalsabexSDK. Every Android lifecycle callback calls the
 * superclass first and then forwards to the TalsabexSDK singleton, which relays it to the UC game
 * SDK. The public request methods log and post their work to the UI thread through
 * UnityPlayer.currentActivity. The Send* methods carry results back to Unity by messaging the
 * GameMgr object.
 */
package com.talsabex.sgkp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	private static MainActivity mContext;//当前Activity
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(Constants.TAG, "onCreate");
		
		mContext = this;
		// init has to come first: it stores the activity that every later TalsabexSDK call uses,
		// including the video ads and the lifecycle forwarding.
		TalsabexSDK.getInstance().init(mContext);
		UnitySplash.getInstance().onCreate(mContext, savedInstanceState, mUnityPlayer);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TalsabexSDK.getInstance().onDestroy();			
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalsabexSDK.getInstance().onPause();			
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalsabexSDK.getInstance().onResume();			
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TalsabexSDK.getInstance().onRestart();			
	}

	@Override
	protected void onStart() {
		super.onStart();
		TalsabexSDK.getInstance().onStart();			
	}

	@Override
	protected void onStop() {
		super.onStop();
		TalsabexSDK.getInstance().onStop();			
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		TalsabexSDK.getInstance().onNewIntent(intent);			
	}




	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	 /**
	  * Static, so it needs no instance; it reaches the UI thread through
	  * UnityPlayer.currentActivity. TalsabexSDK keeps id and echoes it back in PurchaseSuc, and it
	  * divides price by 100 before paying, so 600 becomes "6.0".
	  */
	 public static void onPurchase(final String propId,final int price,
             final String propName,final String propDesc,final int id) {
    	   
		 Log.d(Constants.TAG, "onPurchase, "

           + "propId = " + propId //商品编号
           + " ,price = " + price //商品单价
           + " ,propName = " + propName //商品名
           + " ,propDesc = " +  propDesc //商品描述
           + " purchaseId = " +  id //充值订单编号
           
         );
       
    	   UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
   			public void run() {
   				TalsabexSDK.getInstance().onPurchase(propId, price, propName, propDesc,id);
   			}
     	   });
   }
	 //退出游戏
	 public void ExitGame()
	 {
		 // The activity finishes only if the UC exit callback reports status 10; see
		 // TalsabexSDK.ExitGame.
		 UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(Constants.TAG, "ExitGame");
				TalsabexSDK.getInstance().ExitGame();			
			}
		});
		    
	 }
	 
	 //显示游戏中心
	 public void ShowGameCenter() {
			
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.d(Constants.TAG, "ShowMoreGame");
					TalsabexSDK.getInstance().ShowMoreGame();
				}
			});
		        
	   }
	 
	 
	 public void OnGamePause() {
			
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.d(Constants.TAG, "OnGamePause");
					TalsabexSDK.getInstance().OnGamePause();
				}
			});
		        
	   }
	 
	 public void OnShowReward() {
			
			// A video plays only when one is ready. The result arrives later through
			// SendAdRewardSuc or SendAdRewardFail, and nothing is sent when no video is ready.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.d(Constants.TAG, "OnShowReward");
					TalsabexSDK.getInstance().OnShowReward();
				}
			});
		        
	   }

	  public void GetOwnChannelId() {

	        // Nothing is returned; TalsabexSDK pushes the channel id and the classification string
	        // to Unity through SendChannelId and SendClassifyInfo.
	        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	            public void run() {
	            	Log.d(Constants.TAG, "GetOwnChannelId");
	                TalsabexSDK.getInstance().GetChannelId();
	            }
	        });
	    }
	  

	  public static void SumbitPlayerInfo(final String roleId, final String roleName,final int level, final int type)
	  {
		  UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	            public void run() {
	            	Log.d(Constants.TAG, "SumbitPlayerInfo " + roleId + " "+roleName + " "+ level + " "+ type);
	            	TalsabexSDK.getInstance().SumbitPlayerInfo(roleId, roleName, level, type);
	            }
	        });

	  }
	    
	 public void Login()
	    {
		 // Running on the UI thread matters because Login creates TalsabexSDK's Handler, which
		 // binds to the calling thread's Looper.
		 UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(Constants.TAG, "Login");
				TalsabexSDK.getInstance().Login();			
			}
		});		     
	    }
	 
	 
	 public void hideSplash()
	 {
		 UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
           public void run() {      
           	Log.d(Constants.TAG, "hideSplash");
           	UnitySplash.getInstance().onHideSplash();
           }
         });
	 }
	 
	 public void InitLMAds()
	 {
		 UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	           public void run() {      
	           	Log.d(Constants.TAG, "InitLMAds");
	           	TalsabexSDK.getInstance().InitLMAds();
	           }
	         });
	 }
	 
	 public  boolean isRewardedVideoReady()
	    {
	    	// Unlike the other bridge methods, this runs on the caller's thread and returns the
	    	// answer directly.
	    	Log.d(Constants.TAG, "isRewardedVideoReady");
			return TalsabexSDK.getInstance().isRewardedVideoReady();
		}
	

	 public  void sendPurchaseInfo(int Ourpalm_OrderId)
	 {
		 // UnitySendMessage takes only strings, so the order id is turned into text; 42 becomes
		 // "42".
		 UnityPlayer.UnitySendMessage("GameMgr", "PurchaseSuc", Ourpalm_OrderId+"");
	 }
	 public void SendPurchaseFail(String msg)
	 {
		 // Reached for payment errors and also for UC SDK init failures, because both use the same
		 // error message code.
		 UnityPlayer.UnitySendMessage("GameMgr", "PurchaseFail", msg);
	 }
	 
	 public void SendClassifyInfo(String msg)
	 {
		 Log.d(Constants.TAG,msg);
		 UnityPlayer.UnitySendMessage("GameMgr", "ClassifyDefaultInfo", msg);
	 }
	 
	 public void SendChannelId(String msg)
	 {
		 Log.d(Constants.TAG,msg);
		 UnityPlayer.UnitySendMessage("GameMgr", "ClassifyChannelId", msg);
	 }
	 
	 public void SendAdRewardSuc(String msg)
	 {
		 Log.d(Constants.TAG,msg);
		 UnityPlayer.UnitySendMessage("GameMgr", "SendAdRewardSuc", msg);
	 }
	 
	 public void SendAdRewardFail(String msg)
	 {
		 Log.d(Constants.TAG,msg);
		 UnityPlayer.UnitySendMessage("GameMgr", "SendAdRewardFail", msg);
	 }
}
