package com.velvovel.sxsypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cc.pubone.deptoa.ui.PdfViewerA;

import com.sun.net.httpserver.HttpServer;
import com.velvovel.base.app.LoadingDialog;
import com.velvovel.base.util.DownFileUtils;
import com.velvovel.base.util.UIHelper;
import com.velvovel.sxsypt.util.ConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubs.OaServer;

/** Downloads from the OA stand-in of stubs/, shown by PdfViewerA through the renderer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownFileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final String url = ConfigUtil.HttpUrlPreFix_Base + "upload/report.pdf";
	private Activity activity;
	private HttpServer server;

	@Before
	public void start() throws Exception {
		File upload = tmp.newFolder("served", "upload");
		Files.copy(new File(getClass().getResource("/files/report.pdf").toURI()).toPath(), new File(upload, "report.pdf").toPath());
		server = OaServer.start(URI.create(ConfigUtil.HttpUrlPreFix_Base).getPort(), null, upload.getParentFile());
		activity = Robolectric.buildActivity(SoftwareBPMActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Intent nextStarted() throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(PdfViewerA.class.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	@Test
	public void showPdfDownloadsOnceThenShowsEachPage() throws Exception {
		UIHelper.showPDF(activity, url, false);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		Intent viewer = nextStarted();
		File cached = new File(activity.getFilesDir(), "downFiles/report.pdf");
		assertEquals(cached.getAbsolutePath(), viewer.getStringExtra("fileName"));
		assertTrue(cached.isFile());
		assertFalse(new File(activity.getFilesDir(), "downFiles/report.tmp").exists());
		PdfViewerA pdf = Robolectric.buildActivity(PdfViewerA.class, viewer).setup().get();
		ViewGroup content = pdf.findViewById(android.R.id.content);
		assertEquals(2, ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildCount());

		server.stop(0);
		UIHelper.showPDF(activity, url, false);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void viewerClosesOnAFileItCannotOpen() {
		Intent intent = new Intent(activity, PdfViewerA.class).putExtra("fileName", "/nonexistent/report.pdf");
		assertTrue(Robolectric.buildActivity(PdfViewerA.class, intent).setup().get().isFinishing());
		assertEquals("文件打开失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showPdfOfAMissingFileToastsDeleted() throws Exception {
		UIHelper.showPDF(activity, ConfigUtil.HttpUrlPreFix_Base + "upload/missing.pdf", false);
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		assertEquals("加载失败，可能文件已经被删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downFileByUrlAsksThenOpens() throws Exception {
		String folder = tmp.newFolder("download").getPath() + "/";
		DownFileUtils.downFileByUrl(activity, url, folder);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载完成", shadowOf(asked).getTitle().toString());
		assertTrue(new File(folder, "report.pdf").isFile());
		asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(folder + "report.pdf", nextStarted().getStringExtra("fileName"));

		DownFileUtils.downFileByUrl(activity, url, folder);
		assertEquals("该文件已存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notInstalledOnSdCard() throws Exception {
		File folder = tmp.newFolder("have");
		new File(folder, "report.pdf").createNewFile();
		DownFileUtils.downFileByUrl(activity, url, folder.getPath() + "/");
		assertFalse(new DownFileUtils().isInstalledOnSdCard());
	}
}
