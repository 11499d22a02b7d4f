// Stand-in for the T store licence service (ARM), not in the repo. It always refuses: executeArm
// answers that the T store program is not installed, never 1.
package com.skt.arm.aidl;

import android.os.IBinder;
import android.os.RemoteException;

public interface IArmService
{
	int NOT_INSTALLED = -268435436;

	int executeArm(String aid) throws RemoteException;

	abstract class Stub
	{
		public static IArmService asInterface(IBinder binder)
		{
			return aid -> NOT_INSTALLED;
		}
	}
}
