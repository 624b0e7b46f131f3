package lib.mvp.core.base.adapter;

import android.view.View;
import android.widget.TextView;

/** Finds and sets the views of one inflated layout. */
public class ViewHolder {

    private final View root;

    public ViewHolder(View root) {
        this.root = root;
    }

    public View getView(int id) {
        return root.findViewById(id);
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setOnClickListeners(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            getView(id).setOnClickListener(listener);
        }
        return this;
    }
}
