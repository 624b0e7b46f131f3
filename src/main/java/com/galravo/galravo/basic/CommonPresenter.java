/*
 * Network helper bound to one activity. It sends GET or form POST requests through a shared OkHttp
 * client to the host stored in MMKV under app_host, checks the JSON envelope, and posts either the
 * parsed data or an ApiException back to the activity on the main thread. It also downloads images
 * into ImageViews. OkHttp calls back on its own threads, so every UI change goes through the
 * main-looper Handler.
 */
package com.galravo.galravo.basic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.galravo.galravo.WrapperApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import lib.mvp.core.net.exception.ApiException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CommonPresenter {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final WrapperMvpActivity view;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * This is read when a request starts, so it must be set before getData or postData for a
     * progress dialog to show.
     */
    private boolean needDialog;

    public CommonPresenter(WrapperMvpActivity view) {
        this.view = view;
    }

    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    public void getData(String url, Class<? extends BaseVo> cls) {
        request(url, new Request.Builder(), cls);
    }

    public void postData(String url, Map<String, String> params, Map<String, String> headers, Class<? extends BaseVo> cls) {
        FormBody.Builder form = new FormBody.Builder();
        params.forEach(form::add);
        Request.Builder request = new Request.Builder().post(form.build());
        headers.forEach(request::header);
        request(url, request, cls);
    }

    private void request(String url, Request.Builder request, Class<? extends BaseVo> cls) {
        Dialog loading = needDialog ? ProgressDialog.show(view, null, null) : null;
        request.url(WrapperApplication.getMmkv().decodeString("app_host", "") + url);
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(loading, url, null, new ApiException(url, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    // Expects a JSON object with an integer code, a msg when code is not 200, and
                    // data that is parsed into cls. A body that is not an object, a missing key or
                    // a wrong type throws a RuntimeException, which is sent to onFailure.
                    JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    if (body.get("code").getAsInt() != 200) {
                        throw new IOException(body.get("msg").getAsString());
                    }
                    answer(loading, url, new Gson().fromJson(body.get("data"), cls), null);
                } catch (IOException | RuntimeException e) {
                    // Wrapping gives one failure path, so the dialog is dismissed and onError
                    // receives the text from e.toString().
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    private void answer(Dialog loading, String url, BaseVo vo, ApiException error) {
        main.post(() -> {
            if (loading != null) {
                loading.dismiss();
            }
            if (error == null) {
                view.showContentView(url, vo);
            } else {
                view.onError(error);
            }
        });
    }

    public void loadImage(String url, ImageView view) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    // A failed download leaves the ImageView unchanged. Undecodable bytes give a
                    // null bitmap, which clears the image.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    main.post(() -> view.setImageBitmap(bitmap));
                }
            }
        });
    }
}
