/*
 * Stand-in for the board's native message library (libMessageManagerDll): no serial link, no board.
 * The port is a text file of that name, found from the current folder, holding the board's
 * registers one a line as "how index value"; init reads it, getData and setData use the registers.
 */
#include <jni.h>
#include <stdio.h>

#define MAX_REGS 256

static int regHow[MAX_REGS], regIndex[MAX_REGS], regValue[MAX_REGS];
static int regCount = 0, portOpen = 0;

static int find(int how, int index)
{
	for (int i = 0; i < regCount; i++)
		if (regHow[i] == how && regIndex[i] == index) return i;
	return -1;
}

static int store(int how, int index, int value)
{
	int i = find(how, index);
	if (i < 0) {
		if (regCount == MAX_REGS) return -2;
		i = regCount++;
		regHow[i] = how;
		regIndex[i] = index;
	}
	regValue[i] = value;
	return 0;
}

JNIEXPORT jint JNICALL Java_Dll_init(JNIEnv *env, jobject self, jint com, jstring comd)
{
	const char *name = (*env)->GetStringUTFChars(env, comd, NULL);
	FILE *port = fopen(name, "r");
	(*env)->ReleaseStringUTFChars(env, comd, name);
	if (port == NULL) return -1;
	int how, index, value;
	regCount = 0;
	while (fscanf(port, "%d %d %d", &how, &index, &value) == 3) store(how, index, value);
	fclose(port);
	portOpen = 1;
	return 0;
}

JNIEXPORT jint JNICALL Java_Dll_deinit(JNIEnv *env, jobject self)
{
	if (!portOpen) return -1;
	portOpen = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_Dll_getData(JNIEnv *env, jobject self, jint what, jint how, jint index)
{
	int i = find(how, index);
	return i < 0 ? 0 : regValue[i];
}

JNIEXPORT jint JNICALL Java_Dll_setData(JNIEnv *env, jobject self, jint what, jint how, jint value, jint index)
{
	if (!portOpen) return -1;
	return store(how, index, value);
}
