/*
 * Sends one of a fixed set of API routes through a Retrofit service and reports the outcome
 * asynchronously to an optional ApiCallback. The four public request methods only choose which of
 * params and callback to pass to the private request method. That method resolves the base domain
 * from a localized string, builds a fresh service, maps the route name to a service method and
 * enqueues the call. Stored credentials, preferences and device info come from singletons captured
 * at construction and are shared with callers through the getters.
 */
package app.network;

import api.ApiService;
import api.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.device.AppController;
import app.device.AppHelper;

import prefs.PreferenceStore;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import res.StringIds;

public class ApiClient {
    public static final String TAG = DeviceRepository.class.getSimpleName();
    private final PreferenceStore prefs;
    private final AppController deviceInfo;

    /**
     * Both singletons are fetched once here, so the getters below hand out these same instances
     * rather than looking them up again.
     */
    public ApiClient() {
        this.prefs = PreferenceStore.getInstance();
        this.deviceInfo = AppController.getInstance();
    }

    public AppController getDeviceInfo() {
        return deviceInfo;
    }

    public String getMacAddress() {
        return deviceInfo.getMacAddress();
    }

    /**
     * Reads the credential that DeviceRepository.login stores after a login with status 1.
     */
    public String getPassword() {
        return prefs.getString("Password");
    }

    public PreferenceStore getPrefs() {
        return prefs;
    }

    public String getUserName() {
        return prefs.getString("UserName");
    }

    /**
     * Request with params and no callback.
     */
    public void postWithParams(String url, Map<String, String> params) {
        // Used for fire-and-forget calls such as updatePlayFile.
        request(url, params, null);
    }

    /**
     * Request with params and a response callback.
     */
    public void postWithCallback(String url, Map<String, String> params, ApiCallback callback) {
        // Behaves exactly like requestWithParams.
        request(url, params, callback);
    }

    /**
     * Request with no params, only a callback.
     */
    public void requestWithCallback(String url, ApiCallback callback) {
        // With null params the multipart map stays empty, and routes that take the plain map
        // receive null.
        request(url, null, callback);
    }

    /**
     * Request with params and a callback.
     */
    public void requestWithParams(String url, Map<String, String> params, ApiCallback callback) {
        request(url, params, callback);
    }

    private void request(String route, Map<String, String> params, ApiCallback callback) {
        // The domain is looked up again and a new service is built on each call, so the base URL
        // follows the current language strings.
        String domain = AppHelper.getStringInLanguage(StringIds.apiDomain);
        Map<String, String> headers = new HashMap<String, String>() {{
            put("Accept", "*/*");
        }};

        // Non-null params wrapped as request bodies for the routes that send them that way
        Map dataApp = new HashMap() {{
            if (params != null) {
                for (Map.Entry<String, String> i : params.entrySet())
                    if (i.getValue() != null)
                        put(i.getKey(), RequestBody.create(i.getValue(), MultipartBody.FORM));
            }
        }};

        ApiService service = ServiceFactory.create(domain);
        Call response = null;
        // A route missing from this switch leaves response null, so nothing is sent and the
        // callback never fires. GetVersionApp sends headers only. Four routes (UserStatistics,
        // LoginUseMultipleApp, UpdateLocation, UpdatePlayFile) take the multipart map, where null
        // values are gone. The rest take the raw params, nulls included.
        switch (route) {
            case "/api/GetVersionApp":
                response = service.getVersionApp(headers);
                break;
            case "/api/GetProductTypeList":
                response = service.getProductTypeList(headers, params);
                break;
            case "/api/GetProductByTypeID":
                response = service.getProductByTypeId(headers, params);
                break;
            case "/api/GetScheduledTwoScreen":
                response = service.getScheduledTwoScreen(headers, params);
                break;
            case "/api/GetScheduled":
                response = service.getScheduled(headers, params);
                break;
            case "/api/ScheduleGroupScreen":
                response = service.scheduleGroupScreen(headers, params);
                break;
            case "/api/UserStatistics":
                response = service.userStatistics(headers, dataApp);
                break;
            case "/api/GetDataSetting":
                response = service.getDataSetting(headers, params);
                break;
            case "/api/GetDataCardNameTwoScreen":
                response = service.getDataCardNameTwoScreen(headers, params);
                break;
            case "/api/LoginUseMultipleApp":
                response = service.loginUseMultipleApp(headers, dataApp);
                break;
            case "/api/UpdateLocation":
                response = service.updateLocation(headers, dataApp);
                break;
            case "/api/UpdatePlayFile":
                response = service.updatePlayFile(headers, dataApp);
                break;
        }

        if (response != null) {
            // enqueue returns at once, so request returns before either callback method runs.
            response.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable tx) {
                    if (callback != null) {
                        // For example a throwable with message "timeout" gives the localized
                        // connection-error text followed by " timeout"; a null message is appended
                        // as "null".
                        final String error = AppHelper.getStringInLanguage(StringIds.connectionError) + " " + tx.getMessage();
                        callback.onError(error);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (callback != null) {
                        // When isSuccessful() is false, the error is connectionError plus " (100)". When
                        // isSuccessful() is true but body() is null, the error is "No data". Without a callback, the
                        // outcome is discarded.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                callback.onSuccess(response.body());
                            } else {
                                callback.onError("No data");
                            }
                        } else {
                            final String error = AppHelper.getStringInLanguage(StringIds.connectionError) + " (100)";
                            callback.onError(error);
                        }
                    }
                }
            });
        }
    }
}
