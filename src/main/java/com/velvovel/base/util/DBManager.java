package com.velvovel.base.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.concurrent.atomic.AtomicInteger;

public class DBManager {
	private AtomicInteger dbOpenCount = new AtomicInteger();

	/** 操作的数据库 */
	private SQLiteDatabase db;
	/** 数据库存放的路径 */
	public final static String DB_PATH= "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/com.velvovel.sxsypt";
	/** 数据库的名称 */
	public final static String DB_NAME = "jcxy.db";
	
	private static DBManager instance;
	
	/**
	 * 返回DBManager的单例模式
	 * @return DBManager的单例
	 */
	public static synchronized DBManager getInstance() {
		if(instance==null){
			synchronized(DBManager.class){
				if(instance==null)
					instance = new DBManager();
			}
		}
		return instance;
	}
	
	public SQLiteDatabase getDatabase(){
		return db;
	}
	/**
	 * 数据库的打开连接，多服务调用，采用计数器的方法；
	 * @return 操作的数据库
	 */
	public synchronized SQLiteDatabase openDatabase() {
		// Only the first opener creates the connection and later callers share it. Each open must
		// be matched by exactly one closeDB call.
		if(dbOpenCount.incrementAndGet()==1){
			db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + "/" + DB_NAME, null);
		}
		return db;
	}

	/**
	 * 数据库的关闭，多确认同步块类型的自操作；
	 */
	public synchronized void closeDB() {
		// The connection closes only when the last opener releases it. After that, getDatabase
		// returns null.
		if(dbOpenCount.decrementAndGet()==0){
			db.close();
			db = null;
		}
	}

	/**
	 * 根据传入的SQL和Params查询数据库，得到相应的数据集的游标；
	 * @param sql 查询的字符串
	 * @param params 查询的参数
	 * @return db的结果集的游标
	 */
	public Cursor queryTheCursor(String sql, String[] params) {
		return db.rawQuery(sql, params);
	}
	/**
	 * 根据传入的SQL和Params查询数据库，得到相应的数据集的游标,带分页参数的；
	 * @param sql 查询的字符串
	 * @param params 查询的参数
	 * @param page 页号
	 * @param rows 每页的行数
	 * @return db的结果集的游标
	 */
	public Cursor queryTheCursor(String sql, String[] params,int page,int rows) {
		// page is zero-based: page 2 with 10 rows appends "limit 10 offset 20". The sql must not
		// already contain a limit clause.
		sql = sql + " limit "+rows + " offset " + (page*rows);
		return queryTheCursor(sql,params);
	}
}
