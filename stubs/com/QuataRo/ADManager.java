// Stand-in for the ad SDK's manager, which is not in the repo: it shows no ads.
package com.QuataRo;

public class ADManager
{
	public ADManager(Main main)
	{
		Debug.Log("ADManager : stand-in, no ads");
	}
}
