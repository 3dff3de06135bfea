/*
 * Lazily created singleton holding the login URL and channel last passed to setLoginUrl; its
 * creation is not synchronized.
 */
package org.cocos2dx.cpp;

public class AppJNI
{
	private static AppJNI _instance = null;
	public String _login_url = null;//游戏(C++)读取的登录地址
	public String _channel = null;

	public static AppJNI getInstance()
	{
		if (_instance == null)
			_instance = new AppJNI();
		return _instance;
	}

	public void setLoginUrl(String url, String channel)
	{
		_login_url = url;
		_channel = channel;
	}
}
