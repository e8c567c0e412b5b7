/*
 * Runnable posted by JoySDK.onSwitchAccount that passes its stored account-switch data to the
 * static delegate when run.
 */
package com.melsalia.mixsdk;

class SwitchAccountTask implements Runnable {
	private final String result;
	final JoySDK sdk;

	SwitchAccountTask(JoySDK sdk, String result) {
		this.sdk = sdk;
		this.result = result;
	}

	@Override
	public void run() {
		JoySDK.delegate.onSwitchAccount(result);
	}

}
