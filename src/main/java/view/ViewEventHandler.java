/*
 * Holds up to four listeners set through setters, and relays page changes, completed load indexes,
 * view events and errors to the matching one, skipping any that is null. Each setter replaces the
 * previous listener, and passing null turns that relay off.
 */
package view;

import android.view.MotionEvent;

import listener.EventListener;
import event.ViewEvent;

public class ViewEventHandler {
    private PageLoadListener primaryListener;
    private PageChangeListener frameListener;
    private ErrorListener errorListener;
    private EventListener eventListener;

    public void attachView(Attachable host){

    }

    public void detachView(Attachable host){

    }

    public void setFrameListener(PageChangeListener loaderListener) {
        this.frameListener = loaderListener;
    }

    public void setPrimaryListener(PageLoadListener loaderListener) {
        this.primaryListener = loaderListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void onScrollChanged(ScrollChange event){

    }
    public void onStateChanged(StateChange event){

    }

    public void onLayoutChanged(LayoutChange event){

    }
    public void onOptionsChanged(OptionsChange event){

    }

    public void onContentChanged(Content data){

    }

    public void onMotionEvent(MotionEvent ev){

    }

    /**
     * Page and page count reach the frame listener's onPageChanged unchanged.
     */
    public void notifyPageChanged(int page, int pageCount){
        if (this.frameListener != null) {
            this.frameListener.onPageChanged(page, pageCount);
        }
    }

    public void onIndex(int dataIndex){

    }

    /**
     * The primary listener receives the data index as given, through loadComplete.
     */
    public void dispatchIndex(int dataIndex){
        if (this.primaryListener != null) {
            this.primaryListener.loadComplete(dataIndex);
        }
    }
    /**
     * The event object goes to the event listener as is.
     */
    public void dispatchEvent(ViewEvent event){
        if (this.eventListener != null) {
            this.eventListener.dispatch(event);
        }
    }
    public void onFloatValue(int type, float data){

    }

    /**
     * Returning false tells the caller that the touch was not consumed.
     */
    public boolean onTouchEvent(MotionEvent ev){

        return false;
    }

    /**
     * The result tells the caller whether a listener received the error. False means no error
     * listener was set and nothing saw it.
     */
    public boolean notifyError(int error, Throwable throwable){
        if (this.errorListener != null) {
            this.errorListener.onError(error, throwable);
            return true;
        }
        return false;
    }

    /**
     * No header is supplied here, so callers get null.
     */
    public Attachable getHeaderView(){
        return null;
    }

    public Attachable getFooterView(){
        return null;
    }

    public Content getContentView() {
        return null;
    }

}
