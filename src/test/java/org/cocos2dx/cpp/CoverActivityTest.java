package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.gc.goddess.uc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest
{
	@Test
	public void startSetsGameValuesAndOpensAppActivityWithCg()
	{
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		assertEquals(cover.getFilesDir().getAbsolutePath() + "/", CoverActivity._game_res_path);
		assertEquals("1_uc_", CoverActivity._channel);
		assertEquals(1, CoverActivity._version_code);
		Intent next = shadowOf(cover).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(cover.isFinishing());
		AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, app.findViewById(R.id.skipbutton).getVisibility());
	}
}
