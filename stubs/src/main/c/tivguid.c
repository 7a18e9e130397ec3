/*
 * Stand-in for the native GUID library (libtivguid), which is not in this repository: the three
 * natives of com.syrerio.srm.guid.TivGuid. The GUID (four 32-bit groups) is kept as text
 * "XXXXXXXX.XXXXXXXX.XXXXXXXX.XXXXXXXX" in the file named by the system property tivguid.file
 * (default /etc/TIVGUID). Each native returns 0, or the library's status code on failure.
 */
#include <jni.h>
#include <stdio.h>

#define STATUS_READ_FAILED 231628950
#define STATUS_ACCESS_FAILED 231628952

static FILE *open_guid_file(JNIEnv *env, const char *mode)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
        "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring path = (jstring)(*env)->CallStaticObjectMethod(env, sys, get,
        (*env)->NewStringUTF(env, "tivguid.file"), (*env)->NewStringUTF(env, "/etc/TIVGUID"));
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, mode);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return f;
}

JNIEXPORT jint JNICALL Java_com_syrerio_srm_guid_TivGuid_generateGuid(JNIEnv *env, jobject self, jintArray guid)
{
    jint g[4];
    FILE *r = fopen("/dev/urandom", "rb");
    if (r == NULL || fread(g, sizeof g, 1, r) != 1) {
        if (r != NULL) fclose(r);
        return STATUS_ACCESS_FAILED;
    }
    fclose(r);
    (*env)->SetIntArrayRegion(env, guid, 0, 4, g);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syrerio_srm_guid_TivGuid_writeGuid(JNIEnv *env, jobject self, jintArray guid)
{
    jint g[4];
    FILE *f = open_guid_file(env, "w");
    if (f == NULL) return STATUS_ACCESS_FAILED;
    (*env)->GetIntArrayRegion(env, guid, 0, 4, g);
    int ok = fprintf(f, "%08X.%08X.%08X.%08X\n", (unsigned)g[0], (unsigned)g[1], (unsigned)g[2], (unsigned)g[3]) > 0;
    return (fclose(f) == 0 && ok) ? 0 : STATUS_ACCESS_FAILED;
}

JNIEXPORT jint JNICALL Java_com_syrerio_srm_guid_TivGuid_readGuid(JNIEnv *env, jobject self, jintArray guid)
{
    unsigned g[4];
    FILE *f = open_guid_file(env, "r");
    if (f == NULL) return STATUS_READ_FAILED;
    int n = fscanf(f, "%8X.%8X.%8X.%8X", &g[0], &g[1], &g[2], &g[3]);
    fclose(f);
    if (n != 4) return STATUS_READ_FAILED;
    (*env)->SetIntArrayRegion(env, guid, 0, 4, (jint *)g);
    return 0;
}
