package com.velvovel.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import cc.pubone.deptoa.ui.PdfViewerA;
import cc.pubone.moa.common.StringUtils;

/** 
 * 应用程序UI工具包：封装UI相关的一些操作 
 *  
 */  
public class UIHelper {  
  
      
    
      
    /**关闭当前Activity*/  
    public static View.OnClickListener finish(final Activity activity){  
        return new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	activity.finish();
            }  
        };         
    }
    
  //检查当前网络是否为WiFi
  	public static  boolean isWifi(Context mContext) {
  	    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
  	    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); 
  	    // Having no active network counts as not WiFi.
  	    if (networkInfo!=null&&networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
  	        return true;
  	    }
  	    return false;
  	}
    
    /** 
     * 显示pdf文件
     */  
    public static void showPDF(Context context,String fileName,boolean isNeedAngent){
    	// fileName is the file's URL: DownFileUtils downloads it when it is not cached, then opens
    	// the viewer.
    	if(!StringUtils.isEmpty(fileName)){
    		DownFileUtils.showPDF(context,fileName);
    	}else{
    		ToastMessage(context,"文件加载失败，该文件未上传");
    	}
    	 
    } 
    
    /** 
    * 跳转到MuPdf
    */  
   public static void showMUPDF(Context context,String fileName){
       // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
       Intent intent = new Intent(context, PdfViewerA.class);
       // The path is sent under the "fileName" extra key.
       intent.putExtra("fileName", fileName);
       context.startActivity(intent);
   } 
   
   /** 
    *  显示Toast
    */ 
   public static void ToastMessage(Context cont, String msg) { 
       Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show(); 
   } 
  
}
