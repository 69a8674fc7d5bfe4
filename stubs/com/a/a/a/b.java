// Stand-in for the billing service's binder-to-interface step: gives the stand-in service.
package com.a.a.a;

import android.os.IBinder;

public class b {

	public static a_2 a(IBinder binder) {
		return new a_2();
	}
}
