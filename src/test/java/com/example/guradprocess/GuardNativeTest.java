package com.example.guradprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** GuardNative on the stand-in libGuard.so of stubs/, in an app JVM of its own. */
public class GuardNativeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The app: args are the marker file, the apk, and "uninstall" to remove the apk before it ends. */
	public static void main(String[] args) {
		GuardNative guard = new GuardNative();
		guard.Init("touch " + args[0]);
		guard.GuardService(args[1]);
		if (args.length > 2) {
			new File(args[1]).delete();
		}
	}

	private File runApp(String... more) throws Exception {
		File marker = new File(tmp.getRoot(), "restarted");
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Djava.library.path=" + System.getProperty("java.library.path"),
				GuardNativeTest.class.getName(), marker.getPath(), tmp.newFile("app.apk").getPath()));
		command.addAll(Arrays.asList(more));
		Process app = new ProcessBuilder(command).inheritIO().start();
		assertEquals(0, app.waitFor());
		return marker;
	}

	@Test
	public void restartsTheAppOnceItHasEnded() throws Exception {
		File marker = runApp();
		for (int i = 0; i < 50 && !marker.exists(); i++) {
			Thread.sleep(100);
		}
		assertTrue(marker.exists());
	}

	@Test
	public void noRestartOnceTheApkIsGone() throws Exception {
		File marker = runApp("uninstall");
		Thread.sleep(2000);
		assertFalse(marker.exists());
	}
}
