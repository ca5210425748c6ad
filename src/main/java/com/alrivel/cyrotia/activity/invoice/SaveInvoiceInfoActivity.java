/*
 * Creates a new invoice information record or edits an existing one, including a photo, and saves
 * or deletes it on the server. Whether an InvoiceInfo arrives in the "Object" extra decides the
 * mode: it sets the title, fills the form and adds the delete menu. A picked photo is decoded into
 * the bitmap held in zoom. On save, the form fields and that bitmap are copied into the record on
 * an io thread, then sent from the main thread. A successful save or delete ends the screen with
 * RESULT_OK, which tells the list screen to reload.
 */
package com.alrivel.cyrotia.activity.invoice;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.InvoiceInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.DeleteInvoiceInfoResult;
import com.alrivel.cyrotia.net.result.SaveInvoiceInfoResult;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ImageCropEngine;
import com.alrivel.cyrotia.util.LubanCompressEngine;
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept;
import com.alrivel.cyrotia.util.PictureSelectorUtils;
import com.alrivel.cyrotia.util.SystemPermissionManagerKt;
import com.alrivel.cyrotia.util.UCropOptions;
import com.alrivel.cyrotia.view.ClearEditText;
import com.yalantis.ucrop.UCrop;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 新增 或者 编辑 发票信息
 */
public class SaveInvoiceInfoActivity extends CommonBarActivity {

