/*
 * Adds a new driver, or edits or deletes an existing one, depending on whether a DreiverInfo
 * arrived under the intent key "Object". The driver is read before initTitle runs because the
 * title text and the delete button depend on it, and the fields are prefilled only in edit mode.
 * Saving and deleting go through DriverUtil.DealDriver with operation type 1 for add, 2 for edit
 * and 3 for delete. On success the screen returns RESULT_OK and finishes. A contact picker can
 * fill the name and phone fields from its result.
 */
package com.lanlevio.activity.myinfo;

import com.alrivel.cyrotia.activity.myinfo.ContactListActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.DriverUtil;
import com.alrivel.cyrotia.entity.DreiverInfo;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.main.R;

public class AddDriverActivity extends CommonActivity {

    /**
     * Request code matched in onActivityResult to route the contact picker's result.
     */
    private static final int CONTACT = 100;
    /**
     * Null in add mode; non-null in edit mode, where its ID identifies the record to update or
     * delete.
     */
    private DreiverInfo dreiver;
    private EditText et_phonenum;
    private EditText et_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver_lanlevio);
        // Must run before initTitle, which branches on this value.
        dreiver = (DreiverInfo) getIntent().getSerializableExtra("Object");
        initTitle();
        findView();
        if (dreiver != null) {
            initView();
        }
    }

    private void initView() {
        et_phonenum.setText(dreiver.Phone);
        et_name.setText(dreiver.Name);
    }

    public void selectContact_click(View view) {
        Intent intent = new Intent(this, ContactListActivity.class);
        startActivityForResult(intent, CONTACT);
    }

    public void save_click(View view) {
        // Both fields must be non-empty; a blank name or phone shows a message and sends nothing.
        if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_phonenum.getText().toString())) {
            showMessage("号码和姓名不能为空");
        } else {
            QueryInfo queryInfo = new QueryInfo();
            // A fresh object is sent rather than the received one, so only name, phone and, in
            // edit mode, the copied ID are set on it.
            DreiverInfo driverInfo = new DreiverInfo();
            driverInfo.Name = et_name.getText().toString();
            driverInfo.Phone = et_phonenum.getText().toString();
            if (dreiver != null) {
                queryInfo.OperType = 2;
                driverInfo.ID = dreiver.ID;
            } else {
                queryInfo.OperType = 1;
            }

            DriverUtil.DealDriver(aty, queryInfo, driverInfo, new DriverUtil.DealDriverCallBack() {
                @Override
                public void onAfter() {

                }

                @Override
                public void onSuccess() {

                    // The success and failure messages are picked by the same mode check that
                    // chose the operation type.
                    if (dreiver != null) {
                        showMessage("修改成功");
                    } else {
                        showMessage("添加成功");
                    }
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onOther(String strMsg) {
                    if (TextUtils.isEmpty(strMsg)) {
                        if (dreiver != null) {
                            showMessage("修改失败");
                        } else {
                            showMessage("添加失败");
                        }
                    } else {
                        showMessage(strMsg);
                    }
                }
            });
        }
    }

    private void findView() {
        et_phonenum = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
    }

    private void initTitle() {
        Button btn_left = (Button) findViewById(R.id.btn_left);
        TextView bar_name = (TextView) findViewById(R.id.bar_name);
        Button btn_right = (Button) findViewById(R.id.btn_right);

        // In add mode the right button is hidden, since there is no record yet to delete.
        if (dreiver == null) {
            bar_name.setText("司机新增");
            btn_right.setVisibility(View.GONE);
        } else {
            bar_name.setText("司机信息");

            // setBounds is required because setCompoundDrawables draws with the drawable's own
            // bounds; here they are set to the drawable's minimum size.
            Drawable drawable = getResources().getDrawable(R.drawable.delete_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            btn_right.setCompoundDrawables(null, null, drawable, null);
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QueryInfo queryInfo = new QueryInfo();
                    queryInfo.OperType = 3;
                    // Deletion sends the driver object received from the intent, which carries its
                    // original ID.
                    DriverUtil.DealDriver(aty, queryInfo, dreiver, new DriverUtil.DealDriverCallBack() {

                        @Override
                        public void onAfter() {

                        }

                        @Override
                        public void onSuccess() {

                            showMessage("删除成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onOther(String strMsg) {
                            if (TextUtils.isEmpty(strMsg)) {
                                showMessage("删除失败");
                            } else {
                                showMessage(strMsg);
                            }
                        }
                    });
                }
            });
        }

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
        // Cancelled results are ignored, so the fields keep whatever was typed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CONTACT:
                    // The picked contact comes back as a DreiverInfo under "Object"; a null extra
                    // leaves the fields unchanged.
                    DreiverInfo driver = (DreiverInfo) data.getSerializableExtra("Object");
                    if (driver != null) {
                        et_name.setText(driver.Name);
                        et_phonenum.setText(driver.Phone);
                    }
                    break;
            }
        }
    }
}
