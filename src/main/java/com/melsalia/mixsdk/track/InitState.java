package com.melsalia.mixsdk.track;

enum InitState {
	uninit,      //未初始化
	initing,     //正在初始化
	initFailure, //初始化失败
	initSuccess  //初始化成功
}