    private ClearEditText et_company;
    private ClearEditText et_duty_paragraph;
    private ClearEditText et_address;
    private ClearEditText et_mobile;
    private ClearEditText et_deposit_bank;
    private ClearEditText et_bank_account;
    private View tr_camera;
    private ImageView imageView;
    private CheckBox cb_isDefault;
    private Button btn_save;
    /**
     * The record being edited; null means a new record, which is created in createInvoiceInfo on
     * save. Delete also reads its GUID.
     */
    private InvoiceInfo invoiceInfo;
    /**
     * The last photo the user picked; it stays null until a photo is picked, and while null,
     * saving leaves FaxPhoto as it was.
     */
    private Bitmap zoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initView();
        bindListener();
    }

    @Override
    protected String getToolBarTitle() {
        invoiceInfo = (InvoiceInfo) getIntent().getSerializableExtra("Object");
        // This is the only place invoiceInfo is read from the intent, so initView and the menu see
        // the record only after this method has run.
        return invoiceInfo == null ? "新增发票信息" : "发票信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_invoice_info;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delete is offered only for an existing record; returning true still shows the menu when
        // nothing was inflated.
        if (invoiceInfo != null) getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                showDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindListener() {
        tr_camera.setOnClickListener(view -> {
            // Crops to a 4:3 ratio and caps the result at 800 by 480 pixels; the same options are
            // used for both cropping and editing.
            UCrop.Options options = UCropOptions.build().withAspectRatio(4, 3).withMaxResultSize(800, 480).builder();
            // Single selection mode, so the result is read at index 0.
            SystemPermissionManagerKt.setPermissions(PictureSelector.create(mActivity)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setCompressEngine(new LubanCompressEngine())
                    .setCropEngine(ImageCropEngine.build().setOptions(options))
                    .setEditMediaInterceptListener(MeOnMediaEditIntercept.build().setOptions(options))
                    .setSelectionMode(SelectModeConfig.SINGLE))
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // decodeFile returns null when the file cannot be decoded; in that
                            // case zoom and the preview stay unchanged.
                            Bitmap bitmap = BitmapFactory.decodeFile(PictureSelectorUtils.getPath(result.get(0)));
                            if (bitmap != null) {
                                zoom = bitmap;
                                // Skips the memory and disk caches and shows the gallery icon
                                // while the bitmap loads.
                                Glide.with(mActivity).load(bitmap)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .placeholder(android.R.drawable.ic_menu_gallery)
                                        .into(imageView);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // do nothing...
                        }
                    });
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the company name and the phone number are required; the other fields are
                // saved as whatever text they hold, possibly empty.
                if (TextUtils.isEmpty(et_company.getText())) {
                    ToastUtils.showShort("请输入单位名称");
                    return;
                }
                if (TextUtils.isEmpty(et_mobile.getText())) {
                    ToastUtils.showShort("请输入电话号码");
                    return;
                }
                createInvoiceInfo();
            }
        });
    }

    protected void createInvoiceInfo() {
        if (invoiceInfo == null) invoiceInfo = new InvoiceInfo();
        // The form fields are read and the bitmap is converted inside the emitter on the io
        // scheduler; the result is delivered on the main thread, where the network call and the UI
        // updates run.
        Observable.create((ObservableOnSubscribe<InvoiceInfo>) emitter -> {
            if (zoom != null)
                invoiceInfo.FaxPhoto = BitmapUtil.bitmapToIntArray(zoom);
            invoiceInfo.Name = et_company.getText().toString();
            invoiceInfo.Tax = et_duty_paragraph.getText().toString();
            invoiceInfo.Address = et_address.getText().toString();
            invoiceInfo.Phone = et_mobile.getText().toString();
            invoiceInfo.Bank = et_deposit_bank.getText().toString();
            invoiceInfo.BankID = et_bank_account.getText().toString();
            // The checkbox is stored as 1 or 0, matching the IsDefault == 1 check in initView.
            invoiceInfo.IsDefault = cb_isDefault.isChecked() ? 1 : 0;
            emitter.onNext(invoiceInfo);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestObserver<InvoiceInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // The loading view shown here is hidden by onFinish in SaveInvoiceInfo,
                        // or by onError below.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull InvoiceInfo message) {
                        super.onNext(message);
                        // Passes the filled-in record to the network save.
                        SaveInvoiceInfo(message);
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // An error here comes from the emitter, for example during bitmap
                        // conversion, so SaveInvoiceInfo never runs; the loading view has to be
                        // hidden here instead.
                        super.onError(t);
                        hideLoading();
                        ToastUtils.showShort("图片处理失败");
                    }
                });
    }

    private void SaveInvoiceInfo(final InvoiceInfo invoiceInfo) {
        HttpUtils.saveInvoiceInfo(SaveInvoiceInfoActivity.this, invoiceInfo, new HttpResultCallback<SaveInvoiceInfoResult>() {
            @Override
            public void onSuccess(SaveInvoiceInfoResult result) {
                ToastUtils.showShort("发票信息保存成功");
                // RESULT_OK, together with request code 1, makes the list screen refresh.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void initView() {
        if (invoiceInfo == null) return;
        // Shows the saved photo from FaxUrl; it is replaced in the view only if the user picks a
        // new one.
        Glide.with(mActivity).load(invoiceInfo.FaxUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(imageView);
        et_company.setText(invoiceInfo.Name);
        et_duty_paragraph.setText(invoiceInfo.Tax);
        et_address.setText(invoiceInfo.Address);
        et_mobile.setText(invoiceInfo.Phone);
        et_deposit_bank.setText(invoiceInfo.Bank);
        et_bank_account.setText(invoiceInfo.BankID);
        cb_isDefault.setChecked(invoiceInfo.IsDefault == 1);
    }

    private void findViews() {
        et_company = findViewById(R.id.et_company);
        et_duty_paragraph = findViewById(R.id.et_duty_paragraph);
        et_address = findViewById(R.id.et_address);
        et_mobile = findViewById(R.id.et_mobile);
        et_deposit_bank = findViewById(R.id.et_deposit_bank);
        et_bank_account = findViewById(R.id.et_bank_account);
        tr_camera = findViewById(R.id.tr_camera);
        imageView = findViewById(R.id.imageView);
        cb_isDefault = findViewById(R.id.cb_isDefault);
        btn_save = findViewById(R.id.btn_save);
    }

    private void showDialog() {
        // The dialog only deletes through its positive button. invoiceInfo is set here because the
        // delete menu exists only when editing.
        new AlertDialog.Builder(this).setTitle("删除地址").setMessage("是否要删除该地址信息？")
                .setNegativeButton("取消", null).setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteInvoiceInfo(invoiceInfo.GUID);
            }
        }).show();
    }


    protected void DeleteInvoiceInfo(String guid) {
        // The loading view shown here is hidden by onFinish.
        showLoading();
        HttpUtils.deleteInvoiceInfo(this, guid, new HttpResultCallback<DeleteInvoiceInfoResult>() {
            @Override
            public void onSuccess(DeleteInvoiceInfoResult result) {
                ToastUtils.showShort("发票信息已删除");
                // Returns the same result as a save, so the list screen reloads and drops the
                // deleted entry.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

}
