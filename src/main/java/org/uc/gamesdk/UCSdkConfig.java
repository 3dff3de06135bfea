/*
 * Static game identifiers and debug flag read by UCSdkUtil when it starts the UCGameSDK.
 */
package org.uc.gamesdk;

public class UCSdkConfig { 

    //以下游戏信息请开发者传入自己游戏的实际信息
    public static int cpId = 0;
    public static int gameId = 0;
    public static int serverId = 0;//可以传入0
    
    public static boolean debugMode = false;//debugMode 控制台输出日志 false不开启,true开启
	public static String channel="";
    
}
