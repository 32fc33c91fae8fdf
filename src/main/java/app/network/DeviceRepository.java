/*
 * Turns server responses into stored device state through a single shared instance. Each public
 * method builds a parameter map from device info and stored preferences and hands it to ApiClient
 * with a route name. In an anonymous ApiCallback it casts the body, checks its status, writes
 * results to preferences or entity repositories and sends broadcasts where needed. It then reports
 * to one of the small callback interfaces declared at the end. Login stores the credentials,
 * display type and settings that getDisplayType and later requests read back. Every network result
 * arrives asynchronously, so callers learn outcomes only through these callbacks.
 */
package app.network;

import alo360.vn.aloloader.data.models.BaseResult;
import alo360.vn.aloloader.data.models.entities.Product;
import alo360.vn.aloloader.data.models.entities.ProductType;
import alo360.vn.aloloader.data.models.entities.Sequence;
import alo360.vn.aloloader.data.models.entities.SequenceFile;
import alo360.vn.aloloader.data.models.login.ResultLogin;
import alo360.vn.aloloader.data.models.product.ResultProduct;
import alo360.vn.aloloader.data.models.product.ResultProductTypeList;
import alo360.vn.aloloader.data.models.sequence.DataSequence;
import alo360.vn.aloloader.data.models.sequence.ResultSchedule;
import alo360.vn.aloloader.data.models.settings.DataSettings;
import alo360.vn.aloloader.data.models.settings.DateTimeSetting;
import alo360.vn.aloloader.data.models.settings.PowerOnOff;
import alo360.vn.aloloader.data.models.settings.PowerOnOffTime;
import alo360.vn.aloloader.data.models.settings.ResultSettings;
import alo360.vn.aloloader.data.models.upgrade.DataUpgrade;
import alo360.vn.aloloader.data.models.upgrade.ResultUpgrade;
import alo360.vn.aloloader.views.AloLoaderApplication;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import repository.ItemRepository;
import repository.MarqueeRepository;
import repository.ProductRepository;
import repository.ProductTypeRepository;
import repository.FeatureRepository;
import repository.SequenceRepository;

import app.device.AppController;
import app.device.AppHelper;
import app.device.AppLog;

import prefs.PreferenceStore;

