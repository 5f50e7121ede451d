/*
 * Stand-in for the native orabase library of a database installation. It answers as for a
 * read-write home: the base home of a home is that home, and its base config is the folder given.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_oracle_scheduler_agent_orabase_getOraBaseHome(JNIEnv *env, jclass cls, jstring ohome)
{
  return ohome;
}

JNIEXPORT jstring JNICALL
Java_oracle_scheduler_agent_orabase_getOraBaseConfig(JNIEnv *env, jclass cls, jstring oconfig)
{
  return oconfig;
}
