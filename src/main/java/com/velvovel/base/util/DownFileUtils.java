package com.velvovel.base.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvovel.base.app.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 下载文件的工具类
 *
 */
public class DownFileUtils {

	// 下载中
	private static final int DOWN_UPDATE = 1;
	// 下载完成
	private static final int DOWN_OVER = 2;
	
	
	/**
	 * All download state is static, so a new download call overwrites the fields that a running
	 * download thread reads.
	 */
	private static Context mContext;
	
	private static Thread downLoadThread;
	
	private static boolean interceptFlag = false;
	
	private static String fileUrl;
	
	private static String tmpFileName;
	
	private static String fileName;
	
	private static String filePath;
	
	private static String fileSize;
	
	private static String tmpFileSize;
	
	private static String tmpFilePath;
	
	private static LoadingDialog loading;
	
	// 默认保存地址
	private static String savePath;
	
	private static final int DOWN_ERROR = 3;
	private static final int DOWN_NOSDCARD = 0;


	
	private static final int TYPE_DOWN = 0;
	
	private static final int TYPE_SHOWPDF = 1;
	
	private static int curType = TYPE_DOWN;
	/**
	 * 设置handler
	 */
	private static Handler mHandler = new Handler() {
		// Runs on the looper of the thread that first loaded this class. The download thread posts
		// here, so the dialog and toasts are only touched from that thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				loading.setLoadText(tmpFileSize + "/" + fileSize);
				break;
			case DOWN_OVER:
				loading.dismiss();
				afterDownComplete();
				break;
			case DOWN_NOSDCARD:
				loading.dismiss();
				Toast.makeText(mContext, "无法下载该文件", 3000).show();
				break;
			case DOWN_ERROR:
				loading.dismiss();
				UIHelper.ToastMessage(mContext, "加载失败，可能文件已经被删除");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 显示pdf文件，本地不存在时先下载
	 */
	public static void showPDF(Context context,String url){
		curType = TYPE_SHOWPDF;
		mContext = context;
		fileUrl = url;
		// For ".../a/report.pdf", fileName is "report.pdf" and tmpFileName is "report.tmp". The
		// url needs a dot after its last slash, otherwise substring throws.
		fileName = url.substring(url.lastIndexOf("/")+1);
		tmpFileName = url.substring(url.lastIndexOf("/")+1,url.lastIndexOf("."))+".tmp";
		// PDFs are kept in app-private storage, so a file that already exists is shown without
		// downloading it again.
		savePath = context.getFilesDir().getAbsolutePath()+"/downFiles/";
		File file = new File(savePath);
		if(!file.exists()){
			file.mkdirs();
		}
		filePath = savePath + fileName;
		tmpFilePath = savePath + tmpFileName;
		if (isFileExists(filePath)) {
			UIHelper.showMUPDF(mContext, filePath);
		} else {
			showDownloadDialog();
		}
	}
	
	/**
	 * 根据url下载生成文件
	 * 
	 * @param url
	 */
	public static void downFileByUrl(Context context,String url,String path) {
		curType = TYPE_DOWN;
		mContext = context;
		fileUrl = url;
		fileName = url.substring(url.lastIndexOf("/")+1);
		tmpFileName = url.substring(url.lastIndexOf("/")+1,url.lastIndexOf("."))+".tmp";
		// path is joined directly to the file name, so it must end with a separator.
		savePath = path;
		File file = new File(savePath);
		if(!file.exists()){
			file.mkdirs();
		}
		filePath = savePath + fileName;
		tmpFilePath = savePath + tmpFileName;
		if (isFileExists(filePath)) {
			UIHelper.ToastMessage(context, "该文件已存在");
		} else {
			showDownloadDialog();
		}
	}
	
	/**
	 * 判断文件是否存在
	 */
	public static boolean isFileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * 进度条dialog
	 */
	private static void showDownloadDialog() {
		loading = new LoadingDialog(mContext);
		loading.show();
		downloadFile();
	}
	
	/**
	 * 启动线程下载文件
	 */
	private static void downloadFile() {
		downLoadThread = new Thread(mdownFileRunnable);
		downLoadThread.start();
	}

	private static Runnable mdownFileRunnable = new Runnable() {
		@Override
		public void run() {
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				File file = new File(filePath);
				File tmpFile = new File(tmpFilePath);
				fos = new FileOutputStream(tmpFile);
				URL url = new URL(fileUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();
				// A length under 200 bytes, or -1 when the server sends no length, is treated as a
				// failed download.
				if (length >= 200) {
					DecimalFormat df = new DecimalFormat("0.00");
					// For example, 1,572,864 bytes is formatted as "1.50MB".
					fileSize = df.format((float) length / 1024 / 1024)+"MB";
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						count += numread;
						tmpFileSize = df.format((float) count / 1024 / 1024)+"MB";
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						if (numread <= 0) {
							// Data is written to the .tmp file and renamed only at end of stream,
							// so filePath appears only after a full read. If the rename fails, no
							// completion message is sent.
							if (tmpFile.renameTo(file)) {
								mHandler.sendEmptyMessage(DOWN_OVER);
							}
							break;
						}
						fos.write(buf, 0, numread);
					}  while (!interceptFlag);
					fos.close();
					is.close();
				} else {
					tmpFile.delete();
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}
			} catch (MalformedURLException e) {
				mHandler.sendEmptyMessage(DOWN_ERROR);
			} catch (IOException e) {
				mHandler.sendEmptyMessage(DOWN_ERROR);
			} finally {
				// Both streams are closed on every path, also when a read throws.
				try {
					if (fos != null) fos.close();
					if (is != null) is.close();
				} catch (IOException e) {
				}
			}
		}
	};
	
	/**
	 * 文件下载完成触发事件
	 */
	private static void afterDownComplete(){
		// curType comes from whichever entry point started the download: showPDF or downFileByUrl.
		switch(curType){
		case TYPE_DOWN:
			showOpenConfirmDialog();
			break;
		case TYPE_SHOWPDF:
			UIHelper.showMUPDF(mContext, filePath);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 下载完成后询问是否打开文件
	 */
	private static void showOpenConfirmDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("下载完成");
		builder.setMessage("下载完成，是否立即打开文件？");
		builder.setPositiveButton("打开", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					UIHelper.showMUPDF(mContext, filePath);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog openConfirmDialog = builder.create();
		openConfirmDialog.show();
	}
	
	@SuppressWarnings("deprecation")
	public boolean isInstalledOnSdCard() {
		// SDK 8 and later report an external install through FLAG_EXTERNAL_STORAGE. Older versions
		// guess from the files directory path, where a "/data/" prefix wins over the later checks.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			PackageManager pm = mContext.getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
				ApplicationInfo ai = pi.applicationInfo;
				return (ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		try {
			String filesDir = mContext.getFilesDir().getAbsolutePath();
			if (filesDir.startsWith("/data/")) {
				return false;
			} else if (filesDir.contains("/mnt/")) {
				return true;
			} else if (filesDir.contains("/sdcard/")) {
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}


}
