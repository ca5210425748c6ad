/*
 * Shows one person passed in through the Intent and lets the user save that person's car
 * permissions or delete the person on the server. onCreate reads the person and fills the views,
 * then asks the server for the person's current car permits, which replace carInfos when they
 * arrive. carInfos is the shared state: the car-permission screen receives it and hands back a
 * replacement, and httpUtil copies it into the person before sending. Saving uses operation type 2
 * and the title bar's right button uses type 3; on success both return RESULT_OK and close.
 */
package com.lanlevio.activity.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.UserManageUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.db.ContentValuesUtil;
import com.lanlevio.db.XRGPSTable;
import com.lanlevio.xrcl.entity.PersonManage;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

/**
 * 用户信息管理页面
 */
public class UserChangeActivity extends CommonActivity {
    private TextView tv_number, tv_name, tv_phonenum, tv_isall, tv_statu;

    /**
     * Request codes for the two permission screens; onActivityResult handles results only for
     * CARPERMISSIONS.
     */
    private static final int USEPERMISSIONS = 101;
    private static final int CARPERMISSIONS = 102;

    /**
     * Car IDs, as strings, that the person may use; empty until the permit query returns or the
     * car-permission screen sends back a list.
     */
    private ArrayList<String> carInfos = new ArrayList<String>();
    private PersonManage personManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_change);
        personManage = (PersonManage) getIntent().getSerializableExtra("Object");
        initTitle();
        findView();
        initView();
        initData();
    }

    private void initData() {
        QueryInfo query = new QueryInfo();
        // OperType 2 with the person's ID as Key asks the server for that person's permits.
        query.OperType = 2;
        query.Key = personManage.getPersonID() + "";

        UserManageUtil.GetPersonPermit(aty, query, new UserManageUtil.GetPersonPermitCallBack() {
            @Override
            public void onSuccess(PersonManage model) {

                // The server's list replaces carInfos as a whole.
                carInfos = model.getCarPermit();
            }

            @Override
            public void onOther(int type) {

            }
        });

    }

    public void save_click(View view) {

        httpUtil(2); // 编辑
    }

    private void httpUtil(int operType) {
        QueryInfo query = new QueryInfo();
        query.OperType = operType;

        // Copies carInfos into the person first, so the request carries the latest selection.
        personManage.setCarPermit(carInfos);

        // Only saving (type 2) needs at least one car; deleting (type 3) goes ahead with an empty
        // list.
        if (personManage.getCarPermit().isEmpty() && operType == 2) {
            showMessage("请选择车辆权限");
        } else {
            UserManageUtil.DealPerson(this, query, personManage, new UserManageUtil.DealPersonCallBack() {
                @Override
                public void onSuccess() {
                    showMessage("操作成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onOther(String errorMsg) {
                    if (TextUtils.isEmpty(errorMsg)) {
                        showMessage("操作失败");
                    } else {
                        showMessage(errorMsg);
                    }
                }

                @Override
                public void onAfter() {

                }
            });
        }
    }

    public void usePermissions_click(View view) {
        Intent intent = new Intent(this, UsePermissionsActivity.class);
        intent.putExtra("NAME", tv_name.getText().toString());
        intent.putExtra("PHONE", tv_number.getText().toString());
        startActivityForResult(intent, USEPERMISSIONS);
    }

    public void carPermissions_click(View view) {
        Intent intent = new Intent(this, CarPermissionsActivity.class);
        intent.putExtra("NAME", tv_name.getText().toString());
        intent.putExtra("PHONE", tv_number.getText().toString());
        intent.putExtra("String", tv_isall.getText().toString());
        // carInfos and the tv_isall text go out under "Object" and "String", the same keys
        // onActivityResult reads back.
        intent.putExtra("Object", carInfos);
        startActivityForResult(intent, CARPERMISSIONS);
    }

    private void initView() {
        if (personManage != null) {
            tv_number.setText(personManage.getLogName());
            tv_name.setText(personManage.getName());
            tv_phonenum.setText(personManage.getTelephone());
            tv_statu.setText(personManage.getStatus());
        }
    }

    private void findView() {
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
        tv_statu = (TextView) findViewById(R.id.tv_statu);
        tv_isall = (TextView) findViewById(R.id.tv_isall);
    }

    /**
     * Queries the local car table through the content resolver for rows whose user column equals
     * the stored username and returns their car IDs as strings. It returns null when no username
     * is stored, when the cursor is null (which also shows a no-cars prompt), or when reading a
     * row throws.
     */
    private ArrayList<String> findCarList() {
        if (SpUtils.getString(aty, "username") != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("user").append("=?");
            Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
            Cursor cursor = getContentResolver().query(carQueryUri, null, sb.toString(),
                    new String[] { SpUtils.getString(aty, "username") }, null);
            if (null != cursor) {
                try {
                    ArrayList<String> list = new ArrayList<String>();
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        list.add(ContentValuesUtil.convertCar(cursor).getCarID() + "");
                    }
                    return list;
                } catch (Exception ex) {
                    // falls through to return null
                } finally {
                    cursor.close();
                }
            } else {
                showMessage("无此条件下车辆!");
            }
        }
        return null;
    }

    private void initTitle() {
        Button btn_left = (Button) findViewById(R.id.btn_left);
        TextView bar_name = (TextView) findViewById(R.id.bar_name);
        Button btn_right = (Button) findViewById(R.id.btn_right);

        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height before it is placed right of the text.
        Drawable drawable1 = getResources().getDrawable(R.drawable.delete_white);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        btn_right.setCompoundDrawables(null, null, drawable1, null);

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtil(3); // 删除
            }
        });

        bar_name.setText("用户信息");
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CARPERMISSIONS:
                    // Replaces carInfos and the summary text with what the car-permission screen
                    // returned; a later save sends this new list.
                    carInfos = (ArrayList<String>) data.getSerializableExtra("Object");
                    tv_isall.setText(data.getStringExtra("String"));
                    break;

                default:
                    break;
            }
        }
    }
}
