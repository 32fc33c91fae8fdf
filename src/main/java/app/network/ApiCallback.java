package app.network;

import app.device.AppLog;

/**
 * Receives the outcome of one ApiClient request: the parsed body on success, the error text
 * otherwise. The base methods only log, so subclasses override what they need and may call super.
 */
public class ApiCallback {
    public void onSuccess(Object result) {
        AppLog.logDebug(ApiClient.TAG, "onSuccess", result);
    }

    public void onError(String error) {
        AppLog.logDebug(ApiClient.TAG, "onError", error);
    }
}
