// Stand-in for an LG U+ IAP SDK result type, not in the repo.
package com.feelingk.lguiab.vo;

public class UseItemInfo
{
}
