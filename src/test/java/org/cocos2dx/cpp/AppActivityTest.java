/*
 * Robolectric tests of the launch path. CoverActivity fills the statics and starts AppActivity,
 * whose network check, skip button and UC login produce the AppJNI login URL and the SDK float
 * button. The tests run against the stubbed UC SDK, whose singleton is cleared before each one,
 * and also cover logout, role data, payment failure and the back-key exit dialog.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import cn.uc.gamesdk.UCGameSDK;

import java.lang.reflect.Field;

import org.gc.goddess.uc.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	@Before
	public void newSdk() throws Exception
	{
		// Clears the SDK singleton by reflection so each test starts uninitialised, with no sid
		// and no float button; a leftover button would make createFloatButton throw.
		Field sdk = UCGameSDK.class.getDeclaredField("sdk");
		sdk.setAccessible(true);
		sdk.set(null, null);
	}

	private static AppActivity start()
	{
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		// Launches AppActivity from the intent CoverActivity actually started, as on a device, so
		// the statics are filled first.
		return Robolectric.buildActivity(AppActivity.class, shadowOf(cover).getNextStartedActivity()).setup().get();
	}

	private static AppActivity login()
	{
		AppActivity app = start();
		// Clicking skip hides its parent and opens the SDK login; the stub SDK logs in at once
		// with a random sid.
		app.findViewById(R.id.skipbutton).performClick();
		return app;
	}

	@Test
	public void startSetsGameValuesAndOpensAppActivityWithCg()
	{
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		assertEquals(cover.getFilesDir().getAbsolutePath() + "/", CoverActivity._game_res_path);
		// The expected channel and version are the GCGAME_CHANNEL meta-data and versionCode that
		// the test build's manifest declares.
		assertEquals("1_uc_", CoverActivity._channel);
		assertEquals(1, CoverActivity._version_code);
		assertTrue(cover.isFinishing());
		Intent next = shadowOf(cover).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, app.findViewById(R.id.skipbutton).getVisibility());
	}

	@Test
	public void withoutNetworkSettingsAreOpenedAndTheCheckRunsAgain()
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the skip layout never appears and a dialog is shown instead, as
		// the next lines check.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppActivity app = start();
		assertNull(app.findViewById(R.id.skipbutton));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's click listener runs through the main looper, so the looper must idle before
		// the settings intent is recorded.
		shadowMainLooper().idle();
		IntentForResult settings = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
		// Request code 0 is the one AppActivity.onActivityResult matches to rerun the check.
		assertEquals(0, settings.requestCode);
		shadowOf(cm).setActiveNetworkInfo(network);
		// The result code is ignored, so even RESULT_CANCELED reruns the check, and with the
		// network restored the skip layout appears.
		shadowOf(app).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, app.findViewById(R.id.skipbutton).getVisibility());
	}

	@Test
	public void skippingTheCgLogsInAndShowsTheFloatButton()
	{
		login();
		UCGameSDK sdk = UCGameSDK.defaultSDK();
		assertEquals("http://127.0.0.1:80/GirlXLogin/Login?sid=" + sdk.getSid() + "&channel=1_uc_&version=1", AppJNI.getInstance()._login_url);
		assertEquals("1_uc_", AppJNI.getInstance()._channel);
		assertEquals(View.VISIBLE, sdk.getFloatButton().getVisibility());
	}

	@Test
	public void logoutNoticeReplacesTheFloatButtonAndLogsInAgain() throws Exception
	{
		login();
		UCGameSDK sdk = UCGameSDK.defaultSDK();
		String sid = sdk.getSid();
		View button = sdk.getFloatButton();
		// The stub clears the sid and calls the listener that the helper registered. Afterwards
		// the checks require a different sid and a new, visible float button.
		sdk.logout();
		assertNotEquals(sid, sdk.getSid());
		assertNotSame(button, sdk.getFloatButton());
		assertEquals(View.VISIBLE, sdk.getFloatButton().getVisibility());
	}

	@Test
	public void roleDataGoesToTheSdkAndPayFailsUnpaid()
	{
		AppActivity app = login();
		// "{roleId" is not valid JSON, so nothing is submitted under loginGameRole.
		app.ucSdkUtil.ucSdkSubmitExtendData("{roleId");
		assertNull(UCGameSDK.defaultSDK().getExtendData("loginGameRole"));
		app.ucSdkUtil.ucSdkSubmitExtendData("{\"roleId\":\"7\",\"roleName\":\"A\",\"roleLevel\":\"3\",\"zoneId\":2,\"zoneName\":\"Z\",\"vip\":1}");
		// The submitted role object keeps roleId, roleName, roleLevel, zoneId and zoneName and
		// drops vip.
		assertEquals("{\"roleId\":\"7\",\"roleName\":\"A\",\"roleLevel\":\"3\",\"zoneId\":2,\"zoneName\":\"Z\"}",
				UCGameSDK.defaultSDK().getExtendData("loginGameRole").toString());
		app.ucSdkUtil.ucSdkPay("p1", 6);
		// The stub pay always answers -10, which the helper reports with this failure toast.
		assertEquals("充值失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyShowsTheExitDialogAndContinueKeepsTheGame()
	{
		AppActivity app = login();
		// The key reaches onKeyDown, which calls ucSdkExit; the stub's exitSDK shows this dialog.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The negative button sends -703 ("continue") in the stub, so the game keeps running and
		// its float button stays visible.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(app.isFinishing());
		assertEquals(View.VISIBLE, UCGameSDK.defaultSDK().getFloatButton().getVisibility());
	}
}
