/*
 * Stand-in for Nucleus5 7.0.0's Presenter, which no registry serves. Written from the app's
 * presenters and ui/nucleus classes: the lifecycle hooks they override and getView(). The
 * PresenterLifecycleDelegate drives create/takeView/dropView/save/destroy.
 */
package nucleus5.presenter;

import android.os.Bundle;

public class Presenter<View> {

    private View view;

    protected void onCreate(Bundle savedState) {
    }

    protected void onDestroy() {
    }

    protected void onSave(Bundle state) {
    }

    protected void onTakeView(View view) {
    }

    protected void onDropView() {
    }

    /** The attached view, or null between dropView and the next takeView. */
    public View getView() {
        return view;
    }

    public void create(Bundle savedState) {
        onCreate(savedState);
    }

    public void destroy() {
        onDestroy();
    }

    public void save(Bundle state) {
        onSave(state);
    }

    public void takeView(View view) {
        this.view = view;
        onTakeView(view);
    }

    public void dropView() {
        onDropView();
        this.view = null;
    }
}
