/*
 * Runnable that, when run, hands the stored activity to the static JoySDK delegate's prepareInit.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

class InitTask implements Runnable {
	private final Activity activity;
	final JoySDK sdk;

	InitTask(JoySDK sdk, Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run() {
		JoySDK.delegate.prepareInit(activity);
	}

}
