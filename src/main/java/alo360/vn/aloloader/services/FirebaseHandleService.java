/*
 * Runs as a sticky service that listens to two Firestore documents keyed by this device's id: one
 * in "notifications" that carries remote commands, and one in "messages" that carries on-screen
 * messages. onCreate must run first, because it sets mDb and deviceId, attaches both snapshot
 * listeners and registers the dismiss receiver, and onDestroy undoes each of these. Each active
 * command becomes local broadcasts, preference writes or scheduled actions, and its outcome is
 * written back to the same document marked inactive. Messages go out as a broadcast, and the
 * returning dismiss broadcast rewrites the message document as inactive. Each start also stamps
 * the time into "check_connects".
 */
package alo360.vn.aloloader.services;

import alo360.vn.aloloader.data.models.firebase.DataNotificationFromFirebase;
import alo360.vn.aloloader.data.models.firebase.MessageFirebase;
import alo360.vn.aloloader.data.models.settings.DeviceSetting;
import alo360.vn.aloloader.views.AloLoaderApplication;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;

import prefs.PreferenceStore;

import app.network.DeviceRepository;

import java.nio.charset.StandardCharsets;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.device.AppLog;
import app.device.AppHelper;
import app.device.AppController;

import res.StringIds;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseHandleService extends Service {
	public static final String logTag = "FirebaseHandleService";
	private PreferenceStore settingsManager;
	private FirebaseFirestore mDb;
	/**
	 * Both registrations are assigned in listenToCollections during onCreate and are removed in
	 * onDestroy.
	 */
	private ListenerRegistration notificationListener, messageListener;
	/**
	 * The service itself serves as the context for toasts, string lookups and broadcasts.
	 */
	private final Context mContext = this;
	/**
	 * Closes the message round trip that handleMessageSnapshot starts, using the same extra keys
	 * that broadcast carries.
	 */
	private final BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			if (intent.getAction() == null) return;
			if (intent.getAction().equals("ACTION_DISMISS_MESSAGE_FIREBASE")) {
				String content, title, textClose;
				long timeCreate, secondClose;
				content = intent.getStringExtra("Content");
				title = intent.getStringExtra("Title");
				textClose = intent.getStringExtra("TextCancel");
				// Missing extras fall back to 30 seconds until close and to the current time as
				// the creation time.
				secondClose = intent.getLongExtra("SecondClose", 30);
				timeCreate = intent.getLongExtra("TimeCreate", Calendar.getInstance().getTimeInMillis());
				// saveMessage marks the rebuilt message inactive and overwrites the device's
				// message document, so the listener skips the echo of this write.
				dispatchMessage(FirebaseHandleService.this, new MessageFirebase(content, title, secondClose, timeCreate, false, textClose));
			}
		}
	};
	/**
	 * Keys every document this service reads and writes.
	 */
	private String deviceId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mDb = FirebaseFirestore.getInstance();
		// Must be set before listenToCollections, because both document paths use it.
		deviceId = AppController.getInstance().getDeviceId();
		settingsManager = PreferenceStore.getInstance();
		listenToCollections();
		// Not exported, so only broadcasts from within this app reach the dismiss receiver.
		ContextCompat.registerReceiver(this, dismissReceiver, new IntentFilter("ACTION_DISMISS_MESSAGE_FIREBASE"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(dismissReceiver);
		notificationListener.remove();
		messageListener.remove();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// From Android O on, a service started in the foreground must call startForeground, here
		// with the notification AppService builds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForeground(92057, AppService.createForegroundNotification(this));
		}

		// Day/month/year with a 24-hour clock, in the default locale.
		final Format formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
		Map<String, Object> checkConnects = new HashMap<>();
		checkConnects.put("time", formatter.format(new Date().getTime()));
		// Overwrites the device's document on every start; success shows an "<app name>
		// connected!" toast and failure shows the exception.
		mDb.collection("check_connects").document(deviceId).set(checkConnects).addOnSuccessListener(this::showConnected).addOnFailureListener(this::showError);
		// START_STICKY lets the system recreate the service after it is killed; this method never
		// reads the intent it receives.
		return START_STICKY;
	}

	private void listenToCollections() {
		// Each listener fires once with the current document and then on every change, including
		// the writes this service makes itself.
		notificationListener = mDb.collection("notifications").document(deviceId).addSnapshotListener((value, error) -> handleNotificationSnapshot(value, error));
		messageListener = mDb.collection("messages").document(deviceId).addSnapshotListener((value, error) -> handleMessageSnapshot(value, error));
	}

	private void handleNotificationSnapshot(DocumentSnapshot snapshot,
			FirebaseFirestoreException e) {
		// Firestore passes a null snapshot when it reports an error, and the error itself is not
		// otherwise used.
		if (snapshot == null) {
			return;
		}

		DataNotificationFromFirebase dataDoc = snapshot.toObject(DataNotificationFromFirebase.class);
		// Every reply this service writes is set inactive, so the echo of its own writes ends
		// here.
		if (dataDoc == null || !dataDoc.isActive()) {
			return;
		}

		String type = dataDoc.getType();
		AppLog.logDebug(logTag, "listenNotificationData: ", type);
		String message;
		// These three types are handled whatever the command's age, before the five-minute check
		// below.
		switch (type) {
			case "GetScheduledTwoScreen":
				if (AppHelper.isLoggedIn()) {
					settingsManager.putBoolean("GetTwoScreen", true);
					settingsManager.putBoolean("LoadData", true);
					message = "[SUCCESS] Device is online";
					Intent localIntent = new Intent();
					localIntent.setAction("INTERNET_UPDATE");
					sendBroadcast(localIntent);
				} else {
					message = "[FAIL] Device is online but logged out";
				}
				dataDoc.setMessage(message);
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "UpdateTwoScreen":
				if (AppHelper.isLoggedIn()) {
					message = "[SUCCESS] Device is online";
					Intent broadcastIntent = new Intent("ACTION_UPDATE_TWO_SCREEN");
					sendBroadcast(broadcastIntent);
				} else {
					message = "[FAIL] Device is online but logged out";
				}
				dataDoc.setMessage(message);
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "Setting":
				if (AppHelper.isLoggedIn()) {
					// The reply is written later by SettingsCallback, on success or on error, not
					// here.
					DeviceRepository.getInstance().getSettings(new SettingsCallback(FirebaseHandleService.this, dataDoc));
				} else {
					message = "[FAIL] Device is not logged in";
					dataDoc.setMessage(message);
					dataDoc.setData("");
					saveNotificationDelayed(dataDoc);
				}
				break;
		}

		// Commands older than five minutes are ignored
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// A command stamped 4 minutes ago gives 240000 < 300000 and goes on; one exactly 5 minutes
		// old gives 300000 and is dropped. The three types above have no case in the next switch.
		if (currentTime - dataDoc.getTime() >= 5 * 60 * 1000)
			return;
		switch (type) {
			case "Login":
				if (AppHelper.isLoggedIn()) {
					message = "[FAIL] Device is already logged in";
				} else {
					Intent localIntent = new Intent();
					localIntent.setAction("Login");
					// The credentials reach only this app's own receivers.
					localIntent.setPackage(mContext.getPackageName());
					try {
						// The data is Base64 of a JSON object whose username and password fields
						// are each Base64 again. A JSONException, such as a missing field, becomes
						// a FAIL reply carrying its message.
						JSONObject messageObject = new JSONObject(new String(Base64.decode(dataDoc.getData(), Base64.DEFAULT), StandardCharsets.UTF_8));
						localIntent.putExtra("ExtraData", new String(Base64.decode(messageObject.getString("username"), Base64.DEFAULT), StandardCharsets.UTF_8));
						localIntent.putExtra("SecondExtraData", new String(Base64.decode(messageObject.getString("password"), Base64.DEFAULT), StandardCharsets.UTF_8));
						mContext.sendBroadcast(localIntent);
						message = "[SUCCESS] Login successful";
					} catch (JSONException e1) {
						e1.printStackTrace();
						message = "[FAIL] Login fail: " + e1.getMessage();
					}
				}
				dataDoc.setMessage(message);
				// Clearing the data means the reply document no longer holds the encoded
				// credentials.
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "Logout":
				if (AppHelper.isLoggedIn()) {
					message = "[SUCCESS] Logout successful";
					Intent localIntent = new Intent();
					localIntent.setAction("Logout");
					mContext.sendBroadcast(localIntent);
				} else {
					message = "[FAIL] Device is not logged in";
				}
				dataDoc.setMessage(message);
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "Language":
				if (AppHelper.isLoggedIn()) {
					Intent localIntent = new Intent();
					localIntent.setAction("SettingsLanguage");
					try {
						// Same two-layer Base64 format, with the language in the "lang" field.
						JSONObject messageObject = new JSONObject(new String(Base64.decode(dataDoc.getData(), Base64.DEFAULT), StandardCharsets.UTF_8));
						localIntent.putExtra("ExtraData", new String(Base64.decode(messageObject.getString("lang"), Base64.DEFAULT), StandardCharsets.UTF_8));
						mContext.sendBroadcast(localIntent);
						message = "[SUCCESS] Change language successful";
					} catch (JSONException e1) {
						e1.printStackTrace();
						message = "[FAIL] Change language fail: " + e1.getMessage();
					}
				} else {
					message = "[FAIL] Change language fail";
				}
				dataDoc.setMessage(message);
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "Audio":
				if (AppHelper.isLoggedIn()) {
					Intent localIntent = new Intent();
					localIntent.setAction("SettingsAudio");
					try {
						// Same two-layer Base64 format, with the value in the "audio" field.
						JSONObject messageObject = new JSONObject(new String(Base64.decode(dataDoc.getData(), Base64.DEFAULT), StandardCharsets.UTF_8));
						localIntent.putExtra("ExtraData", new String(Base64.decode(messageObject.getString("audio"), Base64.DEFAULT), StandardCharsets.UTF_8));
						mContext.sendBroadcast(localIntent);
						message = "[SUCCESS] Audio setting successful";
					} catch (JSONException e1) {
						e1.printStackTrace();
						message = "[FAIL] Audio setting fail: " + e1.getMessage();
					}
				} else {
					message = "[FAIL] Audio setting fail";
				}
				dataDoc.setMessage(message);
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "GoToSettings":
				if (AppHelper.isLoggedIn()) {
					Intent localIntent = new Intent();
					localIntent.setAction("GoToSettings");
					mContext.sendBroadcast(localIntent);
					message = "[SUCCESS] Go to the successful settings page";
				} else {
					message = "[FAIL] Go to the settings page fail";
				}
				dataDoc.setMessage(message);
				// Unlike the other replies, this one returns the current location, language and
				// audio settings as JSON in the data field.
				dataDoc.setData(new Gson().toJson(new DeviceSetting(
						settingsManager.getString("Latitude")
						, settingsManager.getString("Longitude")
						, settingsManager.getString("LANG_ID")
						, settingsManager.getBoolean("isPlayAudio")
				)));
				saveNotificationDelayed(dataDoc);
				break;
			case "Continue":
				if (AppHelper.isLoggedIn()) {
					Intent intent = new Intent();
					intent.setAction("Continue");
					// Empty data sends Continue with no extras; otherwise "lat" and "long" are
					// decoded as in the other commands.
					if (!TextUtils.isEmpty(dataDoc.getData())) {
						try {
							JSONObject messageObject = new JSONObject(new String(Base64.decode(dataDoc.getData(), Base64.DEFAULT), StandardCharsets.UTF_8));
							intent.putExtra("ExtraData", new String(Base64.decode(messageObject.getString("lat"), Base64.DEFAULT), StandardCharsets.UTF_8));
							intent.putExtra("SecondExtraData", new String(Base64.decode(messageObject.getString("long"), Base64.DEFAULT), StandardCharsets.UTF_8));
							mContext.sendBroadcast(intent);
							message = "[SUCCESS] Update location successful";
						} catch (JSONException e1) {
							e1.printStackTrace();
							message = "[FAIL] Update location fail: " + e1.getMessage();
						}
					} else {
						mContext.sendBroadcast(intent);
						message = "[SUCCESS] Command execution successful";
					}
				} else {
					message = "[FAIL] Device is not logged in";
				}
				dataDoc.setMessage(message);
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "CheckOnline":
				// When the app is not in the foreground, no reply is written and the document is
				// left as it is.
				if (AloLoaderApplication.isForeground()) {
					if (AppHelper.isLoggedIn()) {
						message = "[SUCCESS] Device is online";
					} else {
						message = "[SUCCESS] Device is online but logged out";
					}
				} else {
					message = null;
				}
				if (message != null) {
					dataDoc.setMessage(message);
					dataDoc.setData("");
					saveNotificationDelayed(dataDoc);
				}
				break;
			case "LoadDataDevice":
			case "LoadDataGroupDevice":
				if (AppHelper.isLoggedIn()) {
					message = "[SUCCESS] The broadcast schedule has been successfully updated";
					settingsManager.putBoolean("GetTwoScreen", false);
					// GetGroup is true only for the group variant, and GetTwoScreen is cleared for
					// both variants.
					settingsManager.putBoolean("GetGroup", type.equals("LoadDataGroupDevice"));
					settingsManager.putBoolean("LoadData", true);
					Intent localIntent = new Intent();
					localIntent.setAction("INTERNET_UPDATE");
					sendBroadcast(localIntent);
				} else {
					message = "[FAIL] Device is not logged in";
				}
				dataDoc.setMessage(message);
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "Shutdown":
				if (AppHelper.isLoggedIn()) {
					message = "[SUCCESS] Shutdown successful";
					Calendar calendar = AppHelper.getScheduledTime(false);
					AppController.getInstance().scheduleShutdown(calendar);
				} else {
					message = "[FAIL] Device is not logged in";
				}
				dataDoc.setMessage(message);
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "Refresh":
				if (AppHelper.isLoggedIn()) {
					message = "[SUCCESS] Successful refresh";
					Intent localIntent = new Intent();
					localIntent.setAction("Refresh");
					mContext.sendBroadcast(localIntent);
				} else {
					message = "[FAIL] Device is not logged in";
				}
				dataDoc.setMessage(message);
				dataDoc.setData("");
				saveNotificationDelayed(dataDoc);
				break;
			case "ExitApp":
				// The reply keeps its data field. The exit waits 3 seconds after the reply write
				// is issued, and the return skips the splash check below.
				AloLoaderApplication.setAppState(AloLoaderApplication.AppState.BACKGROUND);
				message = "[SUCCESS] Exit the application successfully";
				dataDoc.setMessage(message);
				saveNotificationDelayed(dataDoc);
				AppHelper.postDelayed(this::exitApp, 3000);
				return;
		}

		// Runs after every type that reaches this point, matched or not, except CheckOnline, and
		// brings the app up when it is in the background.
		if (!AloLoaderApplication.isForeground()
				&& !type.equals("ExitApp")
				&& !type.equals("CheckOnline")) {
			AppHelper.launchSplashScreen();
		}
	}

	private void handleMessageSnapshot(DocumentSnapshot value,
			FirebaseFirestoreException e) {
		if (value == null) {
			return;
		}

		// Same active filter as for notifications; saveMessage's inactive writes stop here.
		MessageFirebase dataDoc = value.toObject(MessageFirebase.class);
		if (dataDoc == null || !dataDoc.isActive()) {
			return;
		}

		// The extra keys match those the dismiss receiver reads back.
		Intent intent = new Intent("ACTION_SHOW_MESSAGE_FIREBASE");
		intent.putExtra("Content", dataDoc.getContent());
		intent.putExtra("Title", dataDoc.getTitle());
		intent.putExtra("TimeCreate", dataDoc.getTimeCreate());
		intent.putExtra("SecondClose", dataDoc.getSecondClose());
		intent.putExtra("TextCancel", dataDoc.getTextCancel());
		sendBroadcast(intent);
	}

	private void showConnected(Void data) {
		Toast.makeText(mContext, mContext.getString(StringIds.app_name) + " connected!", Toast.LENGTH_SHORT).show();
	}

	private void showError(Exception e) {
		Toast.makeText(mContext, "Error: " + e, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Rewrites the type as "LoadDataDevice", sets the active flag from a comparison with
	 * "Setting", and overwrites the device's notification document.
	 */
	private void saveNotification(DataNotificationFromFirebase data) {
		data.setType("LoadDataDevice");
		data.setActive(TextUtils.equals(data.getType(), "Setting"));
		mDb.collection("notifications").document(deviceId).set(data);
	}

	private void saveMessage(MessageFirebase data) {
		data.setActive(false);
		mDb.collection("messages").document(deviceId).set(data);
	}

	/**
	 * Writes the reply inactive at once, then after 60000 ms writes it again through
	 * saveNotification; for example, a Logout reply is stored at once and rewritten with type
	 * "LoadDataDevice" a minute later.
	 */
	private void saveNotificationDelayed(DataNotificationFromFirebase data) {
		data.setActive(false);
		mDb.collection("notifications").document(deviceId).set(data);
		AppHelper.postDelayed(() -> resaveNotification(data), 60000);
	}

	private void resaveNotification(DataNotificationFromFirebase data) {
		saveNotification(data);
	}

	/**
	 * System.exit ends the process directly, so onDestroy and its cleanup do not run.
	 */
	private void exitApp() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			AppHelper.cancelAutoStart(mContext);
		System.exit(0);
	}

	/**
	 * Package-level static entry points let SettingsCallback reach the private write methods.
	 */
	static void dispatchMessage(FirebaseHandleService service, MessageFirebase firebase) {
		service.saveMessage(firebase);
	}

	static void dispatchNotification(FirebaseHandleService service, DataNotificationFromFirebase firebase) {
		service.saveNotificationDelayed(firebase);
	}
}
