package com.alrivel.cyrotia.activity.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.AddressInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.DeleteAddressInfoResult;
import com.alrivel.cyrotia.net.result.SaveAddressInfoResult;
import com.alrivel.cyrotia.view.ClearEditText;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Adds or edits one address. "Boolean" true means add mode. Otherwise the record to edit comes in
 * "Object". Returns RESULT_OK after a successful save or delete.
 */
public class PlaceManageActivity extends CommonBarActivity {

    private ClearEditText et_connect_man, et_connect_phone, et_area, et_address;
    private LinearLayout llt_delivery_address, llt_service_address;
    private CheckBox cb_default_delivery_address, cb_default_service_address;
    private ImageView iv_location;
    private Button btn_save;

    private AddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findviews();
        initView();
        bindListener();
    }

    private void initView() {
        boolean addOrEdit = getIntent().getBooleanExtra("Boolean", false);
        if (addOrEdit) {
            // In add mode, area and address are prefilled from one location fix.
            setMyLocation();

        } else {
            // Edit mode needs the "Object" extra. Its fields are read directly below.
            addressInfo = (AddressInfo) getIntent().getSerializableExtra("Object");

            et_connect_man.setText(addressInfo.Name);
            et_connect_phone.setText(addressInfo.Mobile);
            et_area.setText(addressInfo.Area);
            et_address.setText(addressInfo.Address);

            if (addressInfo.IsReceive == 1) {
                // performClick toggles the box, so this relies on the box starting unchecked. A
                // flag value of 1 means the address is the default.
                cb_default_delivery_address.performClick();
            }

            if (addressInfo.IsService == 1) {
                cb_default_service_address.performClick();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.address_item;
    }

    @Override
    protected String getToolBarTitle() {
        return "地址管理";
    }

    /** Delete shows only in edit mode: a new address has no stored record yet. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!getIntent().getBooleanExtra("Boolean", false)) {
            menu.add(Menu.NONE, 1, Menu.NONE, "删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            showDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void findviews() {
        et_connect_man = (ClearEditText) findViewById(R.id.et_connect_man);
        et_connect_phone = (ClearEditText) findViewById(R.id.et_connect_phone);
        et_area = (ClearEditText) findViewById(R.id.et_area);
        et_address = (ClearEditText) findViewById(R.id.et_address);
        cb_default_delivery_address = (CheckBox) findViewById(R.id.cb_default_delivery_address);
        llt_delivery_address = (LinearLayout) findViewById(R.id.llt_delivery_address);
        cb_default_service_address = (CheckBox) findViewById(R.id.cb_default_service_address);
        llt_service_address = (LinearLayout) findViewById(R.id.llt_service_address);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void bindListener() {
        // Tapping anywhere on the row toggles its checkbox.
        llt_service_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_default_service_address.performClick();
            }
        });

        llt_delivery_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_default_delivery_address.performClick();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAddressInfo();
            }
        });

        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMyLocation();
            }
        });
    }

    public void createAddressInfo() {
        String connect_man = et_connect_man.getText().toString();
        String phone = et_connect_phone.getText().toString();
        String area = et_area.getText().toString();
        String address = et_address.getText().toString();

        // Checks run in order and only the first missing field is reported. Area is optional.
        if (TextUtils.isEmpty(connect_man)) {
            ToastUtils.showShort("请输入联系人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入电话号码");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入地址");
        } else {
            // Add mode builds a new record. Edit mode updates the received object in place and
            // keeps its other fields, such as GUID.
            if (addressInfo == null) {
                addressInfo = new AddressInfo();
            }
            addressInfo.Name = connect_man;
            addressInfo.Mobile = phone;
            addressInfo.Area = area;
            addressInfo.Address = address;
            // Uses the same 1/0 encoding that initView reads.
            addressInfo.IsReceive = cb_default_delivery_address.isChecked() ? 1 : 0;
            addressInfo.IsService = cb_default_service_address.isChecked() ? 1 : 0;

            SaveAddressInfo(addressInfo);
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(this).setTitle("删除地址")
                .setMessage("是否要删除该地址信息？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The GUID identifies the stored record to remove.
                        DeleteAddressInfo(addressInfo.GUID);
                    }
                })
                .show();
    }

    private void DeleteAddressInfo(String key) {
        HttpUtils.deleteAddressInfo(this, key, new HttpResultCallback<DeleteAddressInfoResult>() {
            @Override
            public void onSuccess(DeleteAddressInfoResult result) {
                ToastUtils.showShort("地址信息已删除");

                // RESULT_OK makes AddressListActivity reload from page 1.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void SaveAddressInfo(AddressInfo addressInfo) {
        HttpUtils.saveAddressInfo(this, addressInfo, new HttpResultCallback<SaveAddressInfoResult>() {
            @Override
            public void onSuccess(SaveAddressInfoResult result) {
                ToastUtils.showShort("保存成功");

                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Non-null only while a location request is outstanding.
     */
    public AMapLocationClient mlocationClient = null;
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // Province, city and district are joined with no separator.
                    et_area.setText(new StringBuilder().append(amapLocation.getProvince()).append(amapLocation.getCity()).append(amapLocation.getDistrict()).toString());
                    et_address.setText(amapLocation.getAoiName());
                } else {
                    ToastUtils.showShort("定位失败，请检查是否允许本应用开启定位服务");
                }
            }

            // One fix per request. The client is released after the first callback, whether it
            // succeeded or failed. The next setMyLocation creates a new client.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    };

    private void setMyLocation() {
        // Reuses the client if a request is still pending.
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        mlocationClient.startLocation();
        mlocationClient.setLocationListener(locationListener);
    }

    @Override
    protected void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }
}
