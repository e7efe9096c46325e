/*
 * Static helpers that report network state: two check through one cached ConnectivityManager
 * whether a mobile or Wi-Fi network is both connected and available, and one runs a shell ping and
 * reports whether it succeeded.
 */
package com.base.common.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	/**
	 * Taken from the first context passed in and reused for every later call, whatever context
	 * those calls pass.
	 */
	private static ConnectivityManager connectivityManager;

	private static ConnectivityManager getConnectivityManager(Context context) {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
	}

	/**
	 * Runs ping with one packet and a 5 second deadline and blocks until it exits; returns true
	 * only for exit status 0. If exec fails or the wait is interrupted, status stays at -1 and the
	 * result is false.
	 */
	public static boolean ping(String ipAddress) {
		int timeOut = 5;  //超时时间（s）
		Runtime runtime = Runtime.getRuntime();  //获取当前运行对象
		StringBuilder sb = new StringBuilder();
		sb.append("ping -c 1 -w ")
				.append(timeOut)
				.append(" ")
				.append(ipAddress);
		Process process = null;  //进程
		int status = -1;
		try {
			process = runtime.exec(sb.toString()); //实例化Process
			status = process.waitFor();  //等待Process
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status == 0;
	}

	public static boolean isMobileConnected(Context context) {
		ConnectivityManager cm = getConnectivityManager(context);
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = getConnectivityManager(context);
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
	}
}
