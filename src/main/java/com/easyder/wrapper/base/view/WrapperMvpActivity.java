/*
 * Base activity that builds its presenter by reflection from the subclass's type argument,
 * inflates the subclass layout, optionally puts a TitleView above it, then calls initView and then
 * loadData. Subclasses supply the layout and the setup hooks. Presenters report back through
 * showContentView and onError, which do nothing here unless a subclass overrides them. The
 * fragment helpers replace a container's fragment, and the back helper pops the back stack before
 * it finishes the activity.
 */
package com.easyder.wrapper.base.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easyder.wrapper.core.model.BaseVo;

import java.lang.reflect.ParameterizedType;

import lib.mvp.core.net.exception.ApiException;
import me.winds.widget.usage.TitleView;

public abstract class WrapperMvpActivity<P> extends Activity {

    public WrapperMvpActivity mActivity;
    public P presenter;

    public boolean isUseTitle() {
        return false;
    }

    public abstract int getViewLayout();

    public abstract void initView(Bundle savedInstanceState, TitleView titleView, Intent intent);

    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        try {
            // P is read from the direct superclass's generic type, so only a subclass that names P
            // concretely, such as WrapperMvpActivity<CommonPresenter>, works. P needs a public
            // constructor that takes a WrapperMvpActivity; otherwise onCreate throws
            // IllegalStateException.
            presenter = ((Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getConstructor(WrapperMvpActivity.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        View content = getLayoutInflater().inflate(getViewLayout(), null);
        TitleView titleView = null;
        // With a title, the content sits below the TitleView in a vertical LinearLayout. Without
        // one, initView receives null for titleView.
        if (isUseTitle()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(titleView = new TitleView(this));
            root.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            content = root;
        }
        setContentView(content);
        initView(savedInstanceState, titleView, getIntent());
        loadData(savedInstanceState, getIntent());
    }

    public void showContentView(String url, BaseVo object) {
    }

    public void onError(ApiException error) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void loadRootFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean allowAnim) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void onBackPressedSupport() {
        // Pops one stacked fragment if there is any, and finishes the activity only when the back
        // stack is empty.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
