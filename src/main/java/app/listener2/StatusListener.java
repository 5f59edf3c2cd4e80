/*
 * Callbacks that report a named task's start, progress, warnings, errors, success and finish, with
 * integer codes.
 */
package app.listener2;

public interface StatusListener {

   void onStart(String taskName);

   void onFinish(String taskName);

   void onProgress(String taskName, int percent);

   void onWarning(String taskName, int errorCode);

   void onError(String taskName, int errorCode);

   void onSuccess(String taskName, int resultCode);

}
