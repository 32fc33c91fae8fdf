/*
 * Callback that receives an error code together with the throwable behind it.
 */
package view;

public interface ErrorListener {
    void onError(int error, Throwable throwable);
}
