/*
 * Central table of server endpoint URLs for the app, plus two portrait-URL helpers and a map from
 * keys to activity classes. Every URL constant is built by string concatenation from
 * HttpUrlPreFix_Base when the class is initialised, so all endpoints share one host and move
 * together when that base changes. Some prefixes end with '=' or '/' so that the caller can append
 * an id or a date directly. The static block fills the map with the keys "Bpm" and "Calendar".
 */
package com.velvovel.sxsypt.util;

import com.velvovel.sxsypt.SoftwareBPMActivity;
import com.velvovel.sxsypt.SoftwareCalendarActivity;

import java.util.HashMap;
import java.util.Map;

public class ConfigUtil {
	public static final String HttpUrlPreFix_Base_Test = "http://203.0.113.10/";
	//服务器地址：系统属性 sxsypt.server，未设置时为正式地址
	public static final String HttpUrlPreFix_Base = System.getProperty("sxsypt.server", "http://203.0.113.10/");
    /**
     * The base ends with a slash, so paths appended to it start without one; this one is base +
     * "api/oa".
     */
    public static final String HttpUrlPreFix_jcxy_Api = HttpUrlPreFix_Base+"api/oa";
    public static final String HttpUrlPreFix_Api = HttpUrlPreFix_Base+"api";
    public static final String HttpUrlPreFix_App = HttpUrlPreFix_Api + "/app";
    public static final String HttpUrlPreFix_Auth = HttpUrlPreFix_Api+"/auth";
    public static final String HttpUrlPreFix_Api_SmsPwd =  HttpUrlPreFix_Api + "/auth/smsPassword"; //获取短信
    public static final String HttpUrlPreFix_Auth_Code = HttpUrlPreFix_Api+"/auth/driverAccessCode";
    public static final String HttpUrlPreFix_Auth_EditPass = HttpUrlPreFix_Api+"/auth/changePassword";
    public static final String HttpUrlPreFix_UPDATE = HttpUrlPreFix_Base+"versionUpdateInfo.do?method=version";
    public static final String HttpUrlPreFix_Update = HttpUrlPreFix_App + "/version";
    public static final String HttpUrlPreFix_Home = HttpUrlPreFix_Base+"interIndex.do?method=index";
    public static final String HttpUrlPreFix_Home2 = HttpUrlPreFix_Base+"moa/index1.html";
    //我的日历
    public static final String HttpUrlPerFix_Calendar = HttpUrlPreFix_Base+"api/calendar/rcap";//日历
    /**
     * Unlike the constant above, this one ends with a slash, so an id can be appended directly.
     */
    public static final String HttpUrlPerFix_Calendar_Del = HttpUrlPreFix_Base+"api/calendar/rcap/";//日历
    public static final String HttpUrlPreFix_Calendar_BadgeInfo = HttpUrlPreFix_App+"/badgeInfo";
    public static final String HttpUrlPreFix_Calendar_Month = HttpUrlPreFix_Base+"api/calendar/rcap/month";//月视图
    /**
     * This ends with "date=", so the caller appends the date value to form the day-view query.
     */
    public static final String HttpUrlPreFix_Calendar_Date = HttpUrlPreFix_Base+"api/calendar/rcap/date?date=";//日视图
    public static final String HttpUrlPreFix_FeedBack =  HttpUrlPreFix_App+"/feedback"; //意见反馈
    public static final String HttpUrlPreFix_CalendarToWorkLog =  HttpUrlPreFix_Base+"/api/calendar/doCalendarToWorkLogAdd"; //添加计划到工作日志
    //公告接口
 	public static final String HttpUrlPreFix_NoticeDetail = HttpUrlPreFix_Base+"project/wzzy/mobile/NoticeView.jsp?id=";//公告详情
 	public static final String HttpUrlPreFix_Notice_List = HttpUrlPreFix_jcxy_Api + "/notice/list";//公告列表
 	//公告接口
    public static final String HttpUrlPreFix_Notice = HttpUrlPreFix_jcxy_Api + "/notice";
    public static final String HttpUrlPreFix_Calendar_Test = HttpUrlPreFix_Base+"api/calendar/";
    //同步通讯录数据
    public static final String HttpUrlPreFix_AddressBook_Sync = HttpUrlPreFix_Api + "/user/sync";
    public static final String HttpUrlPreFix_GroupAndUser = HttpUrlPreFix_Api + "/user/groupAndUser";
    //同步常用联系人数据
    public static final String HttpUrlPreFix_OftenCalendar_Sync = HttpUrlPreFix_Api + "/user/syncOften";
    public static final String HttpUrlPreFix_OftenCalendar_DoSave = HttpUrlPreFix_Api + "/user/doSaveOften";
    public static final String HttpUrlPreFix_OftenCalendar_DoDelete = HttpUrlPreFix_Api + "/user/doDeleteOften";
    public static final String HttpUrlPerFix_EWM = HttpUrlPreFix_Base + "project/zjfy/mobile/ewm/";
    public static final String HttpUrlPreFix_EWM = HttpUrlPreFix_Base + "Project/JcxyOA/MOA/JSP/ew/index.html";
    public static final String HttpUrlPreFix_DoReadComplete = HttpUrlPreFix_Base + "api/bpm/doReadComplete";

	/**
	 * 意见反馈时的UID
	 */
	public static final String FeedBack_UserId = "admin";
	
	/**
	 * Builds the 144x144 thumbnail path: for user id "u1" the result is base +
	 * "upload/portrait/thumb/u1_144x144.jpg". The id is concatenated as it is, so a null id yields
	 * "null_144x144.jpg".
	 */
	public static String getHeadImgUrlByUserId(String UserId){
		String urlPreFix,urlOther,url;
		urlPreFix = HttpUrlPreFix_Base + "upload/portrait/thumb/";
		urlOther = UserId + "_144x144.jpg";
		url =  urlPreFix + urlOther;
		return url;
	}
	/**
	 * Works like the thumbnail helper but returns the full-size image path: "u1" gives base +
	 * "upload/portrait/origin/u1.jpg".
	 */
	public static String getHeadImgUrlByUserIdBig(String UserId){
		String urlPreFix,urlOther,url;
		urlPreFix = HttpUrlPreFix_Base + "upload/portrait/origin/";
		urlOther = UserId + ".jpg";
		url =  urlPreFix + urlOther;
		return url;
	}
	
	/**
	 * The static block below fills this map once, but it is a plain HashMap exposed as public
	 * static, so any code can still add or replace entries later.
	 */
	public static final Map<String, Class<?>> SoftwareClassMap;
	static {
		SoftwareClassMap  = new HashMap<String, Class<?>>();
		SoftwareClassMap.put("Bpm", SoftwareBPMActivity.class);
		SoftwareClassMap.put("Calendar", SoftwareCalendarActivity.class);
	}
}
