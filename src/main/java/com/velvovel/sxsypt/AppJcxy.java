package com.velvovel.sxsypt;

import android.app.Application;
import android.content.pm.PackageManager;

import com.velvovel.base.util.DBManager;
import com.velvovel.sxsypt.bean.PUser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class AppJcxy extends Application {

	/** 登录的用户，登录后设置其令牌 */
	public static PUser PUSER = new PUser();

	/** 版本号，即 versionName */
	public static String Version;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			Version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		createTables();
	}

	/** 在 DBManager.DB_PATH 建 jcxy.db 的表（res/raw/jcxy.sql） */
	private void createTables() {
		new File(DBManager.DB_PATH).mkdirs();
		InputStream is = getResources().openRawResource(R.raw.jcxy);
		String schema = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		try {
			for (String sql : schema.split(";")) {
				if (sql.trim().length() > 0) {
					dbm.getDatabase().execSQL(sql);
				}
			}
		} finally {
			dbm.closeDB();
		}
	}
}
