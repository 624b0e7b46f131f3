/*
 * Base for dialogs without a title bar. show builds a new Dialog, inflates getLayoutRes, lets help
 * bind the views through a ViewHolder, applies setDialogParams, then shows the dialog.
 */
package lib.mvp.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import lib.mvp.core.base.adapter.ViewHolder;

public abstract class CustomDialog {

    private final Context context;
    private Dialog dialog;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public abstract void help(ViewHolder holder);

    public abstract int getLayoutRes();

    /**
     * Hook that runs after the content is set. Subclasses can call the four-argument overload to
     * size and place the window.
     */
    public void setDialogParams(Dialog dialog) {
    }

    public void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        Window window = dialog.getWindow();
        window.setLayout(width, height);
        window.setGravity(gravity);
    }

    public void show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        dialog.setContentView(view);
        help(new ViewHolder(view));
        setDialogParams(dialog);
        dialog.show();
    }

    /**
     * Only valid after show, because dialog is created there.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
