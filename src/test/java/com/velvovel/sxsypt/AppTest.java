package com.velvovel.sxsypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovel.base.util.UIHelper;
import com.velvovel.sxsypt.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts the app as Android does (AppJcxy, then the manifest's launcher) and prints its screen. */
	@Test
	public void launcherShowsTheBpmRowsWithABadgeEach() throws Exception {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ListActivity activity = (ListActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		ListView list = activity.getListView();
		System.out.println("== " + activity.getTitle() + " ==");
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			titles.add(((TextView) row.findViewById(R.id.software_list_title)).getText().toString());
			System.out.println(titles.get(i) + "  " + ((TextView) row.findViewById(R.id.software_list_content)).getText());
		}
		assertEquals(Arrays.asList("待办", "已办", "待阅", "已阅"), titles);
		assertEquals(new HashSet<String>(Arrays.asList("todo", "done", "toread", "read")), SoftwareBPMActivity.bvs.keySet());
		assertEquals(View.GONE, SoftwareBPMActivity.bvs.get("todo").getVisibility());
		SoftwareBPMActivity.bvs.get("todo").setText("3");
		assertEquals(View.VISIBLE, SoftwareBPMActivity.bvs.get("todo").getVisibility());
		// Bound again as a recycled row, it keeps its one badge under its key.
		View row = list.getChildAt(0);
		ViewGroup item = row.findViewById(R.id.software_list_item);
		int children = item.getChildCount();
		list.getAdapter().getView(0, row, list);
		assertEquals(children, item.getChildCount());
		assertEquals("3", SoftwareBPMActivity.bvs.get("todo").getText().toString());
	}

	@Test
	public void eachSoftwareNameOpensItsScreen() {
		Map<String, String> titles = new HashMap<String, String>();
		titles.put("Bpm", "流程审批");
		titles.put("Calendar", "我的日历");
		assertEquals(titles.keySet(), ConfigUtil.SoftwareClassMap.keySet());
		for (Map.Entry<String, Class<?>> software : ConfigUtil.SoftwareClassMap.entrySet()) {
			Intent intent = new Intent(context, software.getValue());
			Activity screen = Robolectric.buildActivity(software.getValue().asSubclass(Activity.class), intent).setup().get();
			assertEquals(titles.get(software.getKey()), screen.getTitle().toString());
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void isWifiOnlyForAnActiveWifiNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(UIHelper.isWifi(context));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(UIHelper.isWifi(context));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(UIHelper.isWifi(context));
	}

	@Test
	public void finishClosesItsActivity() {
		Activity screen = Robolectric.buildActivity(SoftwareCalendarActivity.class).setup().get();
		UIHelper.finish(screen).onClick(null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void showPdfWithoutANameToastsNotUploaded() {
		UIHelper.showPDF(context, " ", false);
		assertEquals("文件加载失败，该文件未上传", ShadowToast.getTextOfLatestToast());
	}
}
