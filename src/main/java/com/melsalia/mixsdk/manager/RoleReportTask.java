/*
 * Posts one role report for a logged-in user on a background thread. It builds an MD5 signature
 * from the app, channel, user, role, server and token values, then sends them with device data to
 * the role-login URL taken from the SDK parameters. The reply is ignored.
 */
package com.melsalia.mixsdk.manager;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.DeviceInfoUtils;
import com.melsalia.mixsdk.utils.EncryptUtils;
import com.melsalia.mixsdk.utils.JoyHttpUtils;

import java.util.HashMap;
import java.util.Map;

class RoleReportTask implements Runnable {
    final SdkServiceManager manager;
    private final UserExtraData data;

    RoleReportTask(SdkServiceManager manager, UserExtraData roleInfo) {
        this.manager = manager;
        this.data = roleInfo;
    }

    @Override
    public void run() {
        // Any exception while reading the token, building the request or posting is only printed.
        // The report is not retried.
        try {
            // The signing order is fixed and differs from the parameter order below: app id,
            // channel, username, role id, role name, role level, server id, server name,
            // sub-channel, token, then app key. All are joined with no separator, so moving any
            // value changes the hash.
            String signStr = String.valueOf(JoySDK.getInstance().getAppID()) +
                    JoySDK.getInstance().getCurrChannel() +
                    JoySDK.getInstance().getUToken().getUserName() +
                    data.getRoleID() +
                    data.getRoleName() +
                    data.getRoleLevel() +
                    data.getServerID() +
                    data.getServerName() +
                    JoySDK.getInstance().getCurrChannelSub() +
                    JoySDK.getInstance().getUToken().getToken() +
                    JoySDK.getInstance().getAppKey();
            String signature = EncryptUtils.md5(signStr);

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("action", "roleReport");
            paramMap.put("appID", String.valueOf(JoySDK.getInstance().getAppID()));
            paramMap.put("channelID", String.valueOf(JoySDK.getInstance().getCurrChannel()));
            paramMap.put("username", JoySDK.getInstance().getUToken().getUserName());
            paramMap.put("roleID", data.getRoleID());
            paramMap.put("roleName", data.getRoleName());
            paramMap.put("roleLevel", data.getRoleLevel());
            paramMap.put("serverID", String.valueOf(data.getServerID()));
            paramMap.put("serverName", data.getServerName());
            paramMap.put("subChannelID", String.valueOf(JoySDK.getInstance().getCurrChannelSub()));
            paramMap.put("token", JoySDK.getInstance().getUToken().getToken());
            paramMap.put("signature", signature);
            paramMap.put("commonData", DeviceInfoUtils.getCommonData(JoySDK.getInstance().getContext(), true, Constants.playerUniqueID));

            String roleLoginUrl = JoySDK.getInstance().getSDKParams().getString(Constants.NAME_JOY_ROLE_LOGIN_URL);
            // The server's response is discarded, so callers never learn whether the report was
            // accepted.
            new JoyHttpUtils().httpPostByConnect(roleLoginUrl, paramMap);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
