package cc.pubone.deptoa.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velvovel.base.util.UIHelper;

import java.io.File;

/**
 * PDF查看：intent的"fileName"为文件路径，每页画成一张图，上下排在可滚动的视图里
 */
public class PdfViewerA extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout pages = new LinearLayout(this);
		pages.setOrientation(LinearLayout.VERTICAL);
		try {
			File file = new File(getIntent().getStringExtra("fileName"));
			PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
			for (int i = 0; i < renderer.getPageCount(); i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(Color.WHITE);
				page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				page.close();
				ImageView image = new ImageView(this);
				image.setAdjustViewBounds(true);
				image.setImageBitmap(bitmap);
				pages.addView(image);
			}
			renderer.close();
		} catch (Exception e) {
			UIHelper.ToastMessage(this, "文件打开失败");
			finish();
			return;
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(pages);
		setContentView(scroll);
	}
}
