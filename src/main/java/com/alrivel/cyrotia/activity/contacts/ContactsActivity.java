/*
 * Loads the drivers for the car in "Object" and the place in "Int", and shows them in a list whose
 * rows fill the name and phone fields. On save, it sends the typed values for that same car and
 * place. getOperate builds the car-and-place query for both the list load and the save, so
 * mCarInfo must be set before either runs. mPicked links the two steps by lending its ID to the
 * save only while the typed name still matches it.
 */
package com.alrivel.cyrotia.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.DreiverInfo;
import com.alrivel.cyrotia.entity.DriverOperate;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 变更车辆的主驾驶员（"Int" 为 0）或副驾驶员（1）：从驾驶员列表中选择或直接填写，保存后把姓名和电话
 * 以 "String_Array" 返回。
 */
public class ContactsActivity extends CommonBarActivity {

    private EditText et_name;
    private EditText et_phone;
    private Button btn_save;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<DreiverInfo, BaseViewHolder> mAdapter;

    private NewCarInfo mCarInfo;
    /** The driver picked from the list; null while the name is typed in. */
    private DreiverInfo mPicked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected String getToolBarTitle() {
        return getIntent().getIntExtra("Int", 0) == 0 ? "变更主驾驶员" : "变更副驾驶员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getOperate, called for the list load below, reads its car ID from this object, so it is
        // read before anything else.
        mCarInfo = getIntent().getParcelableExtra("Object");
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        btn_save = findViewById(R.id.btn_save);
        recyclerView = findViewById(R.id.recyclerView);

        mAdapter = new BaseQuickAdapter<DreiverInfo, BaseViewHolder>(R.layout.item_contacts) {
            @Override
            protected void convert(BaseViewHolder holder, DreiverInfo item) {
                // Each row shows only the Name and Phone fields of its DreiverInfo.
                holder.setText(R.id.tv_name, item.Name).setText(R.id.tv_phone, item.Phone);
            }
        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Later typing in the fields does not clear this; save() decides by comparing the
            // name.
            mPicked = mAdapter.getItem(position);
            et_name.setText(mPicked.Name);
            et_phone.setText(mPicked.Phone);
        });
        btn_save.setOnClickListener(v -> save());

        HttpUtils.getDriverList(this, getOperate(), new HttpResultCallback<List<DreiverInfo>>() {
            @Override
            public void onSuccess(List<DreiverInfo> drivers) {
                // setList replaces the whole list with the server's result.
                mAdapter.setList(drivers);
            }
        });
    }

    /** The car and the driver's place: 0 main driver, 1 second driver. */
    private DriverOperate getOperate() {
        DriverOperate operate = new DriverOperate();
        operate.CarID = mCarInfo.getCarId();
        // A missing "Int" gives 0, the main driver, which matches the title chosen in
        // getToolBarTitle.
        operate.OperateType = getIntent().getIntExtra("Int", 0);
        return operate;
    }

    private void save() {
        // Both values are trimmed, so a name of only spaces counts as empty; the phone may stay
        // empty because nothing checks it.
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            et_name.requestFocus();
            // The error shows on the field itself, and the return stops before any request is
            // made.
            et_name.setError("请输入驾驶员姓名");
            return;
        }
        DreiverInfo info = new DreiverInfo();
        // A picked driver whose name was changed afterwards is saved as a new one.
        if (mPicked != null && name.equals(mPicked.Name)) {
            // For example, pick "Li" and save unchanged, and Li's ID goes along; change the name
            // to "Wang", and ID stays unset.
            info.ID = mPicked.ID;
        }
        info.Name = name;
        info.Phone = phone;
        showLoading();
        HttpUtils.saveCarDriver(this, getOperate(), info, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("保存成功");
                Intent intent = new Intent();
                // Index 0 holds the trimmed name and index 1 the phone as typed here, not anything
                // from the server's reply.
                intent.putExtra("String_Array", new String[]{name, phone});
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFinish() {
                // The loading view shown before the request is hidden here rather than in
                // onSuccess.
                hideLoading();
            }
        });
    }
}
