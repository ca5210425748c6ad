/*
 * Collects a new user's name, phone and car permissions, then submits them as a PersonManage
 * through UserManageUtil.DealPerson with operation type 1. The name and phone can be typed or
 * filled from a contact picker. The car permission screen returns a label for tv_isall and a list
 * of car IDs kept in carInfos. On save, a label equal to the all-cars text makes the car IDs come
 * from the local car table for the stored username instead of carInfos, and an empty or missing
 * list blocks the request. Success returns RESULT_OK and finishes.
 */
package com.lanlevio.activity.myinfo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.cyrotia.activity.myinfo.ContactListActivity;
import com.alrivel.cyrotia.entity.SystemContactInfo;

import com.alrivel.xrcl.net.request.UserManageUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.db.ContentValuesUtil;
import com.lanlevio.db.XRGPSTable;
import com.lanlevio.xrcl.entity.PersonManage;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.main.R;

import java.util.ArrayList;

public class AddUserActivity extends CommonActivity {
    /**
     * Request codes; only CARPERMISSIONS and ADDCONTACT results change state in onActivityResult.
     */
    private static final int USEPERMISSIONS = 101;
    private static final int ADDCONTACT = 103;
    private static final int CARPERMISSIONS = 102;
    private EditText et_phonenum;
    private EditText et_name;
    private TextView tv_isall;
    /**
     * List from the launching intent, only forwarded to the contact picker.
     */
    private ArrayList<PersonManage> manages;
    /**
     * Car IDs chosen on the car permission screen; null until that screen returns RESULT_OK.
     */
    private ArrayList<String> carInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        manages = (ArrayList<PersonManage>) getIntent().getSerializableExtra("Object");
        initTitle();
        findView();
    }

    private void findView() {
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_isall = (TextView) findViewById(R.id.tv_isall);
    }

    //使用权限按钮
    public void usePermissions_click(View view) {
        // The name is checked before the phone, so with both empty only the name prompt appears.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            showMessage("请输入用户姓名");
        } else if (TextUtils.isEmpty(et_phonenum.getText().toString())) {
            showMessage("请输入用户电话号码");
        } else {
            Intent intent = new Intent(this, UsePermissionsActivity.class);
            intent.putExtra("NAME", et_name.getText().toString());
            intent.putExtra("PHONE", et_phonenum.getText().toString());
            startActivityForResult(intent, USEPERMISSIONS);
        }

    }

    //车辆权限按钮
    public void carPermissions_click(View view) {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            showMessage("请输入用户姓名");
        } else if (TextUtils.isEmpty(et_phonenum.getText().toString())) {
            showMessage("请输入用户电话号码");
        } else {
            Intent intent = new Intent(this, CarPermissionsActivity.class);
            intent.putExtra("NAME", et_name.getText().toString());
            intent.putExtra("PHONE", et_phonenum.getText().toString());
            // Passes the current label and selection to the permission screen, which sends both
            // back on success.
            intent.putExtra("String", tv_isall.getText().toString());
            intent.putExtra("Object", carInfos);
            startActivityForResult(intent, CARPERMISSIONS);
        }
    }

    //通讯录按钮
    public void addressBook_click(View view) {
        Intent intent = new Intent(this, ContactListActivity.class);
        intent.putExtra("Object", manages);
        startActivityForResult(intent, ADDCONTACT);
    }

    //保存
    public void save_click(View view) {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            showMessage("请输入用户姓名");
        } else if (TextUtils.isEmpty(et_phonenum.getText().toString())) {
            showMessage("请输入用户电话号码");
        } else {
            QueryInfo queryInfo = new QueryInfo();
            queryInfo.OperType = 1;
            PersonManage person = new PersonManage();
            person.setName(et_name.getText().toString().trim());
            person.setTelephone(et_phonenum.getText().toString().trim());
            // Exact text comparison: any other label, including an empty one before the permission
            // screen has returned, uses carInfos.
            ArrayList<String> carList = tv_isall.getText().toString().equals("全部") ? findCarList() : carInfos;
            person.setCarPermit(carList);
            // Null and empty lists both stop here, covering an unset carInfos and a failed or
            // empty car lookup.
            if (person.getCarPermit() == null || person.getCarPermit().isEmpty()) {
                showMessage("请选择车辆权限");
            } else {
                UserManageUtil.DealPerson(this, queryInfo, person, new UserManageUtil.DealPersonCallBack() {
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onSuccess() {
                        showMessage("操作成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onOther(String strMsg) {
                        if (TextUtils.isEmpty(strMsg)) {
                            showMessage("操作失败");
                        } else {
                            showMessage(strMsg);
                        }
                    }
                });
            }
        }

    }

    private void initTitle() {
        Button btn_left = (Button) findViewById(R.id.btn_left);
        TextView bar_name = (TextView) findViewById(R.id.bar_name);
        Button btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);
        bar_name.setText("用户新增");
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    /**
     * Returns, as strings, the car IDs of rows whose user column equals the saved username.
     * Returns null when no username is saved, when the query returns no cursor, or when reading
     * throws.
     */
    private ArrayList<String> findCarList() {
        if (SpUtils.getString(aty, "username") == null) {
            return null;
        } else {
            String selection = "user=?";
            String[] selectionArgs = new String[]{SpUtils.getString(aty, "username")};
            Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
            // A null cursor shows a no-cars message and falls through to return null.
            Cursor carCursor = getContentResolver().query(carQueryUri, null, selection, selectionArgs, null);
            if (carCursor != null) {
                ArrayList<String> carInfos = new ArrayList<>();
                try {
                    // With zero rows, moveToFirst leaves the cursor after the last row, so the
                    // loop is skipped and an empty list is returned, which save_click then
                    // rejects.
                    carCursor.moveToFirst();
                    while (!carCursor.isAfterLast()) {
                        // Each row is converted to a car object and only its ID is kept; an ID of
                        // 42 becomes "42".
                        carInfos.add(ContentValuesUtil.convertCar(carCursor).getCarID() + "");
                        carCursor.moveToNext();
                    }
                    return carInfos;
                } catch (Exception e) {
                    // a failed read yields no list
                } finally {
                    // Runs on both the return and the exception path, so an obtained cursor is
                    // always closed.
                    carCursor.close();
                }
            } else {
                showMessage("无此条件下车辆!");
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case CARPERMISSIONS:
                    // Both values are replaced together, keeping the label and the list from the
                    // same selection.
                    tv_isall.setText(data.getStringExtra("String"));
                    carInfos = (ArrayList<String>) data.getSerializableExtra("Object");
                    break;
                case ADDCONTACT:
                    // The picked contact arrives as a SystemContactInfo; a null extra leaves the
                    // fields as typed.
                    SystemContactInfo person = (SystemContactInfo) data.getSerializableExtra("Object");
                    if (person != null) {
                        et_name.setText(person.getName());
                        et_phonenum.setText(person.getPhone());
                    }
                    break;
            }
        }
    }
}
