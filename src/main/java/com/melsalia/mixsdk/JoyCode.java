/*
 * Maps SDK result codes to readable names for logs.
 */
package com.melsalia.mixsdk;

/**
 * 回调结果码的可读名称
 */
public class JoyCode {

	public static String int2String(int code) {
		switch (code) {
		case 1:
			return "INIT_SUCCESS";
		case 2:
			return "INIT_FAIL";
		case 4:
			return "LOGIN_SUCCESS";
		case 5:
			return "LOGIN_FAIL";
		case 8:
			return "LOGOUT";
		case 10:
			return "PAY_SUCCESS";
		case 11:
			return "PAY_FAIL";
		// Any other code comes back as its digits, so 3 gives "3".
		default:
			return String.valueOf(code);
		}
	}
}
