package com.lanlevio.busdriverlogin;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.xrcl.net.result.GetVideoInfoResult;
import com.alrivel.xrcl.utils.SpUtils;
import com.google.gson.JsonObject;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.VideoInfo;
import com.lanlevio.xrcl.login.R;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Call;
import okhttp3.Response;

/** Logs in through the older app's login screen (opened directly: its action is the main login's). */
public final class OldAppLogin {
    private OldAppLogin() {
    }

    public static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    public static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /** The seed user logged in; returns the screen the login opens. */
    public static Intent logIn() {
        type(open(), "demo", "demo123");
        return nextStarted();
    }

    /** The car's video platform as the old API answers the user logged in through the older app's login. */
    public static VideoInfo videoInfo(int soid) {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject body = new JsonObject();
        body.addProperty("LoginKey", SpUtils.getString(host, "login_key"));
        body.addProperty("SOID", soid);
        VideoInfo[] video = new VideoInfo[1];
        OkGo.post("https://service.example/json/GZIP/GetVideoInfo").upJson(body.toString()).execute(new JsonCallBack<GetVideoInfoResult>(host) {
            @Override
            public void onSuccess(GetVideoInfoResult result, Call call, Response response) {
                video[0] = result.GetVideoInfoResult;
            }
        });
        AppRun.waitFor(() -> video[0] != null);
        return video[0];
    }
}
