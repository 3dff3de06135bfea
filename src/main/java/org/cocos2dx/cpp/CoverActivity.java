/*
 * Launch step that fills three static game values and then starts AppActivity and finishes itself.
 * The values are the resource folder under the app's files dir, with a trailing slash; the channel
 * from the GCGAME_CHANNEL meta-data; and the package versionCode. The version-file code reads
 * these statics.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

public class CoverActivity extends Activity
{
	public static String _game_res_path = "";
	public static String _channel = "";
	public static int _version_code = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_game_res_path = getFilesDir().getAbsolutePath() + "/";
		_channel = AppHelper.getApplicationInfoDataOfKey(this, "GCGAME_CHANNEL");
		try
		{
			// If the lookup fails, _version_code keeps its earlier value (0 on first use).
			_version_code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch (NameNotFoundException e) { e.printStackTrace(); }
		startActivity(new Intent(this, AppActivity.class));
		finish();
	}
}
