/*
 * Carries the outcome of an SDK login check. It is either a failure built from an error message,
 * or a user's system id, SDK-side id and names plus a server-checkable token and an extend string.
 * Every field has a getter and setter, so callers can also build it empty and fill it in. success
 * reads false until setSuccess(true) is called, because no constructor sets it to true.
 */
package com.melsalia.mixsdk.verify;

public class JoyToken {
    
    /**
     * Only becomes true through setSuccess; the constructors leave it at or set it to false.
     */
    private boolean success;//是否成功
    private int userId;//系统用户id
    private String sdkUserId; //sdk登录后返回的用户ID
    private String userName;//账号名称
    private String sdkUserName;//sdk登录后返回用户名称
    private boolean isAdult;//是否成年
    private String token; //用于server端校验的token
    /**
     * No constructor sets this, so it reads 0 until setTimestamp is called.
     */
    private long timestamp; //计算token时使用的时间戳（秒）
    private String extend; //扩展字段，供客户端扩展使用参数
    private String errorMsg;//错误信息
    
    public JoyToken() {
        super();
        this.success = false;
    }
    
    /**
     * Stores the ids, names, token and extend only; success and timestamp are not assigned here,
     * so they read false and 0 until their setters run.
     */
    public JoyToken(int userId,String sdkUserId, String userName, String sdkUserName,
            boolean isAdult, String token, String extend) {
        super();
        this.userId = userId;
        this.sdkUserId = sdkUserId;
        this.userName = userName;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.extend = extend;
    }
    
    /**
     * Failure result: only errorMsg is filled, so userId reads 0 and the other string fields read
     * null.
     */
    public JoyToken(String errorMsg) {
        super();
        this.errorMsg = errorMsg;
        this.success = false;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExtend() {
        return extend;
    }

    public boolean getIsAdult() {
        return isAdult;
    }
    
    public String getSdkUserId() {
        return sdkUserId;
    }
    
    public String getSdkUserName() {
        return sdkUserName;
    }

    public long getTimestamp() {
        return timestamp;
    }
    
    public String getToken() {
        return token;
    }
    
    public int getUserId() {
        return userId;
    }
    
    public String getUserName() {
        return userName;
    }    
    
    public boolean isSuccess() {
        return success;
    }
    
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public void setSdkUserName(String sdkUserName) {
        this.sdkUserName = sdkUserName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public void setUserId(int userId) {
        this.userId = userId;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // The server token is masked: this text is stored and uploaded as tracking data.
        return "JoyToken [success=" + success + ", userId=" + userId + ", sdkUserId=" + sdkUserId + ", userName=" + userName
                + ", sdkUserName=" + sdkUserName + ", isAdult=" + isAdult + ", token=" + (token == null ? null : "***") + ", timestamp=" + timestamp
                + ", extend=" + extend + ", errorMsg=" + errorMsg + "]";
    }

  
}
