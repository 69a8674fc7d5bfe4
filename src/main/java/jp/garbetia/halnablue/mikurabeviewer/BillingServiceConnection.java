/*
 * Receives the billing service binding for BillingHelper. On connect it stores the value built
 * from the binder in billingService and runs the pending onConnected callback once, then clears
 * it; on disconnect it clears billingService.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BillingServiceConnection implements
		ServiceConnection {

	final BillingHelper owner;

	BillingServiceConnection(BillingHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(
			ComponentName name,
			IBinder service)
	{
		owner.billingService = com.a.a.a.b.a(service);
		if (owner.onConnected != null) {
			owner.onConnected.run();
			owner.onConnected = null;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		owner.billingService = null;
	}
}
