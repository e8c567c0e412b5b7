/*
 * Bridges the mix SDK to the flamingo GP platform API, with its state held in one lazily created
 * singleton. Setup starts in initSDK, which stores the app id and key and then asks the factory
 * for an API object; that object's callback registers observers and starts platform init. Login
 * and account switch both pass through a cert info query and, when needed, the cert window before
 * userLoginCallback reports the token and uid. The isSwitchAccount flag, set on the way in,
 * decides which JoySDK callback receives that report. Payment, role data upload, logout and exit
 * turn mix SDK models into platform calls and report outcomes through JoySDK.onResult.
 */
package com.melsalia.mixsdk;

import android.content.Context;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPOpenCertWindowResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPOpenCertWindowObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.JoyUtils;

import java.util.HashMap;
import java.util.Map;

public class ChaChaSDK {
	/**
	 * Created on the first getInstance call and then shared by the ChaChaUser and ChaChaPay
	 * adapters.
	 */
	private static ChaChaSDK instance;

	private ChaChaSDK() {
	}

	public static ChaChaSDK getInstance() {
		if (instance == null) {
			instance = new ChaChaSDK();
		}
		return instance;
	}

	/**
	 * App id and key taken from the SDK params; the init callback in initSDK(Context) reads them
	 * later, so parseSDKParams has to run first.
	 */
	private String APPID;

	private String APPKEY;

	/**
	 * Order matters here: the platform init callback passes APPID and APPKEY to initSdk, so they
	 * are parsed before the API is requested.
	 */
	public void initSDK(Context context, JoySDKParams sdkParams) {
		parseSDKParams(sdkParams);
		initSDK(context);
	}

	private void parseSDKParams(JoySDKParams sdkParams) {
		APPID = sdkParams.getString("CHACHA_AppID");
		APPKEY = sdkParams.getString("CHACHA_AppKey");
	}

