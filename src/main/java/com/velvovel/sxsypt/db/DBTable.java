package com.velvovel.sxsypt.db;

import android.content.ContentValues;

import com.velvovel.base.util.DBManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 一张表的增删改：表名即 bean 的类名，列名即 bean 的字段名（见 res/raw/jcxy.sql）
 */
public class DBTable<T> {

	private final String table;

	public DBTable(String table) {
		this.table = table;
	}

	/** bean 的字段转成列值 */
	static ContentValues toValues(Object item) {
		ContentValues values = new ContentValues();
		for (Field field : item.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
				continue;
			}
			field.setAccessible(true);
			try {
				Object value = field.get(item);
				if (value instanceof Long) {
					values.put(field.getName(), (Long) value);
				} else {
					values.put(field.getName(), (String) value);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return values;
	}

	/** 新增 */
	public void add(List<T> list, DBManager dbm) {
		for (T item : list) {
			dbm.getDatabase().insert(table, null, toValues(item));
		}
	}

	/** 按 id 修改 */
	public void edit(List<T> list, DBManager dbm) {
		for (T item : list) {
			ContentValues values = toValues(item);
			dbm.getDatabase().update(table, values, "id=?", new String[] { values.getAsString("id") });
		}
	}

	/** 按 id 删除 */
	public void del(List<String> ids, DBManager dbm) {
		for (String id : ids) {
			dbm.getDatabase().delete(table, "id=?", new String[] { id });
		}
	}

	/** 清空 */
	public void delete(DBManager dbm) {
		dbm.getDatabase().delete(table, null, null);
	}
}
