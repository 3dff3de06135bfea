package org.cocos2dx.cpp.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.cocos2dx.cpp.CoverActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameVersionFileTest
{
	private static final String CHANNEL = "1_zhiyifu_";
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer server;
	private File data;

	@Before
	public void setUp() throws Exception
	{
		CoverActivity._game_res_path = tmp.newFolder("res").getPath() + "/";
		CoverActivity._channel = CHANNEL;
		// The current version is kept in "<channel>.data" under the resource path as a single int.
		data = new File(CoverActivity._game_res_path + CHANNEL + ".data");
		Field instance = GameVersionFile.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		// Clearing the singleton makes each test read the data file and statics afresh.
		instance.set(null, null);
		server = GameServer.start(tmp.getRoot());
	}

	@After
	public void tearDown() { server.stop(0); }

	private void list(String lines) throws IOException
	{
		// The server answers GameVersion with the URL of "<channel>.txt" in the temp root, so this
		// file is the list that gets fetched.
		Files.write(new File(tmp.getRoot(), CHANNEL + ".txt").toPath(), lines.getBytes());
	}

	@Test
	public void mainReadsTheNewerVersionsFromTheServer() throws Exception
	{
		// Saved current version 2.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(data))) { out.writeInt(2); }
		// The first line is the APK entry. Of the entries 2, 3 and 4, only 3 and 4 are newer than
		// the saved 2, and both are jumps.
		list("9,0,http://127.0.0.1/game.apk\n2,0,http://127.0.0.1/2.zip\n3,1,http://127.0.0.1/3.zip\n4,1,http://127.0.0.1/4.zip\n");
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try { GameVersionFile.main(new String[0]); }
		finally { System.setOut(stdout); }
		assertTrue(printed.toString().trim().endsWith("true"));

		GameVersionFile file = GameVersionFile.getInstance();
		assertEquals(2, file.getCurrVersion());
		assertEquals("9,0,http://127.0.0.1/game.apk", file.getApkInfo().toString());
		assertEquals("[3,1,http://127.0.0.1/3.zip, 4,1,http://127.0.0.1/4.zip]", file.getVersionData().toString());
		assertTrue(file.isJumpVersion());

		// With 3 still a jump but 4 not, the answer turns false, so a single jump among the newer
		// entries is not enough.
		list("9,0,http://127.0.0.1/game.apk\n3,1,http://127.0.0.1/3.zip\n4,0,http://127.0.0.1/4.zip\n");
		assertTrue(file.requestVersions(CHANNEL));
		assertFalse(file.isJumpVersion());
	}

	@Test
	public void malformedLineAnswersFalse() throws Exception
	{
		// "2,1" has only two fields, so parsing fails and the whole request answers false; "x"
		// below fails as a number.
		list("9,0,http://127.0.0.1/game.apk\n2,1\n");
		assertFalse(GameVersionFile.getInstance().requestVersions(CHANNEL));
		list("9,0,http://127.0.0.1/game.apk\nx,1,http://127.0.0.1/2.zip\n");
		assertFalse(GameVersionFile.getInstance().requestVersions(CHANNEL));
	}

	@Test
	public void setCurrVersionSavesOnlyANewerVersion() throws Exception
	{
		GameVersionFile file = GameVersionFile.getInstance();
		file.setCurrVersion(1);
		// Version 1 is not written, while 5 below is saved as a single int.
		assertFalse(data.exists());
		file.setCurrVersion(5);
		try (DataInputStream in = new DataInputStream(new FileInputStream(data))) { assertEquals(5, in.readInt()); }
	}
}
