// Stand-in for a T store IAP SDK result type, not in the repo.
package com.feelingk.iap.net;

public class ItemAuthInfo
{
}
