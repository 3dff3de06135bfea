// Stand-in for the UC game SDK, which no registry serves.
package cn.uc.gamesdk.info;

public class FeatureSwitch
{
	private final boolean payHistory, exchangeAccount;

	public FeatureSwitch(boolean payHistory, boolean exchangeAccount)
	{
		this.payHistory = payHistory;
		this.exchangeAccount = exchangeAccount;
	}
}
