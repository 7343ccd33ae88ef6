/*
 * Covers the Unity player view with a splash: a white full-screen background and a half-size logo
 * that fades in. Both are added in onCreate and removed by onHideSplash. bgView serves as the
 * shown flag: non-null means the views are attached, so showing twice adds nothing.
 */
package com.talsabex.sgkp;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talsabex.sgkp.uc.R;
import com.unity3d.player.UnityPlayer;

public class UnitySplash{
	
	private ImageView bgView=null,imageView =null;
	private Bitmap bitmap=null;
	private UnityPlayer unityPlayer=null;
	private static UnitySplash mInstance;
	
	public static UnitySplash getInstance() {
		if(mInstance==null){
			mInstance=new UnitySplash();
		}
		return mInstance;
	}
	

	public void onCreate(Activity act,Bundle savedInstanceState,UnityPlayer mUnityPlayer){
		unityPlayer = mUnityPlayer;
		onShowSplash();
	}
	
	public void onShowSplash()
	{
		if(bgView==null){
			try{
				bgView= new ImageView(UnityPlayer.currentActivity);
				imageView = new ImageView(UnityPlayer.currentActivity);
				bgView.setBackgroundColor(Color.parseColor("#ffffff"));
			
				bitmap = BitmapFactory.decodeResource(UnityPlayer.currentActivity.getResources(),R.drawable.logo1);
				Bitmap newBitmap = scaleBitmap(bitmap, 0.5f);
			
				imageView.setImageBitmap(newBitmap);
			
			
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				bgView.setScaleType(ImageView.ScaleType.CENTER);

				Animation animFadein = AnimationUtils.loadAnimation(UnityPlayer.currentActivity.getApplicationContext(),R.anim.fade_in);
				imageView.startAnimation(animFadein);

			
				Resources r = UnityPlayer.currentActivity.getResources();
				// The background is added first so that the logo, added second, draws on top of
				// it; both take the screen's full pixel size.
				unityPlayer.addView(bgView,r.getDisplayMetrics().widthPixels,r.getDisplayMetrics().heightPixels);
				unityPlayer.addView(imageView,r.getDisplayMetrics().widthPixels,r.getDisplayMetrics().heightPixels);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void onHideSplash()
	{
		try{
			if(bgView!=null){
				// Removal is posted to the UI thread, and the references are cleared there so that
				// onShowSplash can add the views again.
				UnityPlayer.currentActivity.runOnUiThread(new Runnable()
				{
					public void run(){
						unityPlayer.removeView(bgView);
						unityPlayer.removeView(imageView);
						bgView=null;
						imageView=null;
					}
				});
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
	}

	public Bitmap scaleBitmap(Bitmap origin, float ratio) {
	    if (origin == null) {
	        return null;
	    }
	    int width = origin.getWidth();
	    int height = origin.getHeight();
	    Matrix matrix = new Matrix();
	    // Both axes use the same ratio, so 0.5 turns a 400x200 bitmap into 200x100.
	    matrix.preScale(ratio, ratio);
	    Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
	    // createBitmap can return the source itself when nothing changes, and recycling it would
	    // destroy the result. So origin is recycled only when a new bitmap was made.
	    if (newBM.equals(origin)) {
	        return newBM;
	    }
	    origin.recycle();
	    return newBM;
	}
}
