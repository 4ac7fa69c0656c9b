package com.velvovel.base.app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.pubone.moa.widget.BadgeView;

import com.velvovel.sxsypt.R;
import com.velvovel.sxsypt.SoftwareBPMActivity;

import java.util.List;
import java.util.Map;

/**
 * Each map in the list must hold "img" as an Integer resource id, "title" and "content" as
 * CharSequence values, and "key" as a String.
 */
public class BPMAdapter extends BaseAdapter {
	
	private Context context;																//运行上下文
	private List<Map<String, Object>> list;                      //listview中的数据集
	private int itemResource;																//ListItem的资源文件
		 
	 public BPMAdapter(Context context, List<Map<String, Object>> list,
	      int itemResource) {
	   this.context = context;  
	   this.list = list;  
	   this.itemResource = itemResource;  
	 }  
	
	 public int getCount() {  
	   return list.size();  
	 }  
	
	 public Object getItem(int position) {  
	   return list.get(position);  
	 }  
	
	 public long getItemId(int position) {  
	   return position;  
	 }  
		
	 /*存放控件*/  
	 static class ListItemView{                //自定义控件集合  
	  LinearLayout software_list_item;  
	  ImageView software_list_img;  
	  TextView software_list_title;  
	  TextView software_list_content;  
	  BadgeView badge;
	 }  
	
	 /*每次项显示的时候,系统都要调用这个方法*/  
	 public View getView(int position, View convertView, ViewGroup parent) {  
	   
	  ListItemView  listItemView = null;  
	  // Only a freshly inflated row runs the findViewById lookups. A recycled row already carries
	  // its ListItemView in its tag.
	  if (convertView == null) {  
	   
	   //获取list_item布局文件的视图
	   LayoutInflater mInflater = LayoutInflater.from(context); 
	   convertView =  mInflater.inflate(itemResource, null); 
	     
	   listItemView = new ListItemView();   
	   //获取控件对象  
	   listItemView.software_list_item = convertView.findViewById(R.id.software_list_item);  
	   listItemView.software_list_img = convertView.findViewById(R.id.software_list_img);  
	   listItemView.software_list_title = convertView.findViewById(R.id.software_list_title);  
	   listItemView.software_list_content = convertView.findViewById(R.id.software_list_content);  
	     
	   //设置控件集到convertView  
	   convertView.setTag(listItemView);  
	  }else {  
	   listItemView = (ListItemView)convertView.getTag();  
	  }  
	    
	  //获取listview中指定位置的数据集  
	  Map<String, Object> map = list.get(position);  
	    
	  //设置控件的数据  
	  listItemView.software_list_img.setImageResource((Integer)map.get("img"));  
	  listItemView.software_list_title.setText((CharSequence) map.get("title"));  
	  listItemView.software_list_content.setText((CharSequence) map.get("content"));  
	  // The same key tags the row and indexes the badge in addBadgeView, so it must be unique per
	  // row.
	  listItemView.software_list_item.setTag(map.get("key"));
	  
	  // A row gets its badge on its first bind. A recycled row keeps it, filed under its new key.
	  if (listItemView.badge == null) {
	   listItemView.badge = addBadgeView(listItemView.software_list_item,map);
	  } else {
	   SoftwareBPMActivity.bvs.put((String)map.get("key"), listItemView.badge);
	  }
	   
	  return convertView;  
	 }
	 
	 /**
	  * 添加BadgeView
	  * @param item
	  * @param map
	  */
	 private BadgeView addBadgeView(View item,Map<String, Object> map){
		 BadgeView badge = new BadgeView(this.context,item);
		 badge.setIncludeFontPadding(false);
		 badge.setGravity(Gravity.CENTER);
		 badge.setTextColor(Color.WHITE);
		 badge.setBackgroundResource(R.drawable.widget_count_bg);
		 badge.setTextSize(12);
		 // The badge is stored under the row's key so other code can look it up by that key.
		 SoftwareBPMActivity.bvs.put((String)map.get("key"), badge);
		 return badge;
	 }
	
	}
