/*
 * Finishes a "Setting" command. FirebaseHandleService hands the command document to a settings
 * request, and whichever of onError or onSuccess runs stamps it FAIL or SUCCESS, clears its data
 * and writes it back through dispatchNotification.
 */
package alo360.vn.aloloader.services;

import alo360.vn.aloloader.data.models.firebase.DataNotificationFromFirebase;
import alo360.vn.aloloader.data.models.settings.ResultSettings;

import app.network.ApiCallback;

class SettingsCallback extends ApiCallback {
    /**
     * Both fields are set once by the constructor; the service performs the write.
     */
    final FirebaseHandleService service;
    final DataNotificationFromFirebase firebase;

    @Override
    public void onError(String message) {
        super.onError(message);
        firebase.setMessage("[FAIL] Get settings fail");
        firebase.setData("");
        FirebaseHandleService.dispatchNotification(service, firebase);
    }

    @Override
    public void onSuccess(Object o) {
        // Any result that is not a ResultSettings throws ClassCastException here, and no reply is
        // written.
        onSettingsUpdated((ResultSettings) o);
    }

    public void onSettingsUpdated(ResultSettings settings) {
        super.onSuccess(settings);
        firebase.setMessage("[SUCCESS] Settings update successful");
        firebase.setData("");
        FirebaseHandleService.dispatchNotification(service, firebase);
    }

    SettingsCallback(FirebaseHandleService service, DataNotificationFromFirebase firebase) {
        this.service = service;
        this.firebase = firebase;
    }
}
