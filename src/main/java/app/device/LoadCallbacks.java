package app.device;

/**
 * Callbacks of AppController's loading and connection checks. Each check calls one pair; the others keep
 * their empty defaults.
 */
public interface LoadCallbacks {
    interface Callback {
        /** loadData: the device is online and the data can be loaded. */
        default void onLoaded() {
        }

        /** loadData: the device is offline, nothing can be loaded. */
        default void onEmpty() {
        }

        /** checkConnection: the device is online. */
        default void onConnected() {
        }

        /** checkConnection: the device is offline. */
        default void onDisconnected() {
        }

        /** setCallback, after a failed login: the device is online, so the server refused the login. */
        default void onFailure() {
        }

        /** setCallback, after a failed login: the device is offline, so the login could not be sent. */
        default void onException() {
        }
    }
}
