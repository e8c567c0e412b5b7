/*
 * Runnable that tells the static JoySDK delegate the user logged out.
 */
package com.melsalia.mixsdk;

class LogoutTask implements Runnable {
	final JoySDK sdk;

	LogoutTask(JoySDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		JoySDK.delegate.onLogout();
	}

}
