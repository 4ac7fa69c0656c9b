package com.velvovel.sxsypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.sun.net.httpserver.HttpServer;
import com.velvovel.base.util.DBManager;
import com.velvovel.sxsypt.util.ConfigUtil;
import com.velvovel.sxsypt.util.LoadUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import stubs.OaServer;

/** The address book sync against the OA stand-in of stubs/, read back from jcxy.db. */
@RunWith(RobolectricTestRunner.class)
public class LoadUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	private File data;
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		data = tmp.newFile("oa-data.json");
		Files.copy(new File("stubs/oa-data.json").toPath(), data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		server = OaServer.start(URI.create(ConfigUtil.HttpUrlPreFix_Base).getPort(), data, null);
		AppJcxy.PUSER.setBearerToken("token-zhangsan");
		LoadUtil.LoadData(context);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static String query(String sql) {
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		try {
			Cursor c = dbm.queryTheCursor(sql, null);
			c.moveToFirst();
			String value = c.getString(0);
			c.close();
			return value;
		} finally {
			dbm.closeDB();
		}
	}

	/** On the server: card 1 renamed, card 2 deleted, both a minute from now. */
	private void changeData() throws Exception {
		String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000));
		JSONObject db = new JSONObject(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
		db.getJSONArray("PContactCard").getJSONObject(0).put("realName", "张三丰").put("modified", later);
		db.getJSONArray("PContactCard").getJSONObject(1).put("deleted", later);
		Files.write(data.toPath(), db.toString().getBytes("UTF-8"));
	}

	@Test
	public void loadDataFillsAllFiveTables() {
		assertEquals("1,2", query("select group_concat(id) from (select id from PContactCard order by id)"));
		assertEquals("办公室/1", query("select groupName || '/' || isLeaf from PGroup"));
		assertEquals("2", query("select count(*) from PGroupMember"));
		assertEquals("1000", query("select group_concat(id) from OaOftenContact"));
		assertEquals("AddressBook,OftenContact", query("select group_concat(syncName) from (select syncName from PSyncStamp order by syncName)"));
	}

	@Test
	public void laterLoadAddressBookAppliesOnlyWhatChanged() throws Exception {
		assertFalse(LoadUtil.LoadAddressBook(context));
		changeData();
		assertTrue(LoadUtil.LoadAddressBook(context));
		assertEquals("1:张三丰", query("select group_concat(id || ':' || realName) from PContactCard"));
	}

	@Test
	public void unknownTokenLeavesTheTablesAsTheyWere() throws Exception {
		String stamp = query("select lastSyncTime from PSyncStamp where syncName='AddressBook'");
		changeData();
		AppJcxy.PUSER.setBearerToken("unknown");
		assertFalse(LoadUtil.LoadAddressBook(context));
		assertEquals("1:张三,2:李四", query("select group_concat(id || ':' || realName) from (select * from PContactCard order by id)"));
		assertEquals(stamp, query("select lastSyncTime from PSyncStamp where syncName='AddressBook'"));
	}

	@Test
	public void deleteAddressBookLeavesOftenContacts() {
		LoadUtil.deleteAddressBook();
		assertEquals("0", query("select (select count(*) from PContactCard) + (select count(*) from PGroup) + (select count(*) from PGroupMember)"));
		assertEquals("1", query("select count(*) from OaOftenContact"));
		assertEquals("OftenContact", query("select group_concat(syncName) from PSyncStamp"));
	}

	@Test
	public void headerParamsCarryTheTokenAndTheAppVersion() {
		Map<String, String> headers = LoadUtil.getHeaderParams(context);
		assertEquals("Bearer token-zhangsan", headers.get("authorization"));
		assertTrue(headers.get("User-Agent").startsWith("com.velvovel.sxsypt/1.0/android/"));
		assertEquals(LoadUtil.getUserAgent(context), headers.get("User-Agent"));
	}
}
