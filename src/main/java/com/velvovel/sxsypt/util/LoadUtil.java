/*
 * Downloads address-book and frequent-contact data from the server and mirrors it into local
 * database tables through the shared DBManager instance. Each sync method follows the same path:
 * open the database, begin a transaction, read the last sync time stored under a sync name,
 * request only the changes since then, save the new sync time, apply the insert, update and delete
 * arrays, then commit. On any exception the stack trace is printed and the transaction ends
 * without being marked successful, so its writes are discarded. Each method closes the database
 * itself in finally. LoadData clears every table first, so the syncs that follow fetch all the
 * data.
 */
package com.velvovel.sxsypt.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.velvovel.base.util.DBManager;
import com.velvovel.base.util.HttpUtils;
import com.velvovel.sxsypt.AppJcxy;
import com.velvovel.sxsypt.bean.OaOftenContact;
import com.velvovel.sxsypt.bean.PContactCard;
import com.velvovel.sxsypt.bean.PGroup;
import com.velvovel.sxsypt.bean.PGroupMember;
import com.velvovel.sxsypt.bean.PSyncStamp;
import com.velvovel.sxsypt.db.DBOaOftenContact;
import com.velvovel.sxsypt.db.DBPContactCard;
import com.velvovel.sxsypt.db.DBPGroup;
import com.velvovel.sxsypt.db.DBPGroupMember;
import com.velvovel.sxsypt.db.DBPSyncStamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadUtil {
	
	/**
	 * 下载数据
	 * @param context
	 */
	public static void LoadData(Context context){
		Log.i("sjxz", "下载数据库");
		// Deleting the sync stamps here makes getLastSync return an empty query in both loads
		// below, so each load requests the full data set and doSyncStamp inserts a fresh stamp.
		// clearDB runs in its own transaction, so if it fails, the old data and stamps stay and
		// the loads run as incremental syncs.
		clearDB();
		LoadAddressBook(context);
		LoadOftenContact(context);
	}
	
	private static void clearDB(){
		DBManager dbm = DBManager.getInstance();
		DBOaOftenContact dbOftenContact = new DBOaOftenContact();
		DBPSyncStamp dbSync = new DBPSyncStamp();
		DBPContactCard dbContactCard = new DBPContactCard();
		DBPGroup dbGroup = new DBPGroup();
		DBPGroupMember dbGroupMember = new DBPGroupMember();
		
		try{
			dbm.openDatabase();
			dbm.getDatabase().beginTransaction();
			
			//删除表中旧的数据
			dbOftenContact.deleteAll(dbm);
			// This is called without a sync name, unlike deleteAddressBook, which passes
			// "AddressBook".
			dbSync.delete(dbm);
			dbContactCard.delete(dbm);
			dbGroup.delete(dbm);
			dbGroupMember.delete(dbm);
			
			dbm.getDatabase().setTransactionSuccessful();
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; after an
			// exception, the deletions are rolled back.
			dbm.getDatabase().endTransaction();
			dbm.closeDB();
		}
	}

	/**
	 * 从服务器上获取 常用联系人 数据
	 */
	public static void LoadOftenContact(Context context){
		DBManager dbm = DBManager.getInstance();
		DBOaOftenContact dbOftenContact = new DBOaOftenContact();
		DBPSyncStamp dbSync = new DBPSyncStamp();
		PSyncStamp itemSync = new PSyncStamp();
		// The last sync time for this sync is stored and looked up under this name.
		itemSync.setSyncName("OftenContact");
		
		try {
			dbm.openDatabase();
			dbm.getDatabase().beginTransaction();
			
			//判断同步服务器地址
			String strUrl = getLastSync(itemSync, dbSync, dbm);
			String result = HttpUtils.sendGetMessage(ConfigUtil.HttpUrlPreFix_OftenCalendar_Sync + strUrl, "UTF-8", getHeaderParams(context));
			
			JSONObject syncObject = new JSONObject(result);
			// lastSyncTime is required: if the response lacks it, getString throws, the catch runs
			// and nothing below is written.
			itemSync.setLastSyncTime(syncObject.getString("lastSyncTime"));
			// The new stamp is written inside the same transaction as the data, so it is kept only
			// if the changes are committed. After a failed sync the old stamp remains, and the
			// next call asks again from the same point.
			doSyncStamp(strUrl, itemSync, dbSync, dbm);
			
			JSONObject oaOftenContact = syncObject.getJSONObject("OaOftenContact");
			
			//判断是否有新增数据
			if(oaOftenContact.has("insert") &&
					!oaOftenContact.isNull("insert")
					){
				// has and isNull are checked first because getJSONArray throws on a missing key or
				// on a JSON null; an empty array is skipped.
				JSONArray array = oaOftenContact.getJSONArray("insert");
				if(array != null && array.length() > 0){
					//将新增数据插入到数据库中
					dbOftenContact.save(getListOaOftenContact(array), dbm);
				}
			}
			
			//判断是否有删除的数据
			if(oaOftenContact.has("delete") &&
					!oaOftenContact.isNull("delete")
					){
				// Inserts are applied before deletes, so for an id that appears in both arrays,
				// the delete runs last.
				JSONArray array = oaOftenContact.getJSONArray("delete");
				if(array != null && array.length() > 0){
					
					List<String> list = new ArrayList<String>();
					for(int i=0; i<array.length(); i++){
						JSONObject obj = array.getJSONObject(i);
						// Each delete entry must have an "id" that holds a JSON string; a numeric
						// id makes the cast throw, which aborts the whole sync and rolls it back.
						list.add((String)obj.get("id"));
					}
					//将要删除的数据从数据库中删除掉
					dbOftenContact.delete(list, dbm);
				}
			}
			dbm.getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbm.getDatabase().endTransaction();
			dbm.closeDB();
		}
	}
	
	/**
	 * Maps each insert entry to an OaOftenContact. id, userCode and contactId are all required,
	 * and a missing one throws JSONException, which rolls back the caller's transaction.
	 */
	private static List<OaOftenContact> getListOaOftenContact(JSONArray array) throws JSONException{
		List<OaOftenContact> list = new ArrayList<OaOftenContact>();
		
		for(int i=0; i<array.length(); i++){
			JSONObject obj = array.getJSONObject(i);
			OaOftenContact item = new OaOftenContact();
			
			item.setId(obj.getLong("id"));
			item.setUserCode(obj.getString("userCode"));
			item.setContactId(obj.getLong("contactId"));
			
			list.add(item);
		}
		
		return list;
	}
	
	/**
	 * Builds the request headers. authorization carries a bearer token from AppJcxy.PUSER, which
	 * must be set or this throws NullPointerException. Json-Agent is "1". User-Agent has the form
	 * com.velvovel.sxsypt/version/android/release/model/deviceId, the same string getUserAgent
	 * returns.
	 */
	public static Map<String, String> getHeaderParams(Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("authorization", "Bearer " + AppJcxy.PUSER.getBearerToken());
		params.put("Json-Agent", "1");
		String UserAgent = "com.velvovel.sxsypt";
		String Version,OS,Model,DeviceId; 
		Version = '/' + AppJcxy.Version;
		OS = "/" + Build.VERSION.RELEASE ;
		Model = "/" +  Build.MODEL;
		DeviceId = "/" +  new ToolUtils(context).getDeviceId();
		UserAgent = UserAgent + Version + "/android" + OS + Model + DeviceId;
		params.put("User-Agent", UserAgent);
		return params;
	}
	/**
	 * Produces the same User-Agent string as getHeaderParams, for callers that need it without the
	 * other headers.
	 */
	public static String getUserAgent(Context context){
		 String UserAgent = "com.velvovel.sxsypt";
		String Version,OS,Model,DeviceId; 
		Version = '/' + AppJcxy.Version;
		OS = "/" + Build.VERSION.RELEASE ;
		Model = "/" +  Build.MODEL;
		DeviceId = "/" +  new ToolUtils(context).getDeviceId();
		UserAgent = UserAgent + Version + "/android" + OS + Model + DeviceId;
		return UserAgent;
	}

	/**
	 * Returns the query suffix for an incremental request, or "" when the stored time is null or
	 * empty, which asks for everything. Spaces become '+', the form-encoded space: a stored value
	 * "A B" gives "?lastSyncTime=A+B".
	 */
	public static String getLastSync(PSyncStamp itemSync, DBPSyncStamp dbSync, DBManager dbm){
		String strUrl = "";
		String strTime = dbSync.getLastSyncTimeByAppName(itemSync.getSyncName(), dbm);
		if (strTime!=null && !"".equals(strTime)){
			strUrl = "?lastSyncTime=" + strTime.replace(' ', '+');
		}
		return strUrl;
	}
	
	/**
	 * The empty suffix from getLastSync also signals that no stamp exists yet: an empty suffix
	 * inserts a stamp row, and anything else updates the existing row. Pass in the same strUrl
	 * that built the request.
	 */
	public static void doSyncStamp(String strUrl, PSyncStamp itemSync, DBPSyncStamp dbSync, DBManager dbm) throws Exception{
		if ("".equals(strUrl)) {
			dbSync.insert(itemSync, dbm);
		} else {
			dbSync.update(itemSync, dbm);
		}
	}
	
	/**
	 * Syncs contact cards, groups and group members in one transaction. It returns true if any of
	 * the nine insert, update or delete arrays was non-empty and no exception occurred. All three
	 * sections must be present in the response; a missing one makes getJSONObject throw, and the
	 * method returns false.
	 */
	public static boolean LoadAddressBook(Context context){
		Boolean flagInsert = false;
		Boolean flagUpdate = false;
		Boolean flagDelete = false;
		
		DBManager dbm = DBManager.getInstance();
		DBPContactCard dbCard = new DBPContactCard();
		DBPGroupMember dbMember = new DBPGroupMember();
		DBPGroup dbGroup = new DBPGroup();
		DBPSyncStamp dbSync = new DBPSyncStamp();
		PSyncStamp itemSync = new PSyncStamp();
		itemSync.setSyncName("AddressBook");
		
		try {
			dbm.openDatabase();
			dbm.getDatabase().beginTransaction();
			//判断同步服务器地址
			String strUrl = getLastSync(itemSync, dbSync, dbm);

			String result = HttpUtils.sendGetMessage(ConfigUtil.HttpUrlPreFix_AddressBook_Sync + strUrl, "UTF-8", getHeaderParams(context));
			
			JSONObject syncObject = new JSONObject(result);
			itemSync.setLastSyncTime(syncObject.getString("lastSyncTime"));
			doSyncStamp(strUrl, itemSync, dbSync, dbm);
			
			JSONArray array;
			List<String> list;
			//JSON Parse
			//PContactCard Start
			JSONObject jsonObject = syncObject.getJSONObject("PContactCard");
			
			//判断是否有新增数据
			if(jsonObject.has("insert") &&
					!jsonObject.isNull("insert")
					){
				array = jsonObject.getJSONArray("insert");
				if(array != null && array.length() > 0){
					// The flags record only that a non-empty array arrived, not how many rows
					// changed.
					flagInsert = true;
					//将新增数据插入到数据库中
					dbCard.add(getListPContactCard(array), dbm);
				}
			}
			
			//判断是否有更新的数据
			if(jsonObject.has("update") &&
					!jsonObject.isNull("update")
					){
				array = jsonObject.getJSONArray("update");
				if(array != null && array.length() > 0){
					flagUpdate = true;
					dbCard.edit(getListPContactCard(array), dbm);
				}
			}
			
			//判断是否有删除的数据
			if(jsonObject.has("delete") &&
					!jsonObject.isNull("delete")
					){
				array = jsonObject.getJSONArray("delete");
				if(array != null && array.length() > 0){
					flagDelete = true;
					list = new ArrayList<String>();
					for(int i=0; i<array.length(); i++){
						JSONObject obj = array.getJSONObject(i);
						// Delete ids must be JSON strings here as well, as in every delete array
						// in this method.
						list.add((String)obj.get("id"));
					}

					dbCard.del(list, dbm);
				}
			}
			//PContactCard End

			//PGroup Start
			jsonObject = syncObject.getJSONObject("PGroup");
			
			//判断是否有新增数据
			if(jsonObject.has("insert") &&
					!jsonObject.isNull("insert")
					){
				array = jsonObject.getJSONArray("insert");
				if(array != null && array.length() > 0){
					flagInsert = true;
					dbGroup.add(getListPGroup(array), dbm);
				}
			}
			
			//判断是否有更新的数据
			if(jsonObject.has("update") &&
					!jsonObject.isNull("update")
					){
				array = jsonObject.getJSONArray("update");
				if(array != null && array.length() > 0){
					flagUpdate = true;
					dbGroup.edit(getListPGroup(array), dbm);
				}
			}
			
			//判断是否有删除的数据
			if(jsonObject.has("delete") &&
					!jsonObject.isNull("delete")
					){
				array = jsonObject.getJSONArray("delete");
				if(array != null && array.length() > 0){
					flagDelete = true;
					list = new ArrayList<String>();
					for(int i=0; i<array.length(); i++){
						JSONObject obj = array.getJSONObject(i);
						list.add((String)obj.get("id"));
					}

					dbGroup.del(list, dbm);
				}
			}
			//PGroup end
			
			//PGroupMember start
			jsonObject = syncObject.getJSONObject("PGroupMember");
			
			//判断是否有新增数据
			if(jsonObject.has("insert") &&
					!jsonObject.isNull("insert")
					){
				array = jsonObject.getJSONArray("insert");
				if(array != null && array.length() > 0){
					flagInsert = true;
					dbMember.add(getListPGroupMember(array), dbm);
				}
			}
			
			//判断是否有更新的数据
			if(jsonObject.has("update") &&
					!jsonObject.isNull("update")
					){
				array = jsonObject.getJSONArray("update");
				if(array != null && array.length() > 0){
					flagUpdate = true;
					dbMember.edit(getListPGroupMember(array), dbm);
				}
			}
			
			//判断是否有删除的数据
			if(jsonObject.has("delete") &&
					!jsonObject.isNull("delete")
					){
				array = jsonObject.getJSONArray("delete");
				if(array != null && array.length() > 0){
					flagDelete = true;
					list = new ArrayList<String>();
					for(int i=0; i<array.length(); i++){
						JSONObject obj = array.getJSONObject(i);
						list.add((String)obj.get("id"));
					}

					dbMember.del(list, dbm);
				}
			}
			//PGroupMember end
			
			dbm.getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// The transaction is rolled back, so nothing was changed.
			flagInsert = flagUpdate = flagDelete = false;
		} finally {
			dbm.getDatabase().endTransaction();
			dbm.closeDB();
		}
		
		return flagInsert || flagUpdate || flagDelete;
	}
	
	/**
	 * id, userCode, realName and dept are required. Every other field is set only when it is
	 * present and not JSON null, since isNull is true in both cases, so absent fields keep the
	 * bean's defaults.
	 */
	public static List<PContactCard> getListPContactCard(JSONArray array) throws Exception{
		List<PContactCard> list = new ArrayList<PContactCard>();
		
		for(int i=0; i<array.length(); i++){
			JSONObject obj = array.getJSONObject(i);
			PContactCard item = new PContactCard();

			item.setId(obj.getLong("id"));
			item.setUserCode(obj.getString("userCode"));
			item.setRealName(obj.getString("realName"));
			item.setDept(obj.getString("dept"));
			if (!obj.isNull("post"))
				item.setPost(obj.getString("post"));
			if (!obj.isNull("mobile"))
				item.setMobile(obj.getString("mobile"));
			if (!obj.isNull("vMobile"))
				item.setVMobile(obj.getString("vMobile"));
			if (!obj.isNull("officeTel"))
				item.setOfficeTel(obj.getString("officeTel"));
			if (!obj.isNull("vOfficeTel"))
				item.setVOfficeTel(obj.getString("vOfficeTel"));
			if (!obj.isNull("familyTel"))
				item.setFamilyTel(obj.getString("familyTel"));
			if (!obj.isNull("email"))
				item.setEmail(obj.getString("email"));
			if (!obj.isNull("qq"))
				item.setQq(obj.getString("qq"));
			if (!obj.isNull("fgzw"))
				item.setFgzw(obj.getString("fgzw"));
			if (!obj.isNull("memo"))
				item.setMemo(obj.getString("memo"));
			if (!obj.isNull("searchLetter"))
				item.setSearchLetter(obj.getString("searchLetter"));
			if (!obj.isNull("orderFlag"))
				item.setOrderFlag(obj.getLong("orderFlag"));

			list.add(item);
		}
		
		return list;
	}
	
	/**
	 * orderFlag and treeLevel fall back to 0 when missing or not numeric, because getLong throws
	 * and the catch substitutes 0L. isLeaf is required and is stored as 1 or 0.
	 */
	public static List<PGroup> getListPGroup(JSONArray array) throws Exception{
		List<PGroup> list = new ArrayList<PGroup>();
		
		for(int i=0; i<array.length(); i++){
			JSONObject obj = array.getJSONObject(i);
			PGroup item = new PGroup();

			item.setId(obj.getLong("id"));
			item.setParentId(obj.getLong("parentId"));
			item.setInnerCode(obj.getString("innerCode"));
			item.setGroupCode(obj.getString("groupCode"));
			item.setGroupName(obj.getString("groupName"));
			item.setGroupType(obj.getString("groupType"));
			item.setBranchCode(obj.getString("branchCode"));
			if (!obj.isNull("branchLeader1"))
				item.setBranchLeader1(obj.getString("branchLeader1"));
			if (!obj.isNull("branchLeader2"))
				item.setBranchLeader2(obj.getString("branchLeader2"));
			try{
				item.setOrderFlag(obj.getLong("orderFlag"));
			}catch (Exception e) {
				item.setOrderFlag(0L);
			}			
			try{
				item.setTreeLevel(obj.getLong("treeLevel"));
			}catch (Exception e) {
				item.setTreeLevel(0L);
			}
			// getBoolean also accepts the strings "true" and "false"; any other value throws and
			// aborts the sync.
			if (obj.getBoolean("isLeaf"))
				item.setIsLeaf(1L);
			else
				item.setIsLeaf(0L);
			item.setBranchCode(obj.getString("branchCode"));
			
			list.add(item);
		}
		
		return list;
	}
	
	/**
	 * Maps member entries. Every field except orderFlag is required, and orderFlag defaults to 0
	 * as in getListPGroup.
	 */
	public static List<PGroupMember> getListPGroupMember(JSONArray array) throws Exception{
		List<PGroupMember> list = new ArrayList<PGroupMember>();
		
		for(int i=0; i<array.length(); i++){
			JSONObject obj = array.getJSONObject(i);
			PGroupMember item = new PGroupMember();

			item.setId(obj.getLong("id"));
			item.setGroupCode(obj.getString("groupCode"));
			item.setMemberType(obj.getString("memberType"));
			item.setContactCardId(obj.getLong("contactCardId"));
			item.setUserCode(obj.getString("userCode"));
			
			try{
				item.setOrderFlag(obj.getLong("orderFlag"));
			}catch (Exception e) {
				item.setOrderFlag(0L);
			}
			list.add(item);
		}
		
		return list;
	}
	
	/**
	 * Empties the three address-book tables and removes only the "AddressBook" stamp. Frequent
	 * contacts are left as they are, and the next LoadAddressBook downloads the full address book.
	 * If any delete fails, the transaction is rolled back and the tables keep their rows.
	 */
	public static void deleteAddressBook(){
		DBManager dbm = DBManager.getInstance();
		DBPContactCard dbCard = new DBPContactCard();
		DBPGroupMember dbMember = new DBPGroupMember();
		DBPGroup dbGroup = new DBPGroup();
		DBPSyncStamp dbSync = new DBPSyncStamp();

		try {
			dbm.openDatabase();
			dbm.getDatabase().beginTransaction();
			
			dbCard.delete(dbm);
			dbGroup.delete(dbm);
			dbMember.delete(dbm);
			dbSync.delete("AddressBook", dbm);
			
			dbm.getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbm.getDatabase().endTransaction();
			dbm.closeDB();
		}
		
	}

}
