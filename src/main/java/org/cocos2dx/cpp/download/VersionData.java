/*
 * Parses one line of the version list as order, jump flag and URL. The split stops at three
 * fields, so the URL may contain commas. Jump is true only for the value 1, and "2,1" fails
 * because it has fewer than three fields.
 */
package org.cocos2dx.cpp.download;

//版本列表的一行: order,jump,url
public class VersionData
{
	private int _order = 0;
	private boolean _jump = false;
	private String _url = "";

	public boolean parse(String content)
	{
		String[] fields = content.split(",", 3);
		if (fields.length < 3)
			return false;
		try
		{
			_order = Integer.parseInt(fields[0]);
			_jump = Integer.parseInt(fields[1]) == 1;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		_url = fields[2];
		return true;
	}

	public int get_order() { return _order; }

	public boolean is_jump() { return _jump; }

	@Override
	public String toString()
	{
		return _order + "," + (_jump ? 1 : 0) + "," + _url;
	}
}
