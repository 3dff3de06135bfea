/*
 * Tracks the installed resource version and compares it with a version list published by the game
 * server. On first getInstance the singleton reads the current version as one int from a
 * per-channel ".data" file, and setCurrVersion raises it and rewrites that file. requestVersions
 * first fetches the list's address through requestVersionAddr, then downloads the list. Its first
 * line describes the APK, and each later line parses into a VersionData. Versions newer than the
 * current one fill versionsList and decide the jump flag. Run requestVersions before reading
 * isLastVersion, isJumpVersion, getVersionData or getApkInfo.
 */
package org.cocos2dx.cpp.download;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.cocos2dx.cpp.AppHelper;
import org.cocos2dx.cpp.CoverActivity;

public class GameVersionFile 
{
	/**
	 * Built lazily by getInstance and then kept for the life of the process.
	 */
	private static GameVersionFile _instance = null;
	/**
	 * Rebuilt from the server address on every requestVersionAddr call, with the channel appended
	 * after "channel=".
	 */
	public static String URL_GET_VER_FILE = "";
	/**
	 * Parsed from the first line of the list only once, so later fetches keep the first value.
	 */
	private VersionData apkVersionData = null;
	/**
	 * Stays 1 when the ".data" file is missing or unreadable, and only grows through
	 * setCurrVersion.
	 */
	private int _current_version = 1;//当前版本
	/**
	 * True when every newer version in the last fetched list is marked as a jump, and also true
	 * when none is newer.
	 */
	private boolean _jump_version = false;//跳跃式版本更新
	/**
	 * Holds only versions newer than _current_version from the last fetch, in server order, and is
	 * cleared at each fetch.
	 */
	private ArrayList<VersionData> versionsList = new ArrayList<VersionData>();
	
	private GameVersionFile()
	{
		//GET CUR VERSION
		String basePath = CoverActivity._game_res_path;
		// Uses the same path formula as saveGameVersion, for example res path + channel + ".data",
		// so the two must stay in step.
		String fullFileName = basePath+CoverActivity._channel+".data";
        File f = new File(fullFileName);
        if(!f.exists())
        	 _current_version = 1;
        else
        {
        	try (InputStream is = new FileInputStream(fullFileName))
	        {
	            DataInputStream dis = new DataInputStream(is);
	            // Reads four big-endian bytes, matching writeInt in saveGameVersion; a shorter
	            // file throws an IOException and the version stays 1.
	            _current_version = dis.readInt();
				dis.close();
			}
    		catch (IOException e)
    		{
	    		e.printStackTrace();	
	    		Log.d("GameVersionFile", String.valueOf(e.getMessage()));
			}
        }
	}
	
	public static GameVersionFile getInstance()
	{
        // Has no locking, so the first call decides when the ".data" file is read.
        if(_instance == null)
        {
            _instance = new GameVersionFile();
        }
    	return _instance;
	}
	
	public int getCurrVersion()
	{
		return _current_version;
	}
	
	public VersionData getApkInfo()
	{
		return apkVersionData;
	}
	
	public void setCurrVersion(int ver) throws IOException
	{
		// Equal or lower values are ignored so the stored version never goes back; with current 5,
		// passing 3 does nothing and passing 7 writes 7.
		if(ver > _current_version)
		{
			_current_version = ver;
			saveGameVersion();
		}
	}
	
	public boolean isLastVersion()
	{
		// Also true before any requestVersions call, since the list starts empty.
		return versionsList.size() == 0;
	}
	
	public boolean isJumpVersion()
	{
		return _jump_version;
	}
	
	public boolean saveGameVersion() throws IOException
	{
		String basePath = CoverActivity._game_res_path;
		String fullFileName = basePath+CoverActivity._channel+".data";
		File file = new File(fullFileName);
		// The file is recreated so it holds exactly the four bytes written below.
		if(file.exists())
			file.delete();
		file.createNewFile();
		OutputStream os = new FileOutputStream(fullFileName);
		DataOutputStream dos = new DataOutputStream(os);
		dos.writeInt(_current_version);
		dos.flush();
	    os.close();
	    dos.close();
	    return true;
	}
	
	public String requestVersionAddr(String channel) throws IOException
	{
		 StringBuffer addrStringBuf = new StringBuffer("");
		 URL_GET_VER_FILE = AppHelper.getServerIP() + ":80/GirlXLogin/GameVersion?channel=";
		 URL url = new URL(URL_GET_VER_FILE+channel);
		 HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		 try (InputStream input = conn.getInputStream())
		 {
         BufferedReader in = new BufferedReader(new InputStreamReader(input));
         String line;
         // Lines are joined with no separator, and the whole body is used as the list's URL by
         // requestVersions.
         while((line = in.readLine()) != null)
                 addrStringBuf.append(line);
         in.close(); 
		 } finally { conn.disconnect(); }
		 return addrStringBuf.toString();
	}
	
	public boolean requestVersions(String channel) throws IOException
	{
		// Makes two round trips: one for the address, then one for the list itself.
		String versionAddr = requestVersionAddr(channel);
		URL url = new URL(versionAddr);
	    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        ArrayList<String> str_versions = new ArrayList<String>();
        try (InputStream input = conn.getInputStream())
        {
        BufferedReader in = new BufferedReader(new InputStreamReader(input));
        String line;
        while((line = in.readLine()) != null)
        {
        	str_versions.add(line);
        }
        in.close();
        } finally { conn.disconnect(); }
        boolean allJump = true;
        // A list with a single line leaves apkVersionData null and versionsList empty.
        if(str_versions.size() > 1 && apkVersionData == null) 
        {
        	apkVersionData = new VersionData();
            apkVersionData.parse(str_versions.get(0));
        }
        // A bad line returns false at once, leaving only the versions parsed before it and leaving
        // _jump_version unchanged.
        versionsList.clear();
        for(int i=1;i<str_versions.size();i++)
        {
        	VersionData data = new VersionData();
        	if(!data.parse(str_versions.get(i)))
        		return false;
        	Log.d("GameVersionFile", data.toString());
        	System.out.println(data);
        	// For example, with current 3 and orders 2, 4 and 5, only 4 and 5 are kept.
        	if(data.get_order() > _current_version)
            {
               versionsList.add(data);
            }
            // Only newer versions can clear the flag; with current 3, if 4 is a jump and 5 is not,
            // the result is false.
            if(data.get_order() > _current_version && allJump)
            {
            	if(!data.is_jump())
            		allJump = false;
            }
        }
        _jump_version = allJump;
        return true;
	}
	
	public ArrayList<VersionData> getVersionData(){return versionsList;}
	
	public static void main(String[] args)
	{
		try
		{
			boolean ret = GameVersionFile.getInstance().requestVersions("1_zhiyifu_");
			if(ret)
				System.out.println("true");
			else
				System.out.println("false");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
