/*
 * Lets the user fill in and submit an invoice application. On create it looks up the views, starts
 * two server lookups (invoice details filtered by IsDefault 1, addresses filtered by IsReceive 1)
 * and wires the listeners. Pickers started with request codes 1 (address), 2 (orders) and 3
 * (invoice details) return through onActivityResult and update the shared fields invoiceInfo,
 * addressInfo, billOrders and UseAmount; the image picker sets zoom. Submit validates the form,
 * createBillContentInfo copies the form into a BillContentInfo, and SaveBill posts it, closing the
 * screen with RESULT_OK on success. The head toggle (company or person) shows or hides the
 * company-only rows and decides which fields are sent.
 */
package com.alrivel.cyrotia.activity.invoice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.address.AddressListActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.AddressInfo;
import com.alrivel.cyrotia.entity.BillContentInfo;
import com.alrivel.cyrotia.entity.BillOrder;
import com.alrivel.cyrotia.entity.InvoiceInfo;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetAddressListResult;
import com.alrivel.cyrotia.net.result.GetInvoiceListResult;
import com.alrivel.cyrotia.net.result.SaveBillResult;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ImageCropEngine;
import com.alrivel.cyrotia.util.LubanCompressEngine;
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept;
import com.alrivel.cyrotia.util.PictureSelectorUtils;
import com.alrivel.cyrotia.util.SystemPermissionManagerKt;
import com.alrivel.cyrotia.util.UCropOptions;
import com.alrivel.cyrotia.util.ValueUtil;
import com.alrivel.cyrotia.view.ClearEditText;
import com.yalantis.ucrop.UCrop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApplyInvoiceActivity extends CommonBarActivity {

    private MaterialButtonToggleGroup tg_invoice_type;
    private MaterialButtonToggleGroup tg_invoice_head;
    private TextView tv_name;
    /**
     * Company-only rows and their dividers, shown or hidden together by the head toggle listener.
     */
    private View llt_tax_number, llt_company_address, llt_bank, llt_bank_account, view1, view2, view3, view4, view5;
    //上传图片按钮
    private RelativeLayout rlt_registration;

    /**
     * Its checked button sets the Content code in createBillContentInfo and decides whether the
     * order picker and the amount cap apply.
     */
    private RadioGroup rg_invoice_content;
    private RadioButton rb_service, rb_device;
    private TextView tv_select_order;

    private ClearEditText et_duty_paragraph;
    private ClearEditText et_address;
    private ClearEditText et_mobile;
    private ClearEditText et_deposit_bank;
    private ClearEditText et_bank_account;
    private ClearEditText et_amount_open;
    private ClearEditText et_remark;
    private ClearEditText et_company;

    private RelativeLayout rtl_contact;
    private TextView tv_man;
    private TextView tv_phone;
    private TextView tv_address;

    private Button btn_submit;
    private TextView tv_select_bill_info;
    /**
     * Set by the lookup in GetBillList or by picker result 3, and created empty on submit if still
     * null. The same object is changed in place by createBillContentInfo, so the person branch
     * nulls its company fields rather than building a new one.
     */
    private InvoiceInfo invoiceInfo;
    private ImageView imageView;
    /**
     * Last picked image. It is converted and sent only when the company head is checked; switching
     * to person does not clear it.
     */
    private Bitmap zoom;
    /**
     * Stays null when no address is found or picked, in which case the submitted bill carries a
     * null address.
     */
    private AddressInfo addressInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_invoice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before initData, because its callbacks write into them.
        super.onCreate(savedInstanceState);
        findviews();
        initData();
        bindListener();
    }

    @Override
    protected String getToolBarTitle() {
        return "申请发票";
    }

    /**
     * Selection returned by ApplyInvoiceListActivity. It is null until the first pick and is
     * handed back to that screen when it is reopened.
     */
    private HashMap<String, BillOrder> billOrders;
    /**
     * Sum of the selected orders' UseAmount, used as the cap for service invoices. It stays 0
     * until orders are picked, so a service invoice with no orders fails the cap for any positive
     * amount.
     */
    private double UseAmount = (double) 0;

    private void initData() {
        QueryInfo queryInfo = new QueryInfo();
        // The filter is sent as a JSON text; only the first returned item is used by the callback.
        queryInfo.Filter = "{\"IsDefault\":1}";
        GetBillList(queryInfo);

        QueryInfo queryInfo1 = new QueryInfo();
        queryInfo1.Filter = "{\"IsReceive\":1}";
        GetAddressList(queryInfo1);
    }

    private void initInvoiceView() {
        // Null when the lookup returned nothing, so the fields keep their layout defaults.
        if (invoiceInfo != null) {
            et_company.setText(invoiceInfo.Name);
            et_duty_paragraph.setText(invoiceInfo.Tax);
            et_address.setText(invoiceInfo.Address);
            et_mobile.setText(invoiceInfo.Phone);
            et_deposit_bank.setText(invoiceInfo.Bank);
            et_bank_account.setText(invoiceInfo.BankID);
            Glide.with(mActivity).load(invoiceInfo.FaxUrl).placeholder(android.R.drawable.ic_menu_gallery).into(imageView);
        }
    }

    private void initAddressView() {
        if (addressInfo != null) {
            tv_man.setText(addressInfo.Name);
            tv_phone.setText(addressInfo.Mobile);
            tv_address.setText(addressInfo.Area + addressInfo.Address);
        }
    }

    private void findviews() {
        tg_invoice_type = findViewById(R.id.tg_invoice_type);
        tg_invoice_head = findViewById(R.id.tg_invoice_head);
        tv_name = findViewById(R.id.tv_name);
        llt_tax_number = findViewById(R.id.llt_tax_number);
        llt_company_address = findViewById(R.id.llt_company_address);
        llt_bank = findViewById(R.id.llt_bank);
        llt_bank_account = findViewById(R.id.llt_bank_account);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        rg_invoice_content = findViewById(R.id.rg_invoice_content);
        rb_service = findViewById(R.id.rb_service);
        rb_device = findViewById(R.id.rb_device);
        tv_select_order = findViewById(R.id.tv_select_order);
        tv_select_bill_info = findViewById(R.id.tv_select_bill_info);
        et_duty_paragraph = findViewById(R.id.et_duty_paragraph);
        et_address = findViewById(R.id.et_address);
        et_mobile = findViewById(R.id.et_mobile);
        et_deposit_bank = findViewById(R.id.et_deposit_bank);
        et_bank_account = findViewById(R.id.et_bank_account);
        et_amount_open = findViewById(R.id.et_amount_open);
        et_remark = findViewById(R.id.et_remark);
        et_company = findViewById(R.id.et_company);

        rtl_contact = findViewById(R.id.rtl_contact);
        tv_man = findViewById(R.id.tv_man);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);

        btn_submit = findViewById(R.id.btn_submit);

        // The upload row is looked up by the id tr_camera; the head toggle hides it for personal
        // invoices.
        rlt_registration = findViewById(R.id.tr_camera);
        imageView = findViewById(R.id.imageView);
    }

    private void bindListener() {

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: name, phone, amount, then the order cap. The first failure
                // shows a toast and stops the submit.
                if (TextUtils.isEmpty(et_company.getText().toString().trim())) {
                    ToastUtils.showShort("请输入单位名称或姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入电话号码");
                    return;
                }

                // The catch covers text that is not a number, such as "abc" or ".", and shows the
                // same message as an empty or non-positive amount.
                try {
                    if (TextUtils.isEmpty(et_amount_open.getText().toString())
                            || Double.parseDouble(et_amount_open.getText().toString()) <= 0) {
                        ToastUtils.showShort("请输入发票金额或选择开票订单");
                        return;
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入发票金额或选择开票订单");
                    return;
                }
                // The cap applies only to service content; device content accepts any positive
                // amount. Example: orders of 12.5 and 7.5 give UseAmount 20.0, so 20.01 is
                // rejected and 20 passes. Parsing again cannot throw here, because the block above
                // already parsed the same text.
                if (rg_invoice_content.getCheckedRadioButtonId() == R.id.rb_service) {
                    if (Double.parseDouble(et_amount_open.getText().toString()) > UseAmount) {
                        ToastUtils.showShort("开票金额不能大于订单金额");
                        return;
                    }
                }

                createBillContentInfo();
            }
        });

        rtl_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyInvoiceActivity.this, AddressListActivity.class);
                // The flag goes under the key "Boolean"; the chosen address comes back as result
                // 1.
                intent.putExtra("Boolean", true);
                startActivityForResult(intent, 1);
            }
        });

        tv_select_bill_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyInvoiceActivity.this, InvoiceInfoListActivity.class);
                intent.putExtra("Boolean", true);
                // The chosen invoice details come back as result 3 and replace invoiceInfo.
                startActivityForResult(intent, 3);
            }
        });

        tg_invoice_head.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                // The group fires for the button being unchecked as well as the one being checked;
                // only the newly checked button is acted on.
                if (!isChecked)
                    return;
                if (checkedId == R.id.btn_company) {
                    tv_name.setText("单位名称：");
                    // Name and phone are restored from invoiceInfo because switching to person
                    // cleared them. The other company fields were only hidden, so they reappear
                    // with their earlier text.
                    if (invoiceInfo != null) {
                        et_company.setText(invoiceInfo.Name);
                        et_mobile.setText(invoiceInfo.Phone);
                    }

                    tv_select_bill_info.setVisibility(View.VISIBLE);
                    llt_tax_number.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    llt_company_address.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    llt_bank.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    llt_bank_account.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);
                    rlt_registration.setVisibility(View.VISIBLE);
                    view5.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.btn_person) {
                    tv_name.setText("姓名：");
                    // Hidden company fields keep their text here; createBillContentInfo nulls them
                    // on submit, so they are not sent.
                    et_company.setHint("请输入姓名");
                    et_company.setText("");
                    et_mobile.setText("");

                    tv_select_bill_info.setVisibility(View.GONE);
                    llt_tax_number.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    llt_company_address.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    llt_bank.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    llt_bank_account.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    rlt_registration.setVisibility(View.GONE);
                    view5.setVisibility(View.GONE);
                }
            }
        });

        tv_select_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyInvoiceActivity.this, ApplyInvoiceListActivity.class);
                // Passes the current selection, which is null on the first open.
                intent.putExtra("Object", billOrders);
                startActivityForResult(intent, 2);
            }
        });

        rg_invoice_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // INVISIBLE keeps the picker's space in the layout.
                if (i == R.id.rb_device) {
                    tv_select_order.setVisibility(View.INVISIBLE);
                } else if (i == R.id.rb_service) {
                    tv_select_order.setVisibility(View.VISIBLE);
                }
                // Switching content either way clears the amount, so a sum filled in from orders
                // is not carried over. billOrders and UseAmount are not reset and are still sent
                // by createBillContentInfo.
                et_amount_open.setText("");
            }
        });

        rlt_registration.setOnClickListener(view -> {
            // One set of options (4:3 crop, result at most 800 by 480) is shared by the crop
            // engine and the edit interceptor.
            UCrop.Options options = UCropOptions.build().withAspectRatio(4, 3).withMaxResultSize(800, 480).builder();
            SystemPermissionManagerKt.setPermissions(
                    PictureSelector.create(mActivity)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setCompressEngine(new LubanCompressEngine())
                            .setCropEngine(ImageCropEngine.build().setOptions(options))
                            .setEditMediaInterceptListener(MeOnMediaEditIntercept.build().setOptions(options))
                            .setSelectionMode(SelectModeConfig.SINGLE)
            ).forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> list) {
                    // Single selection mode is set, so the first item is the picked image.
                    LocalMedia localMedia = list.get(0);
                    Bitmap bitmap = BitmapFactory.decodeFile(PictureSelectorUtils.getPath(localMedia));
                    // If decoding fails, the previous preview and zoom are kept.
                    if (bitmap != null) {
                        Glide.with(mActivity).load(bitmap).into(imageView);
                        zoom = bitmap;
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        });
    }

    protected void createBillContentInfo() {
        BillContentInfo billContentInfo = new BillContentInfo();
        // If no button in a group is checked, the matching field (Type, Head or Content) keeps its
        // default value.
        if (tg_invoice_type.getCheckedButtonId() == R.id.btn_add_invoice)
            billContentInfo.Type = 1;
        else if (tg_invoice_type.getCheckedButtonId() == R.id.btn_normal_invoice)
            billContentInfo.Type = 2;

        if (invoiceInfo == null)
            invoiceInfo = new InvoiceInfo();
        // For a company head, the form values overwrite invoiceInfo. FaxPhoto is set only when a
        // new image was picked; otherwise it keeps whatever the object already held.
        if (tg_invoice_head.getCheckedButtonId() == R.id.btn_company) {
            billContentInfo.Head = 1;
            invoiceInfo.Tax = et_duty_paragraph.getText().toString();
            invoiceInfo.Address = et_address.getText().toString();
            invoiceInfo.Bank = et_deposit_bank.getText().toString();
            invoiceInfo.BankID = et_bank_account.getText().toString();
            if (zoom != null) {
                invoiceInfo.FaxPhoto = BitmapUtil.bitmapToIntArray(zoom);
            }

        } else if (tg_invoice_head.getCheckedButtonId() == R.id.btn_person) {
            billContentInfo.Head = 2;
            // For a person head, the company-only fields are cleared on the shared object so they
            // are not sent.
            invoiceInfo.Tax = null;
            invoiceInfo.Address = null;
            invoiceInfo.Bank = null;
            invoiceInfo.BankID = null;
            invoiceInfo.FaxPhoto = null;
        }
        invoiceInfo.Name = et_company.getText().toString();
        invoiceInfo.Phone = et_mobile.getText().toString();
        billContentInfo.invoiceInfo = invoiceInfo;

        if (rg_invoice_content.getCheckedRadioButtonId() == R.id.rb_service)
            billContentInfo.Content = 1;
        else if (rg_invoice_content.getCheckedRadioButtonId() == R.id.rb_device)
            billContentInfo.Content = 2;

        // Cannot throw here, because the submit listener parsed the same text before calling this
        // method.
        billContentInfo.Amount = Double.parseDouble(et_amount_open.getText().toString());
        billContentInfo.Remark = et_remark.getText().toString();
        billContentInfo.address = addressInfo;
        // The list is never null: it is empty when no orders were picked, and its order follows
        // the map's iteration order.
        billContentInfo.billOrders = new ArrayList<>();
        if (billOrders != null) {
            for (Map.Entry<String, BillOrder> entry : billOrders.entrySet()) {
                billContentInfo.billOrders.add(entry.getValue());
            }
        }

        SaveBill(billContentInfo);
    }

    protected void SaveBill(BillContentInfo billContentInfo) {
        // The button stays unclickable until onFinish, which blocks double submits while the
        // request runs.
        btn_submit.setClickable(false);
        showLoading();
        HttpUtils.saveBill(this, billContentInfo, new HttpResultCallback<SaveBillResult>() {
            @Override
            public void onSuccess(SaveBillResult result) {
                ToastUtils.showShort("发票申请提交成功");
                // On success the caller gets RESULT_OK and this screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
                btn_submit.setClickable(true);
            }
        });
    }

    private void GetBillList(final QueryInfo query) {
        showLoading();
        HttpUtils.getInvoiceList(this, query, new HttpResultCallback<GetInvoiceListResult>() {
            @Override
            public void onSuccess(GetInvoiceListResult result) {
                // Only the first returned record is used; an empty or null list leaves invoiceInfo
                // unchanged.
                if (result.invoiceInfos != null && result.invoiceInfos.size() > 0) {
                    invoiceInfo = result.invoiceInfos.get(0);
                    initInvoiceView();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void GetAddressList(QueryInfo queryInfo) {
        showLoading();
        HttpUtils.getAddressList(this, queryInfo, new HttpResultCallback<GetAddressListResult>() {
            @Override
            public void onSuccess(GetAddressListResult result) {
                // ObjectUtils.isEmpty treats both a null and an empty list as empty.
                if (!ObjectUtils.isEmpty(result.addressInfos)) {
                    addressInfo = result.addressInfos.get(0);
                    initAddressView();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; on RESULT_OK, data is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    addressInfo = (AddressInfo) data.getSerializableExtra("Object");
                    if (!ObjectUtils.isEmpty(addressInfo)) {
                        tv_man.setText(addressInfo.Name);
                        tv_phone.setText(addressInfo.Mobile);
                        tv_address.setText(addressInfo.Area + addressInfo.Address);
                    }
                    break;
                }
                case 2: {
                    // Each amount goes through Double.toString into BigDecimal so the sum avoids
                    // binary rounding. As doubles, 0.1 plus 0.2 gives 0.30000000000000004; as
                    // BigDecimal "0.1" plus "0.2" it gives exactly 0.3.
                    BigDecimal bigDecimal = BigDecimal.ZERO;
                    // A null map leaves the sum at zero, so UseAmount becomes 0.
                    billOrders = (HashMap<String, BillOrder>) data.getSerializableExtra("Object");
                    if (billOrders != null) {
                        for (Map.Entry<String, BillOrder> entry : billOrders.entrySet()) {
                            bigDecimal = bigDecimal.add(new BigDecimal(Double.toString(entry.getValue().UseAmount)));
                        }
                    }
                    UseAmount = bigDecimal.doubleValue();
                    // Fills the amount with the full order sum; the user may lower it, but the
                    // submit listener rejects anything above UseAmount.
                    et_amount_open.setText(ValueUtil.double2String(UseAmount));
                    break;
                }
                case 3: {
                    // Replaces invoiceInfo as a whole, dropping values that an earlier
                    // createBillContentInfo wrote into the previous object.
                    invoiceInfo = (InvoiceInfo) data.getSerializableExtra("Object");
                    if (!ObjectUtils.isEmpty(invoiceInfo)) {
                        et_company.setText(invoiceInfo.Name);
                        et_duty_paragraph.setText(invoiceInfo.Tax);
                        et_address.setText(invoiceInfo.Address);
                        et_mobile.setText(invoiceInfo.Phone);
                        et_deposit_bank.setText(invoiceInfo.Bank);
                        et_bank_account.setText(invoiceInfo.BankID);
                        // Shows the stored image from FaxUrl, with a gallery placeholder while it
                        // loads.
                        Glide.with(mActivity).load(invoiceInfo.FaxUrl).placeholder(android.R.drawable.ic_menu_gallery).into(imageView);
                    }
                    break;
                }
            }

        }
    }
}
