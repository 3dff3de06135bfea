/*
 * Static helpers: the server base address, which a system property can override, and one string
 * read from the app's manifest meta-data, giving null if the package lookup fails.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppHelper
{
	//游戏服务器地址(不含端口),可由系统属性 gcgame.server 指定
	public static String getServerIP()
	{
		return System.getProperty("gcgame.server", "http://127.0.0.1");
	}

	public static String getApplicationInfoDataOfKey(Context context, String key)
	{
		try
		{
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
