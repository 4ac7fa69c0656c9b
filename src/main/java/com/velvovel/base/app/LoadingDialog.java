package com.velvovel.base.app;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvovel.sxsypt.R;

public class LoadingDialog extends Dialog{
	
	private LayoutInflater inflater;
	private WindowManager.LayoutParams lp;
	private TextView loadtext;
	private Context mContext;
	
	public LoadingDialog(Context context) {
		super(context,R.style.Dialog);
		mContext = context;
		inflater = (LayoutInflater)mContext.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loadingdialog, null);
		loadtext = layout.findViewById(R.id.loading_text);  
		setContentView(layout);  
		lp = this.getWindow().getAttributes();  
		lp.gravity = Gravity.CENTER;  
		// A dimAmount of 0 leaves the screen behind undimmed. An alpha of 1 keeps the dialog fully
		// opaque.
		lp.dimAmount=0f;    
		lp.alpha=1f;
		// 必须设置这个，否则对话框的布局控件的属性的值无效
		this.getWindow().setAttributes(lp);
	 } 
	
	/**
	 * Call this only after construction, because the text view comes from the layout inflated
	 * there.
	 */
	public void setLoadText(String content) {
		loadtext.setText(content);
	}
}
