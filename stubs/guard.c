/*
 * Stand-in for the prebuilt native library "Guard" that com.example.guradprocess.GuardNative
 * loads; the real one is outside code this project does not have. Built by the Maven build
 * into target/native/libGuard.so.
 *
 * Init(para) keeps para, the shell command that starts the app again. GuardService(apkpath)
 * forks a watcher and returns at once: the watcher waits until the app's process (its parent)
 * has ended, then runs the kept command with /bin/sh unless apkpath no longer exists.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static char *restart_command;

static char *copy_string(JNIEnv *env, jstring value)
{
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	char *copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return copy;
}

JNIEXPORT void JNICALL Java_com_example_guradprocess_GuardNative_Init(JNIEnv *env, jobject self, jstring para)
{
	free(restart_command);
	restart_command = copy_string(env, para);
}

JNIEXPORT void JNICALL Java_com_example_guradprocess_GuardNative_GuardService(JNIEnv *env, jobject self, jstring apkpath)
{
	char *apk = copy_string(env, apkpath);
	pid_t app = getpid();
	if (fork() == 0) {
		while (getppid() == app)
			usleep(100000);
		if (restart_command != NULL && access(apk, F_OK) == 0)
			execl("/bin/sh", "sh", "-c", restart_command, (char *) NULL);
		_exit(0);
	}
	free(apk);
}
