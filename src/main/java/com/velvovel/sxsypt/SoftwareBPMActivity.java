package com.velvovel.sxsypt;

import android.app.ListActivity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;

import cc.pubone.moa.widget.BadgeView;

import com.velvovel.base.app.BPMAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程审批：待办、已办、待阅、已阅
 */
public class SoftwareBPMActivity extends ListActivity {

	/** 各行的角标，按行的key存放 */
	public static Map<String, BadgeView> bvs = new HashMap<String, BadgeView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources res = getResources();
		String[] keys = res.getStringArray(R.array.bpm_keys);
		String[] titles = res.getStringArray(R.array.bpm_titles);
		String[] contents = res.getStringArray(R.array.bpm_contents);
		TypedArray imgs = res.obtainTypedArray(R.array.bpm_imgs);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < keys.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", imgs.getResourceId(i, 0));
			map.put("title", titles[i]);
			map.put("content", contents[i]);
			map.put("key", keys[i]);
			list.add(map);
		}
		imgs.recycle();
		setListAdapter(new BPMAdapter(this, list, R.layout.software_list_item));
	}
}