	/**
	 * The context argument is only used to obtain the API; the later onCreate and initSdk calls
	 * use the activity held by JoySDK instead.
	 */
	private void initSDK(Context context) {
		GPApiFactory.getGPApiForMarshmellow(context, new Callback() {

			@Override
			public void onCallBack(IGPApi iGPApi) {
				// Logging is switched off and onCreate runs before the observer is registered and
				// platform init starts.
				iGPApi.setLogOpen(false);
				iGPApi.onCreate(JoySDK.getInstance().getContext());

				// A platform-initiated logout is forwarded to JoySDK.onLogout; a platform account
				// switch triggers nothing here.
				iGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {

					@Override
					public void onSdkSwitchAccount() {

					}

					@Override
					public void onSdkLogout() {
						JoySDK.getInstance().onLogout();
					}
				});

				GPApiFactory.getGPApi().initSdk(
						JoySDK.getInstance().getContext(), APPID, APPKEY,
						new IGPSDKInitObsv() {

							@Override
							public void onInitFinish(GPSDKInitResult result) {
								// Platform init code 0 reports result 1 with a success message.
								// Codes 3, 1 and 2 report result 2 with messages for "game needs
								// update", "network error" and "configuration error" respectively.
								// Any other code reports nothing.
								switch (result.mInitErrCode) {
								case 0:
									JoySDK.getInstance().onResult(1, "初始化成功");
									break;
								case 3:
									JoySDK.getInstance().onResult(2,
											"初始化回调:游戏需要更新");
									break;
								case 1:
									JoySDK.getInstance().onResult(2,
											"初始化回调:初始化网络错误");
									break;
								case 2:
									JoySDK.getInstance().onResult(2,
											"初始化回调:初始化配置错误");
									break;
								}
							}
						});
			}
		});
	}

	/**
	 * Set to false by login and true by switchLogin before the cert query, then read by
	 * userLoginCallback to route the login data; it keeps its last value between calls.
	 */
	private boolean isSwitchAccount = false;

	/**
	 * Error code 0 continues to queryCertInfo as a normal login, code 1 reports result 5, and any
	 * other code reports nothing.
	 */
	public void login() {
		GPApiFactory.getGPApi().login(JoySDK.getInstance().getContext(),
				new IGPUserObsv() {
					@Override
					public void onFinish(GPUserResult result) {
						switch (result.mErrCode) {
						case 0:
							isSwitchAccount = false;
							queryCertInfo();
							break;
						case 1:
							JoySDK.getInstance().onResult(5, "登录失败");
							break;
						}
					}
				});
	}

	/**
	 * Unlike login, any nonzero code counts as failure here and reports result 5 with an
	 * account-switch failure message.
	 */
	public void switchLogin() {
		GPApiFactory.getGPApi().reLogin(JoySDK.getInstance().getContext(),
				new IGPUserObsv() {
					@Override
					public void onFinish(GPUserResult result) {
						if (result.mErrCode == 0) {
							isSwitchAccount = true;
							queryCertInfo();
						} else {
							JoySDK.getInstance().onResult(5, "切换帐号失败");
						}
					}
				});
	}

	/**
	 * Last step of both login flows, reached from queryCertInfo or openCertWindow. It first
	 * reports result 4 with the uid, then converts the token/uid map with JoyUtils and passes it
	 * to onSwitchAccount or onLoginResult, depending on isSwitchAccount.
	 */
	private void userLoginCallback() {
		String token = GPApiFactory.getGPApi().getLoginToken();
		String uid = GPApiFactory.getGPApi().getLoginUin();
		JoySDK.getInstance().onResult(4, uid);

		Map<String, String> loginResult = new HashMap<String, String>();
		loginResult.put("token", token);
		loginResult.put("uid", uid);

		if (isSwitchAccount)
			JoySDK.getInstance().onSwitchAccount(
					JoyUtils.createJsonDataFormHashMap(loginResult));
		else
			JoySDK.getInstance().onLoginResult(
					JoyUtils.createJsonDataFormHashMap(loginResult));
	}

	/**
	 * Only data types 2 through 5 are uploaded; any other type returns without a platform call.
	 */
	public void submitExtraData(UserExtraData data) {
		if (data.getDataType() == 2
				|| data.getDataType() == 3
				|| data.getDataType() == 4
				|| data.getDataType() == 5) {
			
		GPSDKPlayerInfo playInfo = new GPSDKPlayerInfo();
		playInfo.mGameLevel = data.getRoleLevel();
		playInfo.mPlayerId = data.getRoleID();
		playInfo.mPlayerNickName = data.getRoleName();
		playInfo.mServerName = data.getServerName();
		playInfo.mServerId = data.getServerID() + "";
		playInfo.mPartyName = data.getPartyname();
		playInfo.mGameVipLevel = String.valueOf(data.getVipLevel());
		playInfo.mBalance=data.getMoneyNum();
		// Maps the mix data type to the platform type: data type 3 becomes mType 100, 2 becomes
		// 102, 4 becomes 101 and 5 becomes 103.
		switch (data.getDataType()) {
		case 2:
			playInfo.mType = 102;
			break;
		case 3:
			playInfo.mType = 100;
			break;
		case 4:
			playInfo.mType = 101;
			break;
		case 5:
			playInfo.mType = 103;
			break;
		}
		GPApiFactory.getGPApi().uploadPlayerInfo(playInfo,
				new IGPUploadPlayerInfoObsv() {
					// The upload outcome is ignored; no result is reported back to JoySDK.
					@Override
					public void onUploadFinish(GPUploadPlayerInfoResult result) {
					}
					
				});
	   }
	}

	/**
	 * Builds the platform payment from PayParams and starts buy. The outcome arrives
	 * asynchronously, as result 10 on error code 0, or otherwise as result 11 with "code="
	 * followed by the error code.
	 */
	public void pay(PayParams data) {
		GPSDKGamePayment payParams = new GPSDKGamePayment();
		/** 商品名称 */
		payParams.mItemName = data.getProductName();
		/** 对该物品的描述 */
		payParams.mPaymentDes = data.getProductDesc();
		// The same price fills both the current and the original price fields.
		payParams.mItemPrice = data.getPrice();
        payParams.mItemOrigPrice = data.getPrice();
		/** 物品编号 */
		payParams.mItemId = data.getProductId();
		/** 购买物品数量 */
		payParams.mItemCount = data.getBuyNum();
		/** 订单号 */
		payParams.mSerialNumber = data.getOrderID();
		/** 当前的activity */
		payParams.mCurrentActivity = JoySDK.getInstance().getContext();
		// The order id is sent both as the serial number and as the reserved field.
		payParams.mReserved = data.getOrderID();
		payParams.mPlayerId = data.getRoleId();
		payParams.mPlayerNickName = data.getRoleName();
		payParams.mServerId = data.getServerId();
		payParams.mServerName = data.getServerName();
		// A ratio of 0 falls back to 10: ratio 0 gives mRate 10, while ratio 100 stays 100.
		payParams.mRate = data.getRatio() == 0 ? 10 : data.getRatio();
		GPApiFactory.getGPApi().buy(payParams, new IGPPayObsv() {
			@Override
			public void onPayFinish(GPPayResult result) {
				if (result.mErrCode == 0) {
					JoySDK.getInstance().onResult(10, "购买成功");
				} else {
					JoySDK.getInstance().onResult(11,
							"code=" + result.mErrCode);
				}
			}
		});
	}

	/**
	 * Reports logout to JoySDK right after asking the platform to log out, without waiting for a
	 * platform callback.
	 */
	public void logout() {
		GPApiFactory.getGPApi().logout();
		JoySDK.getInstance().onLogout();
	}

	/**
	 * Only result code 1 shuts the game down: the activity is finished, the process is killed and
	 * System.exit is called. Any other code leaves the app running.
	 */
	public void exitSDK() {
		GPApiFactory.getGPApi().exit(new IGPExitObsv() {
			@Override
			public void onExitFinish(GPExitResult result) {
				if (result.mResultCode == 1) {
					JoySDK.getInstance().getContext().finish();
					android.os.Process
							.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			}
		});
	}

	/**
	 * Cert query step of both login flows: error code 0 with an uncertified user opens the cert
	 * window, while a query error or an already certified user goes straight to userLoginCallback.
	 */
	private void queryCertInfo() {
		GPApiFactory.getGPApi().queryCertInfo(new IGPQueryCertInfoObsv() {
			@Override
			public void onQueryCertInfoFinish(
					GPQueryCertResult gpQueryCertResult,
					GPQueryCertInfo gpQueryCertInfo) {
				if (gpQueryCertResult.mErrCode == 0
						&& !gpQueryCertInfo.mHasCertified) {
					openCertWindow();
				} else {
					userLoginCallback();
				}
			}
		});
	}

	private void openCertWindow() {
		GPApiFactory.getGPApi().openCertWindow(new IGPOpenCertWindowObsv() {
			@Override
			public void onOpenCertWindowFinish(GPOpenCertWindowResult result) {
				// Login is reported whatever the cert window returns.
				userLoginCallback();
			}
		});
	}

}
