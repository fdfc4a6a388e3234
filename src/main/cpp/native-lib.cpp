#include <jni.h>
#include <string>
#include <sys/utsname.h>

// Device info read from the system: uname's system name, release and machine.
extern "C" JNIEXPORT jstring JNICALL
Java_com_quadelia_xiaoxiao_LauncherActivity_stringFromJNI(JNIEnv *env, jobject /* this */) {
    struct utsname info;
    std::string result = "unknown";
    if (uname(&info) == 0) {
        result = std::string(info.sysname) + " " + info.release + " " + info.machine;
    }
    return env->NewStringUTF(result.c_str());
}
