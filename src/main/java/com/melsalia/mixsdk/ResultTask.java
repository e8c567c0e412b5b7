/*
 * Runnable that carries one result code and message and passes them to the static JoySDK
 * delegate's onResult when run.
 */
package com.melsalia.mixsdk;

class ResultTask implements Runnable {
	private final int code;
	private final String msg;
	final JoySDK sdk;

	ResultTask(JoySDK sdk, int code, String msg) {
		this.sdk = sdk;
		this.code = code;
		this.msg = msg;
	}

	@Override
	public void run() {
		JoySDK.delegate.onResult(code, msg);
	}

}
