/*
 * Edits the five server addresses the app uses (GPS, API, vehicle photo, help page, service web
 * page) and a network-type flag, then saves them. initViews fills the fields from DebugUtils. The
 * two preset buttons overwrite all five fields with fixed release or debug addresses and set
 * newHttpType to true or false. Save checks each field as a URL, writes them through DebugUtils
 * and Url.INSTANCE.setNetType, and then offers to end the process so they apply.
 */
package com.alrivel.cyrotia.activity.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.net.Url;
import com.alrivel.cyrotia.util.DebugUtils;
import com.alrivel.cyrotia.util.DialogHelper;

public class TestSettingActivity extends CommonBarActivity {

    private Button btn_server_release;
    private Button btn_server_debug;
    private EditText et_gps_server;
    private EditText et_api_server;
    private EditText et_car_photo_server;
    private EditText et_help_server;
    private EditText et_service_web;
    private Button btn_save;

    /**
     * Starts as the stored network type, so saving after only hand edits keeps it; only the preset
     * buttons change it.
     */
    private boolean newHttpType = Url.INSTANCE.getNetType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        // Overwrites all five fields at once; nothing is saved until the save button passes
        // validation.
        btn_server_release.setOnClickListener(v -> {
            et_gps_server.setText("https://gateway.example/json/GZIP/");
            et_api_server.setText("https://gateway.example/xrcl/Service/Services.svc/json/");
            et_car_photo_server.setText("https://gateway.example/photo/PreviewImage.ashx?imgUrl=");
            et_help_server.setText("https://billing.example/app_report/ui/help.aspx");
            et_service_web.setText("https://portal.example/h5/#/AppPage?");
            newHttpType = true;
        });
        btn_server_debug.setOnClickListener(v -> {
            et_gps_server.setText("http://192.168.40.101:8012/Basic/json/");
            et_api_server.setText("http://192.168.40.101:8070/XRCL/Service/Services.svc/json/");
            et_car_photo_server.setText("http://192.168.40.101:8010/PreviewImage.ashx?imgUrl=");
            et_help_server.setText("http://192.168.46.101:8211/UI/Help.aspx");
            et_service_web.setText("http://192.168.40.101:9090/h5/#/AppPage?");
            newHttpType = false;
        });
        // Fields are checked in the order GPS, API, photo, help, service; the first one failing
        // RegexUtils.isURL shows its toast and returns before anything is stored, so a save writes
        // either all values or none.
        btn_save.setOnClickListener(v -> {
            String gpsServer = et_gps_server.getText().toString();
            if (!RegexUtils.isURL(gpsServer)) {
                ToastUtils.showShort("GPS服务器地址不正确");
                return;
            }
            String apiServer = et_api_server.getText().toString();
            if (!RegexUtils.isURL(apiServer)) {
                ToastUtils.showShort("API服务器地址不正确");
                return;
            }
            String carPhotoServer = et_car_photo_server.getText().toString();
            if (!RegexUtils.isURL(carPhotoServer)) {
                ToastUtils.showShort("车辆头像服务器地址不正确");
                return;
            }
            String helpServer = et_help_server.getText().toString();
            if (!RegexUtils.isURL(helpServer)) {
                ToastUtils.showShort("帮助页面地址不正确");
                return;
            }
            String serviceWeb = et_service_web.getText().toString();
            if (!RegexUtils.isURL(serviceWeb)) {
                ToastUtils.showShort("服务H5地址不正确");
                return;
            }
            // The net type is written last, taken from whichever preset button was pressed most
            // recently, or the stored value if neither was.
            DebugUtils.setGPSServer(gpsServer);
            DebugUtils.setHostServer(apiServer);
            DebugUtils.setCarPhotoServer(carPhotoServer);
            DebugUtils.setHelpServer(helpServer);
            DebugUtils.setServiceWeb(serviceWeb);
            Url.INSTANCE.setNetType(newHttpType);
            // Confirming calls System.exit(0), ending the process so the saved values apply from
            // the next launch, as the dialog text asks.
            DialogHelper.getMessageDialog("重启APP生效！", (dialog, which) -> System.exit(0)).show();
        });
    }

    /**
     * Shows the currently stored addresses; the net type is not displayed, only held in
     * newHttpType.
     */
    private void initViews() {
        et_gps_server.setText(DebugUtils.getGPSServer());
        et_api_server.setText(DebugUtils.getHostServer());
        et_car_photo_server.setText(DebugUtils.getCarPhotoServer());
        et_help_server.setText(DebugUtils.getHelpServer());
        et_service_web.setText(DebugUtils.getServiceWeb());
    }

    /**
     * Must run before initViews and bindListener, which use these fields.
     */
    private void findViews() {
        btn_server_release = findViewById(R.id.btn_server_release);
        btn_server_debug = findViewById(R.id.btn_server_debug);
        et_gps_server = findViewById(R.id.et_gps_server);
        et_api_server = findViewById(R.id.et_api_server);
        et_car_photo_server = findViewById(R.id.et_car_photo_server);
        et_help_server = findViewById(R.id.et_help_server);
        et_service_web = findViewById(R.id.et_service_web);
        btn_save = findViewById(R.id.btn_save);
    }

    @Override
    protected String getToolBarTitle() {
        return "测试设置";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_setting;
    }
}
