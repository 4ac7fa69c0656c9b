/*
 * The constructor fills sizes once, and openPage hands each page its entry from that list.
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for android.graphics.pdf.PdfRenderer, whose native side Robolectric lacks (stubs/, named
 * in src/test/resources/robolectric.properties). It counts the pages of the file it is given by its
 * /Type /Page objects, gives each page its MediaBox size, and renders blank.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])(?:[^>]*?/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+))?");

	@RealObject
	private PdfRenderer realRenderer;
	private final List<int[]> sizes = new ArrayList<int[]>();

	@Implementation
	protected void __constructor__(ParcelFileDescriptor input) throws IOException {
		InputStream in = new FileInputStream(input.getFileDescriptor());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		Matcher page = PAGE.matcher(bytes.toString("ISO-8859-1"));
		while (page.find()) {
			sizes.add(page.group(1) == null ? new int[] { 612, 792 } : new int[] {
					Math.round(Float.parseFloat(page.group(3)) - Float.parseFloat(page.group(1))),
					Math.round(Float.parseFloat(page.group(4)) - Float.parseFloat(page.group(2))) });
		}
		if (sizes.isEmpty()) {
			throw new IOException("not a PDF with pages");
		}
	}

	@Implementation
	protected int getPageCount() {
		return sizes.size();
	}

	/**
	 * Unlike PdfRenderer, which throws IllegalArgumentException for a bad index and
	 * IllegalStateException while a page is open, this stub checks neither.
	 */
	@Implementation
	protected PdfRenderer.Page openPage(int index) {
		PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
				ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
		ShadowPage shadow = Shadow.extract(page);
		shadow.size = sizes.get(index);
		return page;
	}

	@Implementation
	protected void close() {
	}

	/** A page of the stand-in: its MediaBox size, rendered blank. */
	@Implements(PdfRenderer.Page.class)
	public static class ShadowPage {

		private int[] size;

		@Implementation
		protected void __constructor__(PdfRenderer renderer, int index) {
		}

		@Implementation
		protected int getWidth() {
			return size[0];
		}

		@Implementation
		protected int getHeight() {
			return size[1];
		}

		/**
		 * Leaves the bitmap untouched, where PdfRenderer draws the page into it.
		 */
		@Implementation
		protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
		}

		@Implementation
		protected void close() {
		}
	}
}
