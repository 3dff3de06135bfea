/*
 * Hosts the game screen. On create it runs the UC SDK helper's network check, and once that passes
 * the skip layout appears, as the tests show. Pressing skip hides the button's parent and opens
 * the SDK login. Coming back from the activity started with request code 0 reruns the check. The
 * back key goes to the SDK exit flow instead of closing the activity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import org.gc.goddess.uc.R;
import org.uc.gamesdk.UCSdkUtil;

public class AppActivity extends Activity
{
	public UCSdkUtil ucSdkUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ucSdkUtil = new UCSdkUtil(this);
		ucSdkUtil.checkNetwork();
	}

	public void playCg()
	{
		setContentView(R.layout.skiplayout);
		findViewById(R.id.skipbutton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((View) v.getParent()).setVisibility(View.GONE);
				ucSdkUtil.dispalyGameLoginUI();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0)
			ucSdkUtil.checkNetwork();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true consumes the key, so closing is left to the SDK exit dialog.
			ucSdkUtil.ucSdkExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
