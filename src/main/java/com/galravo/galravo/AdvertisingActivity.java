/*
 * Shows one screen-wide picture for each configured link, loaded asynchronously by the presenter,
 * plus an enter button that opens MainActivity and finishes this activity.
 */
package com.galravo.galravo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galravo.galravo.basic.CommonPresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.vo.ConfigsVo;

import me.winds.widget.usage.TitleView;

public class AdvertisingActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent getIntent(Context context) {
        return new Intent(context, AdvertisingActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_advertising;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        LinearLayout pictures = findViewById(R.id.ll_pictures);
        // Configs are read from MMKV on each call, so missing configs or a null links list throws
        // here.
        for (ConfigsVo.LinkBean link : WrapperApplication.getConfigs().links) {
            ImageView picture = new ImageView(this);
            pictures.addView(picture, getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.MATCH_PARENT);
            presenter.loadImage(link.picture, picture);
        }
        findViewById(R.id.tv_enter).setOnClickListener(v -> {
            startActivity(MainActivity.getIntent(mActivity));
            // finish removes this screen, so pressing back does not return to the ad.
            finish();
        });
    }
}
