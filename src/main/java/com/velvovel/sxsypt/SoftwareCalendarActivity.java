package com.velvovel.sxsypt;

import android.app.Activity;

/** 我的日历：标题之外，代码没有说它显示什么 */
public class SoftwareCalendarActivity extends Activity {
}
