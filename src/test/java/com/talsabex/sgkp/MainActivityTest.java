/*
 * Checks MainActivity against the stubs. Each test gets a freshly set-up activity, drives it
 * through its public calls or lifecycle, and drains the main looper where work is posted. It then
 * reads the outcome from Robolectric's log by tag: "UCGameSdk" for lifecycle events, "Unity" for
 * UnitySendMessage, and Constants.TAG for the activity's own messages. Teardown also clears the
 * pay stub's static flag so that a paid test cannot leak into the next one.
 */
package com.talsabex.sgkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import cn.uc.paysdk.SDKCore;

import com.talsabex.sgkp.uc.R;
import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// setup() already runs create, start and resume, which is why every expected lifecycle
		// list begins with those three events.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void hideSplashAndUnpay() {
		// the splash and the billing stand-in are kept across launches in one process
		activity.hideSplash();
		idle();
		SDKCore.setPaidForTest(false);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the messages only, in logged order. Robolectric resets ShadowLog between tests, so a
	 * test such as the rewarded-video one can expect an empty list at its start.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private ViewGroup player() {
		// The content frame's first child is the view that UnityPlayerActivity set as content,
		// that is, the UnityPlayer.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsThePlayerWithTheSplash() {
		ViewGroup player = player();
		assertTrue(player instanceof UnityPlayer);
		assertSame(activity, UnityPlayer.currentActivity);
		assertEquals("LIFE_ON_CREATE", logs("UCGameSdk").get(0));
		// The two children are the splash views added over the player; the second one is the
		// ImageView checked below.
		assertEquals(2, player.getChildCount());
		Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo1);
		Bitmap shown = ((BitmapDrawable) ((ImageView) player.getChildAt(1)).getDrawable()).getBitmap();
		// The splash must show logo1 at half its decoded size. A 400×300 decoded bitmap must
		// appear as 200×150, and integer division rounds odd sizes down.
		assertEquals(logo.getWidth() / 2, shown.getWidth());
		assertEquals(logo.getHeight() / 2, shown.getHeight());
	}

	@Test
	public void hideSplashRemovesItsViews() {
		assertEquals(2, player().getChildCount());
		activity.hideSplash();
		idle();
		assertEquals(0, player().getChildCount());
	}

	@Test
	public void lifecycleReachesTheUCSdkInOrder() {
		// In Robolectric, restart also runs onStart, so LIFE_ON_RESTART is followed by
		// LIFE_ON_START in the expected list.
		controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();
		assertEquals(Arrays.asList("LIFE_ON_CREATE", "LIFE_ON_START", "LIFE_ON_RESUME", "LIFE_ON_PAUSE", "LIFE_ON_STOP",
				"LIFE_ON_RESTART", "LIFE_ON_START", "LIFE_ON_RESUME", "LIFE_ON_NEW_INTENT", "LIFE_ON_PAUSE", "LIFE_ON_STOP",
				"LIFE_ON_DESTROY"), logs("UCGameSdk"));
	}

	@Test
	public void loginThenPaidPurchaseSendsPurchaseSuc() {
		activity.Login();
		idle();
		// Checks that Login brought up the pay SDK, through its success log, before any purchase
		// is made.
		assertTrue(logs(Constants.TAG).contains("支付SDK初始化成功"));
		SDKCore.setPaidForTest(true);
		// The last argument, 7, comes back in the PurchaseSuc message, which ties the answer to
		// this order.
		MainActivity.onPurchase("gem01", 600, "Gems", "60 gems", 7);
		idle();
		assertEquals(Arrays.asList("GameMgr.PurchaseSuc 7"), logs("Unity"));
	}

	@Test
	public void unpaidPurchaseSendsPurchaseFailWithTheSdkMessage() {
		activity.Login();
		// There is no idle here, so the failure path must send its message before onPurchase
		// returns. The text is the SDKError message passed through unchanged.
		MainActivity.onPurchase("gem01", 600, "Gems", "60 gems", 8);
		assertEquals(Arrays.asList("GameMgr.PurchaseFail the order was not paid"), logs("Unity"));
	}

	@Test
	public void exitGameFinishesTheActivity() {
		activity.ExitGame();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void channelIdAndDefaultClassesGoToGameMgr() {
		activity.GetOwnChannelId();
		// Both messages are sent synchronously and in this order.
		assertEquals(Arrays.asList("GameMgr.ClassifyChannelId uc", "GameMgr.ClassifyDefaultInfo A0#B0#C0"), logs("Unity"));
	}

	@Test
	public void rewardedVideoPlaysOnlyAfterInitLMAds() {
		assertFalse(activity.isRewardedVideoReady());
		// Before InitLMAds, OnShowReward sends nothing. After it, the video stub plays to the end
		// and the activity reports onPlayFinish.
		activity.OnShowReward();
		assertTrue(logs("Unity").isEmpty());
		activity.InitLMAds();
		assertTrue(activity.isRewardedVideoReady());
		activity.OnShowReward();
		assertEquals(Arrays.asList("GameMgr.SendAdRewardSuc onPlayFinish"), logs("Unity"));
	}

	@Test
	public void providersNameFollowsImsiThenSimOperator() {
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		// Each row is IMSI, SIM operator, expected result. A set IMSI decides even with an unknown
		// prefix: 310… gives 1 despite SIM 46003. Only a null or empty IMSI falls back to the SIM
		// operator. 1 is the answer when nothing matches.
		String[][] cases = {
				{ "460001234567890", "", "1" }, { "460021234567890", "", "1" }, { "460011234567890", "", "2" },
				{ "460031234567890", "46001", "3" }, { "310261234567890", "46003", "1" },
				{ null, "46001", "2" }, { "", "46003", "3" }, { null, "", "1" } };
		for (String[] c : cases) {
			telephony.setSubscriberId(c[0]);
			telephony.setSimOperator(c[1]);
			// The message names the IMSI/SIM pair, so a failure shows which row broke.
			assertEquals(c[0] + "/" + c[1], Integer.parseInt(c[2]), TalsabexSDK.getInstance().getProvidersName());
		}
	}

	@Test
	public void appVersionIsTheManifestsVersionName() {
		assertEquals("1.2", TalsabexSDK.getInstance().getAppVersion());
	}

	@Test
	public void gameCenterPauseAndPlayerInfoReachTalsabexSDK() {
		activity.ShowGameCenter();
		activity.OnGamePause();
		MainActivity.SumbitPlayerInfo("r1", "Hero", 12, 1);
		// Entry 0 under Constants.TAG is logged before these calls and is not checked; entries 1
		// to 3 must be the three calls in order.
		assertEquals(Arrays.asList("ShowMoreGame", "OnGamePause", "SumbitPlayerInfo r1 Hero 12 1"),
				logs(Constants.TAG).subList(1, 4));
	}
}
