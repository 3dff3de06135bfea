// Stand-in for the UC game SDK, which no registry serves.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UCGameSDK
{
	private static UCGameSDK sdk = null;
	private UCCallbackListener<String> logoutListener;
	private boolean ready = false;
	private String sid = null;
	private Button floatButton = null;
	private final Map<String, Object> extendData = new HashMap<String, Object>();

	public static UCGameSDK defaultSDK()
	{
		if (sdk == null)
			sdk = new UCGameSDK();
		return sdk;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException
	{
		if (listener == null)
			throw new UCCallbackListenerNullException();
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) { }

	public void setLoginUISwitch(UCLoginFaceType type) { }

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info, UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		check(listener);
		ready = true;
		listener.callback(0, "init ok");
	}

	/**
	 * Logs in at once with a random sid and shows no login screen, unlike the real UC SDK, which
	 * opens its login UI.
	 */
	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		check(listener);
		if (!ready)
		{
			listener.callback(-10, "not initialized");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public String getSid() { return sid; }

	public void logout() throws UCCallbackListenerNullException
	{
		check(logoutListener);
		boolean loggedIn = sid != null;
		sid = null;
		logoutListener.callback(loggedIn ? 0 : -11, loggedIn ? "logout ok" : "not logged in");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCFloatButtonCreateException
	{
		check(listener);
		if (floatButton != null)
			throw new UCFloatButtonCreateException();
		floatButton = new Button(activity);
		floatButton.setText("UC");
		floatButton.setVisibility(View.GONE);
		activity.addContentView(floatButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException
	{
		if (floatButton != null)
			floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void destoryFloatButton(Activity activity)
	{
		if (floatButton != null)
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
		floatButton = null;
	}

	public View getFloatButton() { return floatButton; }

	public void submitExtendData(String key, Object data)
	{
		extendData.put(key, data);
	}

	public Object getExtendData(String key) { return extendData.get(key); }

	/**
	 * Always answers -10 with no order and shows no payment screen, unlike the real UC SDK, which
	 * opens its payment UI.
	 */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException
	{
		check(listener);
		listener.callback(-10, null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener)
	{
		new AlertDialog.Builder(activity).setMessage("退出游戏?")
			.setPositiveButton("退出", (dialog, which) -> listener.callback(-702, "exit"))
			.setNegativeButton("继续游戏", (dialog, which) -> listener.callback(-703, "continue"))
			.show();
	}
}
