/*
 * Wraps the UCGameSDK for one AppActivity: network check, init, login, floating button, role data,
 * payment and exit. checkNetwork is the entry point; with a network it calls ucSdkInit, which
 * registers a logout listener and starts the SDK with UCSdkConfig values, and result code 0 starts
 * me.playCg. Login runs on the UI thread. On success it builds a login URL from the SDK sid, hands
 * it to AppJNI, then creates and shows the float button. ucSdkSubmitExtendData stores the role
 * JSON that ucSdkPay later reads.
 */
package org.uc.gamesdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppHelper;
import org.cocos2dx.cpp.AppJNI;
import org.cocos2dx.cpp.CoverActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class UCSdkUtil 
{
	/**
	 * Set only by ucSdkSubmitExtendData and read by ucSdkPay, so role data must be submitted
	 * before paying.
	 */
	JSONObject playJsonObject;
	/**
	 * Serves as context for every SDK call and as the thread target for runOnUiThread.
	 */
	AppActivity me = null;
	public UCSdkUtil(AppActivity activity)
	{me = activity;}	
	private void ucSdkInit() 
	{
		try
		{
			// The listener is registered before initSDK, and its status codes route back into
			// init, login or logout, so these methods call one another.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() 
	        {							
			@Override
			public void callback(int statuscode, String msg)
			{
	        	String s = "游戏接收到用户退出通知。" + msg + statuscode;
				Log.e("UCGameSDK", s);
				if (statuscode == -10) {
					ucSdkInit();
				}
				if (statuscode == -11) {
					ucSdkLogin();// 重新登录
				}
				// The old float button is destroyed first, so the next successful login creates a
				// fresh one.
				if (statuscode == 0) {
					ucSdkDestoryFloatButton();
					ucSdkLogin();
				}
				if (statuscode == -2) {
					ucSdkLogout();
				}
			}
		});		
			} catch (UCCallbackListenerNullException e1){	}
			try
			{
		GameParamInfo gpi = new GameParamInfo();
		gpi.setCpId(UCSdkConfig.cpId);
		gpi.setGameId(UCSdkConfig.gameId);
		gpi.setServerId(UCSdkConfig.serverId);
		gpi.setFeatureSwitch(new FeatureSwitch(true,false));
		
		UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);//设置横竖屏参数，竖屏传入PORTRAIT，横屏传入LANDSCAPE
		UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(me, UCLogLevel.DEBUG,UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>()  {																		
			@Override
			public void callback(int code, String msg) 
			{
				String s = "UCGameSDK初始化接口返回数据 msg:" + msg + "," + "code:" + code + "," + "debug:" + UCSdkConfig.debugMode + "\n";
				Log.e("UCGameSDK", s);
				// Only code 0 continues to playCg; every other code is just logged.
				switch (code)
				{
					case 0:
						me.playCg();
						break;
					default:
						break;
				}
			}
		});
			}catch (UCCallbackListenerNullException e1) { e1.printStackTrace();
            } catch (Exception e1) {e1.printStackTrace();}
	}		
	private void ucSdkLogin()
	{
		// The whole login is posted to the UI thread, so callers may come from any thread.
		me.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// Never changes, so the SDK's own login UI is always used.
				boolean gameAccountEnable = false;
		try
		{				
			UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() 
			{
				@Override
				public void callback(int code, String msg) {
					Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:" + "code="+ code + ",msg=" + msg);
					if(code==0) 
					{						
                        //登录成功，将sid交给服务器验证
                        String sid = UCGameSDK.defaultSDK().getSid();
                        String url = AppHelper.getServerIP() + AppHelper.getApplicationInfoDataOfKey(me, "GCGAME_CHANNEL_URL");
						// For example, sid "abc", channel "c1" and version 5 give base +
						// "?sid=abc&channel=c1&version=5".
						url = url+"?sid="+sid+"&channel="+CoverActivity._channel+"&version="+CoverActivity._version_code;
						AppJNI.getInstance().setLoginUrl(url, CoverActivity._channel);

						// Create and show both go through runOnUiThread, which keeps them in this
						// order.
						ucSdkCreateFloatButton();
						ucSdkShowFloatButton();//显示悬浮按钮
					}
					if (code == -10) 
					{
						ucSdkInit();
					}
				}
			};
			
			// gameAccountEnable = false 时使用SDK的账号登录界面
			if (!gameAccountEnable) 
					{
						UCGameSDK.defaultSDK().login(me, loginCallbackListener);
					}
		}
		 catch (UCCallbackListenerNullException e) { e.printStackTrace();
				}
		}});}		
	
	public void ucSdkDestoryFloatButton()
	{
		me.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				UCGameSDK.defaultSDK().destoryFloatButton(me);//销毁悬浮按钮
			}
		});
	}
	
	private void ucSdkLogout()
	{
		try { UCGameSDK.defaultSDK().logout(); }
		catch (UCCallbackListenerNullException e1) { }
		}
	private void ucSdkCreateFloatButton() 	
	{
		me.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				try { // 创建悬浮按钮
				UCGameSDK.defaultSDK().createFloatButton(me,new UCCallbackListener<String>()
						{
					@Override
					public void callback(int statuscode, String data)
					{
						Log.d("UCGameSDK", "floatButton Callback statusCode == " + statuscode + "  data == "+ data);
					}});
				}catch (UCCallbackListenerNullException e) { e.printStackTrace();
				}catch (UCFloatButtonCreateException e) { e.printStackTrace(); }
		}});
	}
	private void ucSdkShowFloatButton() 
	{
		me.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
		try
		{
			UCGameSDK.defaultSDK().showFloatButton(me, 100, 50, true);
			} catch (UCCallbackListenerNullException e)  {	e.printStackTrace(); }
	}});}
	
	public void ucSdkSubmitExtendData(String jsonstring)
	{
		try
		{
			// All five keys are required, and zoneId must be an int; a missing key throws, skips
			// the submit and is only printed, yet playJsonObject stays set.
			playJsonObject = new JSONObject(jsonstring);
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId",playJsonObject.getString("roleId"));
			jsonExData.put("roleName",playJsonObject.getString("roleName"));
			jsonExData.put("roleLevel",playJsonObject.getString("roleLevel"));
			jsonExData.put("zoneId",playJsonObject.getInt("zoneId"));
			jsonExData.put("zoneName",playJsonObject.getString("zoneName"));
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) { e.printStackTrace(); }
	}
			
	public void ucSdkExit()
	{
		UCGameSDK.defaultSDK().exitSDK(me,new UCCallbackListener<String>() 
		{
			@Override
			public void callback(int code, String msg) {
				// Code -703 returns, and only -702 destroys the button, reports the kill to
				// MobclickAgent and ends the process; other codes are ignored.
				if (-703 == code)
				return;
				else if (-702 == code) {
					ucSdkDestoryFloatButton();
					MobclickAgent.onKillProcess(me);
					System.exit(0);
				}
			}
		});
	}
	public void checkNetwork() 
	{
		
		// Without a network the dialog offers settings or exit, and this branch never calls
		// ucSdkInit, so init needs a later checkNetwork call.
		if (!APNUtil.isNetworkAvailable(me)) 
		{
			AlertDialog.Builder ab = new AlertDialog.Builder(me);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							me.startActivityForResult(intent, 0);
						}
					});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.exit(0);
						}
					});
			ab.show();
		}
		else
		{
			ucSdkInit();
		}
	}
	
	public void dispalyGameLoginUI()
	{
		ucSdkLogin();
	}
	public void ucSdkPay(String id,int amount)
	{ 
		 PaymentInfo pInfo = new PaymentInfo();
		 pInfo.setCustomInfo(id);//自定义参数
		 // Sends server id 0 here rather than UCSdkConfig.serverId.
		 pInfo.setServerId(0);
		 try {
			pInfo.setRoleId(playJsonObject.getString("roleId"));
			 pInfo.setRoleName(playJsonObject.getString("roleName"));
			 pInfo.setGrade(playJsonObject.getString("roleLevel"));
		} catch (JSONException e1) { e1.printStackTrace(); }
		 pInfo.setNotifyUrl("");
		 pInfo.setAmount(amount);
		 // Uses the application context, and a null-listener failure is ignored.
		 try { UCGameSDK.defaultSDK().pay(me.getApplicationContext(), pInfo, payResultListener); }
		 	catch (UCCallbackListenerNullException e) { }
	}
	/**
	 * Only status -10 shows the user a message; other results stay silent.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statuscode, OrderInfo orderInfo) {
			if(statuscode == -10){
				Toast.makeText(me, "充值失败！", Toast.LENGTH_LONG).show();
			}
		}
	};

}
