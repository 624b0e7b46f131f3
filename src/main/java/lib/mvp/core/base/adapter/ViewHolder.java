/*
 * Wraps a root view and looks up children by id on each call, with no caching. setText casts to
 * TextView, and setOnClickListeners gives one listener to every listed id.
 */
package lib.mvp.core.base.adapter;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private final View root;

    public ViewHolder(View root) {
        this.root = root;
    }

    public View getView(int id) {
        return root.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
    }

    public void setOnClickListeners(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            getView(id).setOnClickListener(listener);
        }
    }
}
