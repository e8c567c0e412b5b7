/*
 * Adapts the payment interface to the ChaChaSDK singleton: each pay call is forwarded there, and
 * isSupportMethod answers true for any name.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.model.PayParams;

public class ChaChaPay implements IPay {
	public ChaChaPay(Activity activity) {
	}

	@Override
	public void pay(PayParams params) {
		ChaChaSDK.getInstance().pay(params);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

}
