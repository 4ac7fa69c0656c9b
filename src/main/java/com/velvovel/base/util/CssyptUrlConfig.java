package com.velvovel.base.util;

/**
 * Every endpoint repeats the host from http_base_url in full, so changing the host means editing
 * each constant. The login, register and password endpoints use HTTPS, the others plain HTTP.
 */
public class CssyptUrlConfig {
	/**
	 * ip地址
	 */
	public static final String http_base_url="http://203.0.113.10/";
	/**
	 * 登录url
	 */
	public static final String login_url="https://203.0.113.10/dologin.do?method=denlu";
	/**
	 * 注册URL
	 */
	public static final String register_url="https://203.0.113.10/dologin.do?method=regist";
	/**
	 * 获取邮箱验证码
	 */
	public static final String sendyzm_url="https://203.0.113.10/dologin.do?method=sendyzm";
	/**
	 * 重置密码
	 */
	public static final String reset_url="https://203.0.113.10/dologin.do?method=ressetpassword";
	/**
	 * 忘记密码
	 */
	public static final String forget_url="https://203.0.113.10/dologin.do?method=forgetpassword";
	/**
	 * 相关信息 
	 */
	public static final String findinfo_url="http://203.0.113.10/interIndex.do?method=findinfo";
	/**
	 * 组织党建信息
	 */
	public static final String sydj_list="http://203.0.113.10/interIndex.do?method=myinfo";
	
}
