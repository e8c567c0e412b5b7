/*
 * Adapts the user interface to the ChaChaSDK singleton: constructing it starts platform init, and
 * each user method forwards to the matching ChaChaSDK call.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.Arrays;

public class ChaChaUser extends JoyUserAdapter implements IUser {
	/**
	 * isSupportMethod answers from this list; "exit" is served by exitSDK, and the other names by
	 * ChaChaSDK methods of the same name.
	 */
	private static String[] supportedMethods = { "login", "switchLogin",
			"submitExtraData", "logout", "exit" };

	/**
	 * The activity argument is not used; init reads the activity and SDK params held by JoySDK
	 * instead.
	 */
	public ChaChaUser(Activity activity) {
		ChaChaSDK.getInstance().initSDK(JoySDK.getInstance().getContext(),
				JoySDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		ChaChaSDK.getInstance().login();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void logout() {
		ChaChaSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		ChaChaSDK.getInstance().submitExtraData(data);
	}

	@Override
	public void switchLogin() {
		ChaChaSDK.getInstance().switchLogin();
	}

	@Override
	public void exit() {
		ChaChaSDK.getInstance().exitSDK();
	}

}
