package com.velvovel.sxsypt.util;

import android.content.Context;
import android.provider.Settings;

public class ToolUtils {

	private Context context;

	public ToolUtils(Context context) {
		this.context = context;
	}

	/** 设备标识：ANDROID_ID */
	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