import res.StringIds;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceRepository {
    /**
     * Initialized in declaration order: prefs and deviceInfo are taken from apiClient, so they
     * must stay below it.
     */
    private final ApiClient apiClient = new ApiClient();
    private final PreferenceStore prefs = apiClient.getPrefs();
    private final AppController deviceInfo = apiClient.getDeviceInfo();
    private static DeviceRepository instance;

    private DeviceRepository() {
    }

    /**
     * Synchronized lazy creation gives one instance to all callers, even when the first calls
     * race.
     */
    public static synchronized DeviceRepository getInstance() {
        if (instance == null) {
            instance = new DeviceRepository();
        }
        return instance;
    }

    public void getDisplayType(DisplayTypeCallback callback) {
        // Runs a full login with the stored credentials; whatever its outcome, the reported
        // display type comes from preferences in notifyDisplayType.
        login(apiClient.getUserName(), apiClient.getPassword(), (flag, message) -> notifyDisplayType(callback, flag, message));
    }

    public void checkUpgrade(UpgradeCallback callback) {
        // Only two outcomes set NewVersionAvailable: a non-empty list with a VIDEO entry sets it
        // from that entry, and one without sets false. Errors, status 0 or below and an empty list
        // leave it unchanged.
        apiClient.requestWithCallback("/api/GetVersionApp", new ApiCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                if (callback != null) callback.onResult(null, error);
            }

            @Override
            public void onSuccess(Object result) {
                // The cast relies on this route's body being a ResultUpgrade.
                handleUpgrade((ResultUpgrade) result);
            }

            public void handleUpgrade(ResultUpgrade result) {
                super.onSuccess(result);
                // For example status -1 reports the no-data text followed by " - Status (-1)".
                if (result.getStatus() <= 0) {
                    if (callback != null)
                        callback.onResult(null, AppHelper.getStringInLanguage(StringIds.noData) + " - Status (" + result.getStatus() + ")");
                    return;
                }
                // A status above 0 with an empty list reports no data and writes nothing.
                if (!result.getData().isEmpty()) {
                    ArrayList<DataUpgrade> listApp = new ArrayList<>();
                    ArrayList<DataUpgrade> listMnApp = new ArrayList<>();
                    // Types are matched ignoring case; entries of any other type are dropped.
                    for (DataUpgrade item : result.getData()) {
                        if (item.getType().equalsIgnoreCase("VIDEO"))
                            listApp.add(item);
                        else if (item.getType().equalsIgnoreCase("MANAGER"))
                            listMnApp.add(item);
                    }
                    // Sorting newest first makes index 0 the highest version code in each list.
                    sortUpgrades(listMnApp);
                    sortUpgrades(listApp);
                    if (!listApp.isEmpty()) {
                        if (callback != null)
                            callback.onResult(listApp.get(0), AppHelper.getStringInLanguage(StringIds.success));
                        // The callback runs before this write, so code it triggers still sees the
                        // previous NewVersionAvailable value.
                        prefs.putBoolean("NewVersionAvailable", deviceInfo.isNewerVersion(listApp.get(0).getVersionCode()));
                    } else {
                        prefs.putBoolean("NewVersionAvailable", false);
                        if (callback != null)
                            callback.onResult(null, AppHelper.getStringInLanguage(StringIds.noData));
                    }
                    if (!listMnApp.isEmpty()) {
                        // Only the newest MANAGER entry is stored; with none, the earlier download
                        // link and version values remain.
                        prefs.putString("UrlManagerApp", listMnApp.get(0).getLinkDownLoad(AloLoaderApplication.appContext));
                        prefs.putInt("VerCodeManager", listMnApp.get(0).getVersionCode());
                        prefs.putString("VerNameManager", listMnApp.get(0).getVersion());
                    }
                } else if (callback != null)
                    callback.onResult(null, AppHelper.getStringInLanguage(StringIds.noData));
            }
        });
    }

    /**
     * Orders descending: with lhs code 5 and rhs code 7 the result is 2, so 7 sorts before 5.
     */
    private static int compareVersionCodes(DataUpgrade lhs, DataUpgrade rhs) {
        return rhs.getVersionCode() - lhs.getVersionCode();
    }

    private void sortUpgrades(ArrayList<DataUpgrade> listItem) {
        // Collections.sort is stable, so entries with equal version codes keep their response
        // order.
        Collections.sort(listItem, (lhs, rhs) -> compareVersionCodes(lhs, rhs));
    }

    /**
     * GetTwoScreen takes precedence over GetGroup; with neither set, the plain schedule route is
     * used.
     */
    public void getSchedule(ScheduleCallback callback) {
        String actionPath = "/api/GetScheduled";
        if (prefs.getBoolean("GetTwoScreen")) {
            actionPath = "/api/GetScheduledTwoScreen";
        } else if (prefs.getBoolean("GetGroup")) {
            actionPath = "/api/ScheduleGroupScreen";
        }
        Map<String, String> params = new HashMap<>();
        params.put("MacAddress", apiClient.getMacAddress());
        // The callback is invoked without a null check on every path, so callers must pass one.
        apiClient.requestWithParams(actionPath, params, new ApiCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                callback.onScheduleResult(false, null, error);
            }

            @Override
            public void onSuccess(Object result) {
                handleSchedule((ResultSchedule) result);
            }

            public void handleSchedule(ResultSchedule result) {
                super.onSuccess(result);
                // Status 0 or below still reports success, with an empty list and the no-schedule
                // message, and leaves stored marquee, layout and sequence data untouched.
                if (result.getStatus() > 0) {
                    //Arrange Marquee
                    MarqueeRepository.getInstance().saveAll(null, result.getData().getDataMarquee());
                    //Arrange LayoutId
                    ItemRepository.getInstance().saveAll(null, result.getData().getArrDataLayout());
                    // Chuẩn bị NameCard
                    PreferenceStore.getInstance().putNameCards(result.getData().getNameCards());

                    // Chuẩn bị danh sách files & sequences
                    ArrayList<SequenceFile> files = new ArrayList<>();
                    ArrayList<Sequence> sequences = new ArrayList<>();
                    // Each DataSequence becomes a Sequence row, and every file in it is stamped
                    // with that sequence ID so files from all sequences can share one flat list.
                    for (DataSequence seq : result.getData().getListSequence()) {
                        String seqId = seq.getSequenceID();
                        Sequence sequence = new Sequence(seqId, seq.getSequenceName(), seq.getType(), seq.getPriority());
                        sequences.add(sequence);
                        for (SequenceFile file : seq.getFiles()) {
                            file.setSequenceID(seqId);
                            files.add(file);
                        }
                    }
                    // The callback is handed to the save of the files.
                    FeatureRepository.getInstance().saveAll(true, null, sequences);
                    // The caller receives the response's own DataSequence list, not the Sequence
                    // objects built above.
                    SequenceRepository.getInstance().saveAll(() ->
                            callback.onScheduleResult(true, result.getData().getListSequence(), AppHelper.getStringInLanguage(StringIds.success)), files);
                } else {
                    callback.onScheduleResult(true, new ArrayList<>(), AppHelper.getStringInLanguage(StringIds.noSchedule));
                }
            }
        });
    }

    /**
     * The caller's callback is passed straight through, so it gets the raw result with no status
     * check or storage.
     */
    public void getNameCards(ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("MacAddress", apiClient.getMacAddress());
        apiClient.requestWithParams("/api/GetDataCardNameTwoScreen", params, callback);
    }

    public void getSettings(ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("MacAddress", apiClient.getMacAddress());
        apiClient.requestWithParams("/api/GetDataSetting", params, new ApiCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                if (callback != null)
                    callback.onError(error);
            }

            @Override
            public void onSuccess(Object result) {
                handleSettings((ResultSettings) result);
            }

            public void handleSettings(ResultSettings result) {
                // The status is not checked: any body is saved with isMonitor true, and a null
                // data block goes through the null branch of saveSettings. ACTION_SETTING_CHANGED
                // is broadcast before the caller is told.
                super.onSuccess(result);
                saveSettings(result.getData(), true);
                AloLoaderApplication.appContext.sendBroadcast(new Intent("ACTION_SETTING_CHANGED"));
                // The caller is optional here, unlike in getSchedule.
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    /**
     * With null settings, the current values stay once the settings screen has been left
     * (isSetting); otherwise defaults are applied. isMonitor is true only on the getSettings path.
     */
    private void saveSettings(DataSettings dataSettings, boolean isMonitor) {
        if (dataSettings == null) {
            if (prefs.getBoolean("isSetting")) {
                return;
            }
            dataSettings = DataSettings.getDefaultSettings();
        }
        // Both lock broadcasts follow isRestart, the same flag stored as AutoStart.
        AloLoaderApplication.appContext.sendBroadcast(new Intent(dataSettings.isRestart() ? "ACTION_LOCK_APP" : "ACTION_UNLOCK_APP"));
        AloLoaderApplication.appContext.sendBroadcast(new Intent(dataSettings.isRestart() ? "ACTION_LOCK_STATUS_BAR" : "ACTION_UNLOCK_STATUS_BAR"));
        prefs.putBoolean("AutoStart", dataSettings.isRestart());
        prefs.putInt("MINUTES_AUTO_START", dataSettings.getTimeMinute());
        prefs.putInt("SECONDS_AUTO_START", dataSettings.getTimeSecond());
        prefs.putBoolean("AllowSecondScreen", dataSettings.isAllowSecondScreen());
        prefs.putBoolean("AllowScaleVideoAndImage", dataSettings.isAllowScaleDisplay());
        prefs.putBoolean("AllowCameraAI", dataSettings.isAllowCamera());
        // CameraData is only written when the camera is allowed, so a disabled camera keeps the
        // last stored value.
        if (dataSettings.isAllowCamera()) {
            prefs.putString("CameraData", new Gson().toJson(dataSettings.getCameraData()));
        }
        DateTimeSetting dateTimeSetting = dataSettings.getDateTimeSetting();
        // A missing date-time block is replaced by a new DateTimeSetting, so every date-time key
        // is still overwritten, with that object's values.
        if (dateTimeSetting == null) {
            dateTimeSetting = new DateTimeSetting();
        }
        prefs.putString("DateTimePosition", dateTimeSetting.getPosition());
        prefs.putString("DateTimeType", dateTimeSetting.getType());
        prefs.putString("DateTimeFormat", dateTimeSetting.getFormat());
        prefs.putInt("DateTimeSize", dateTimeSetting.getSize());
        prefs.putString("DateTimeColor", dateTimeSetting.getColor());
        prefs.putBoolean("DateTimeFormat24", dateTimeSetting.isIs24H());
        prefs.putBoolean("DateTimeVisibility", dateTimeSetting.isVisibility());
        prefs.putBoolean("TurnOffVideoAudio", dataSettings.isTurnOffVideoAudio());
        // TimeOn and TimeOff are written before the checks below, which read them back.
        prefs.putString("TimeOn", dataSettings.getStartOn());
        prefs.putString("TimeOff", dataSettings.getStartOff());
        // Boot and shutdown values
        // are gathered separately, turned into list text and parsed by Gson as PowerOnOffTime
        // lists, so each value's toString must produce JSON for one PowerOnOffTime. Times are
        // stored as "hours:minutes" without padding, for example 7 and 5 become "7:5", and the
        // sets drop duplicates and order. A null or empty list removes both keys.
        if (dataSettings.getShutdownTimes() != null && !dataSettings.getShutdownTimes().isEmpty()) {
            Set<String> setTimeON = new HashSet<>();
            Set<String> setTimeOFF = new HashSet<>();
            ArrayList<Object> listTimeOn = new ArrayList<>();
            ArrayList<Object> listTimeOff = new ArrayList<>();
            for (int i = 0; i < dataSettings.getShutdownTimes().size(); i++) {
                PowerOnOff data = dataSettings.getShutdownTimes().get(i);
                listTimeOn.add(data.getBootTime());
            }
            for (int i = 0; i < dataSettings.getShutdownTimes().size(); i++) {
                PowerOnOff data = dataSettings.getShutdownTimes().get(i);
                listTimeOff.add(data.getShutdownTime());
            }
            Type type = new TypeToken<ArrayList<PowerOnOffTime>>() {
            }.getType();
            Gson gson = new Gson();
            // ArrayList.toString joins its elements' toString results as "[a, b]", which is the
            // text Gson parses here.
            ArrayList<PowerOnOffTime> listTimeOnResult = gson.fromJson(listTimeOn.toString(), type);
            for (int i = 0; i < listTimeOnResult.size(); i++) {
                setTimeON.add(listTimeOnResult.get(i).getHours() + ":" + listTimeOnResult.get(i).getMinutes());
            }
            type = new TypeToken<ArrayList<PowerOnOffTime>>() {
            }.getType();
            gson = new Gson();
            // The variable is reused; from here on it holds the shutdown entries.
            listTimeOnResult = gson.fromJson(listTimeOff.toString(), type);
            for (int i = 0; i < listTimeOnResult.size(); i++) {
                setTimeOFF.add(listTimeOnResult.get(i).getHours() + ":" + listTimeOnResult.get(i).getMinutes());
            }
            // Each put replaces the whole previous set.
            prefs.putStringSet("ListTimeON", setTimeON);
            prefs.putStringSet("ListTimeOFF", setTimeOFF);
        } else {
            prefs.removeKey("ListTimeON");
            prefs.removeKey("ListTimeOFF");
        }
        // Volume goes to AppHelper directly, while audio off or on is both stored and broadcast.
        AppHelper.setVolumePercent(dataSettings.getVolumeValue());
        prefs.putBoolean("isOffAudio", dataSettings.isOffAudio());
        AloLoaderApplication.appContext.sendBroadcast(new Intent(dataSettings.isOffAudio() ? "ACTION_PAUSE_AUDIO" : "ACTION_START_AUDIO"));
        // An empty start time, or a start equal to the stop, means no power schedule, so the two
        // broadcasts that remove and dismiss the device-off action are sent.
        if (TextUtils.isEmpty(dataSettings.getStartOn()) || dataSettings.getStartOn().equals(dataSettings.getStartOff())) {
            AloLoaderApplication.appContext.sendBroadcast(new Intent("ACTION_REMOVE_TIME_OFF_DEVICE"));
            AloLoaderApplication.appContext.sendBroadcast(new Intent("ACTION_DISMISS_OFF_DEVICE"));
        }
        // Only the getSettings path reaches this. It logs the full settings as JSON through
        // logError with the MAC address in the exception message. It then re-reads TimeOn and
        // TimeOff through PreferenceStore.getInstance() and broadcasts AUTO_TIME_ON_OFF when they
        // form a schedule, the inverse of the check above.
        if (isMonitor) {
            String infoLog = "updateSettings: " + new Gson().toJson(dataSettings);
            AppLog.logError(infoLog, new Exception("Tracking on/off: " + AppController.getInstance().getMacAddress()));
            String timeOff = PreferenceStore.getInstance().getString("TimeOff");
            String timeOn = PreferenceStore.getInstance().getString("TimeOn");
            if (!TextUtils.isEmpty(timeOn) && !timeOn.equals(timeOff)) {
                AloLoaderApplication.appContext.sendBroadcast(new Intent("AUTO_TIME_ON_OFF"));
            }
        }
    }

    private void notifyDisplayType(DisplayTypeCallback callback, boolean result, String message) {
        // The login outcome passed in is ignored; after a failed login DisplayType still holds
        // whatever an earlier successful login stored.
        boolean displayType = prefs.getBoolean("DisplayType");
        callback.onResult(displayType, message);
    }

    public void getProductTypes(ProductTypeCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("UserName", apiClient.getUserName());
        apiClient.requestWithParams("/api/GetProductTypeList", params, new ApiCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                if (callback != null) callback.onProductsRequested(false, new ArrayList<>(), error);
            }

            @Override
            public void onSuccess(Object result) {
                handleProductTypes((ResultProductTypeList) result);
            }

            public void handleProductTypes(ResultProductTypeList result) {
                super.onSuccess(result);
                // Status 0 or below still reports success, with an empty list and the success
                // message; an empty list of types is reported without being saved.
                if (result.getStatus() > 0) {
                    if (!result.getData().isEmpty()) {
                        ProductTypeRepository.getInstance().saveAll(true, null, result.getData());
                    }
                    if (callback != null)
                        callback.onProductsRequested(true, result.getData(), AppHelper.getStringInLanguage(StringIds.success));
                } else if (callback != null)
                    callback.onProductsRequested(true, new ArrayList<>(), AppHelper.getStringInLanguage(StringIds.success));
            }
        });
    }

    public void getProductsByType(String typeId, ProductCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("MacAddress", apiClient.getMacAddress());
        // A null typeId is sent as an empty ProTypeID.
        params.put("ProTypeID", typeId == null ? "" : typeId);
        apiClient.requestWithParams("/api/GetProductByTypeID", params, new ApiCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                callback.onProductsLoaded(false, null, error);
            }

            @Override
            public void onSuccess(Object result) {
                handleProducts((ResultProduct) result);
            }

            public void handleProducts(ResultProduct result) {
                super.onSuccess(result);
                if (result.getStatus() > 0) {
                    // Only a null typeId stores the products, and then the caller is notified from
                    // the save's completion. A given typeId returns the products without storing
                    // them. The callback is used without a null check.
                    if (typeId == null) {
                        ProductRepository.getInstance().saveAll(true, () -> deliverProducts(callback, result), result.getProducts());
                    } else {
                        callback.onProductsLoaded(true, result.getProducts(), AppHelper.getStringInLanguage(StringIds.success));
                    }
                } else {
                    callback.onProductsLoaded(false, null, AppHelper.getStringInLanguage(StringIds.noData));
                }
            }

            private void deliverProducts(ProductCallback cb, ResultProduct result) {
                cb.onProductsLoaded(true, result.getProducts(), AppHelper.getStringInLanguage(StringIds.success));
            }
        });
    }

    public DeviceRepository login(String user, String password, LoginCallback callback) {
        // Any entry whose value is null is left out of the form body, since this route uses
        // ApiClient's multipart map.
        Map<String, String> params = new HashMap<>();
        params.put("UserName", user);
        params.put("Password", password);
        params.put("DeviceName", deviceInfo.getDeviceName());
        params.put("MacAddress", apiClient.getMacAddress());
        params.put("Latitude", prefs.getString("Latitude"));
        params.put("Longitude", prefs.getString("Longitude"));
        params.put("VersionApp", deviceInfo.getVersionName());
        params.put("VersionCode", String.valueOf(deviceInfo.getVersionCode()));
        params.put("VersionAndroid", String.valueOf(deviceInfo.getAndroidVersion()));
        params.put("FreeSpace", AppHelper.bytesToMbString(deviceInfo.getFreeSpace()));
        params.put("TotalSpace", AppHelper.bytesToMbString(deviceInfo.getTotalSpace()));

        apiClient.postWithCallback("/api/LoginUseMultipleApp", params, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleLogin((ResultLogin) result);
            }

            public void handleLogin(ResultLogin result) {
                super.onSuccess(result);
                // Only status 1 counts as success. Credentials, DisplayType and settings are
                // written before the callback, so getDisplayType reads the fresh DisplayType.
                // saveSettings gets isMonitor false, which skips its logging and AUTO_TIME_ON_OFF
                // broadcast.
                if (result.getStatus() == 1) {
                    prefs.putString("UserName", user);
                    prefs.putString("Password", password);
                    prefs.putBoolean("DisplayType", result.getData().isDisplayType());
                    saveSettings(result.getData().getDataSettings(), false);
                    callback.onResult(true, AppHelper.getStringInLanguage(result.getMessageByStatus()));
                } else {
                    callback.onResult(false, AppHelper.getStringInLanguage(result.getMessageByStatus()));
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                callback.onResult(false, error);
            }
        });
        // Returns before the login completes; the result only reaches the callback.
        return this;
    }

    /**
     * The callback is optional; a request error reports false.
     */
    public void updateLocation(LocationCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("MacAddress", apiClient.getMacAddress());
        params.put("Longitude", prefs.getString("Longitude"));
        params.put("Latitude", prefs.getString("Latitude"));
        apiClient.postWithCallback("/api/UpdateLocation", params, new ApiCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                if (callback != null) callback.onResult(false);
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((BaseResult) result);
            }

            public void handleResult(BaseResult result) {
                super.onSuccess(result);
                // Any status above 0 counts as success.
                if (callback != null) callback.onResult(result.getStatus() > 0);
            }
        });
    }

    /**
     * No callback is given, so the server's answer is discarded; FileID is omitted when fileId is
     * null.
     */
    public void updatePlayFile(String fileId) {
        Map<String, String> params = new HashMap<>();
        params.put("MacAddress", deviceInfo.getMacAddress());
        if (fileId != null) {
            params.put("FileID", fileId);
        }
        apiClient.postWithParams("/api/UpdatePlayFile", params);
    }

    public interface DisplayTypeCallback {
        void onResult(boolean displayType, String message);
    }

    /**
     * data is null on every failure path and is the newest VIDEO entry on success.
     */
    public interface UpgradeCallback {
        void onResult(DataUpgrade data, String message);
    }

    /**
     * success is true also when the server reports no schedule; it is false only on a request
     * error.
     */
    public interface ScheduleCallback {
        void onScheduleResult(boolean success, List<DataSequence> data, String message);
    }

    /**
     * On a request error success is false and data is an empty list.
     */
    public interface ProductTypeCallback {
        void onProductsRequested(boolean success, ArrayList<ProductType> data, String message);
    }

    /**
     * success false comes with null data, both on request errors and on status 0 or below.
     */
    public interface ProductCallback {
        void onProductsLoaded(boolean success, ArrayList<Product> data, String message);
    }

    /**
     * On a request error message is the transport error text; otherwise it is the localized text
     * for the status.
     */
    public interface LoginCallback {
        void onResult(boolean success, String message);
    }

    public interface LocationCallback {
        void onResult(boolean success);
    }
}
