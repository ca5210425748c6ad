/*
 * Lets a user submit company authentication. It loads the company's stored record and licence
 * images, and lets the user pick and crop a licence photo that is sent to OCR to fill the licence
 * fields. It then checks the form and posts the whole record. Callbacks share state through
 * fields: imageBase64 holds the licence image from either the server or the picker, oldImage and
 * oldInputImage carry the previous licence URL, otherPhoto collects further stored images, and
 * mContacts keeps the contact's key. commit() uploads the licence image first, then builds and
 * submits the record in the same chain.
 */
package com.alrivel.cyrotia.activity.myinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarBindingActivity;
import com.alrivel.cyrotia.databinding.ActivityCompanyAuthenticateBinding;
import com.alrivel.cyrotia.entity.newbean.AuthData;
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;
import com.alrivel.cyrotia.entity.newbean.Business;
import com.alrivel.cyrotia.entity.newbean.BusinessLicense;
import com.alrivel.cyrotia.entity.newbean.OCRImage;
import com.alrivel.cyrotia.entity.newbean.UploadImageParam;
import com.alrivel.cyrotia.event.MyInfoRefreshEvent;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ImageCropEngine;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.LubanCompressEngine;
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept;
import com.alrivel.cyrotia.util.PictureSelectorUtils;
import com.alrivel.cyrotia.util.SystemPermissionManagerKt;
import com.alrivel.cyrotia.util.UCropOptions;
import com.alrivel.cyrotia.view.SelectAddressDialog;
import com.yalantis.ucrop.UCrop;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 单位认证
 */
public class CompanyAuthenticateActivity extends CommonBarBindingActivity<ActivityCompanyAuthenticateBinding> {

    /**
     * Request body for the submission. initData stores the fetched record in it, plus a deep copy
     * as old data when the record has an authentic value. commit() overwrites the data, the image
     * list and the company-person flag before sending it.
     */
    private AuthData mAuthData = new AuthData();

    // 图片base64文件
    private String imageBase64;

    // 旧文件的url
    private String oldImage;
    /**
     * Copy of oldImage, taken only when a new licence photo is picked. commit() attaches it as the
     * old URL of the uploaded type-6 image, so it stays null if the user never picks a photo.
     */
    private String oldInputImage;
    /**
     * Stored images of type 36 found by initData. commit() marks every one with delete flag 1 and
     * appends them to the submitted image list.
     */
    private ArrayList<UploadImageParam> otherPhoto = new ArrayList<>();

    // 行政区域
    private SelectAddressDialog.Builder mBuilder;
    /**
     * Region id from the last selection in the address dialog; only that dialog's listener sets
     * it.
     */
    private String mRegId;

    // 联系人
    private BaseKeyValue mContacts = new BaseKeyValue();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_authenticate;
    }

    @Override
    protected void initActivity() {
        // initViews runs first so the blank licence is bound before either request can replace it.
        initViews();
        initData();

        bindListener();
    }

    private void initData() {
        String companyId = LoginManager.INSTANCE
                .getCompany()
                .getKey();

        // With an empty company key the form stays blank and neither request is sent.
        if (companyId.isEmpty()) return;

        NewHttpUtils.INSTANCE
                .getCompany(companyId)
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<AuthData.AuthInfo>(mActivity) {
                    @Override
                    public void onNext(AuthData.AuthInfo authInfo) {
                        if (authInfo.getAuthentic() != null && !authInfo.getAuthentic().isEmpty()) {
                            // The old data is a deep copy because the same object becomes the
                            // current data on the next line, so later changes to the current data
                            // do not reach the copy.
                            mAuthData.setOldData(CloneUtils.deepClone(authInfo, AuthData.AuthInfo.class));
                        }
                        mAuthData.setData(authInfo);

                        if (authInfo.getBusinessLicense() != null) {
                            // Only a non-null licence replaces the blank one bound in initViews.
                            binding.setBusinessLicense(authInfo.getBusinessLicense());
                        }

                        binding.etPhone.setText(authInfo.getMobile() == null ? "" : authInfo.getMobile());
                        binding.etRemark.setText(authInfo.getRemark() != null ? authInfo.getRemark() : "");

                        // The stored contact is trusted only for its key. The name is looked up by
                        // that key, and both the field and mContacts are refreshed, so commit()
                        // sees the text match mContacts.getValue() and keeps the key. Errors from
                        // this lookup are only printed.
                        if (authInfo.getContacts() != null && !authInfo.getContacts().getKey().isEmpty()) {
                            mContacts = authInfo.getContacts();
                            NewHttpUtils.INSTANCE.getDriverInfo(Collections.singletonList(authInfo.getContacts().getKey()))
                                    .to(RxLife.toMain(mActivity))
                                    .subscribe(list -> {
                                        if (!list.isEmpty()) {
                                            mContacts = new BaseKeyValue(authInfo.getContacts().getKey(), list.get(0).getName());
                                            binding.etContact.setText(list.get(0).getName());
                                        }
                                    }, Throwable::printStackTrace);
                        }

                    }
                });

        // Runs alongside the record request. The two results write different views and fields, so
        // the order in which they return does not matter.
        NewHttpUtils.INSTANCE.getAuthImageList(companyId)
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<List<UploadImageParam>>(this) {
                    @Override
                    public void onNext(List<UploadImageParam> uploadImageParams) {
                        if (uploadImageParams.isEmpty()) return;
                        for (UploadImageParam uploadImageParam : uploadImageParams) {
                            if (uploadImageParam.getImgType() == null) continue;
                            if (uploadImageParam.getImgUrl() == null) continue;
                            if (!TextUtils.isEmpty(uploadImageParam.getImgUrl())) {
                                // The type-6 entry is the licence image. Its URL becomes oldImage
                                // and its content is fetched as base64 into imageBase64, which
                                // lets commit() pass the licence check without a new pick. A
                                // string that fails to decode is still kept in imageBase64 but is
                                // not shown.
                                if (uploadImageParam.getImgType() == 6) {
                                    oldImage = uploadImageParam.getImgUrl();
                                    NewHttpUtils.INSTANCE
                                            .getAuthImage(uploadImageParam.getImgUrl())
                                            .to(RxLife.toMain(mActivity))
                                            .subscribe(new BaseObserver<String>() {
                                                @Override
                                                public void onNext(String s) {
                                                    if (!TextUtils.isEmpty(s)) {
                                                        imageBase64 = s;
                                                        Bitmap bitmap = BitmapUtil.base64ToBitmap(s);
                                                        if (bitmap == null) return;
                                                        Glide.with(mActivity)
                                                                .load(bitmap)
                                                                .placeholder(R.drawable.ps_image_placeholder)
                                                                .into(binding.ivPhoto);
                                                    }
                                                }
                                            });
                                } else if (uploadImageParam.getImgType() == 36) {
                                    otherPhoto.add(uploadImageParam);
                                }
                            }
                        }
                    }
                });
    }

    private void initViews() {
        // An empty licence is bound first, so what OCR or the user fills in is kept even when the
        // company has no licence stored yet.
        binding.setBusinessLicense(new BusinessLicense());
        binding.tvCompanyName.setText(LoginManager.INSTANCE.getCompany().getValue());
    }

    /**
     * 选择时间
     */
    private void selectDate(TextView textView) {
        // The picker shows only the year, month and day columns, as a dialog inside the content
        // view. The chosen date is written back as yyyy-MM-dd, e.g. 2020-05-09.
        TimePickerView timePickerView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
            }
        })
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        try{
            Calendar calendar = Calendar.getInstance();
            // Presets the picker from the field's current text. If the text is empty or in another
            // format, the parse fails, the exception is caught and printed, and the picker opens
            // without a preset.
            calendar.setTime(TimeUtils.string2Date(textView.getText().toString(), "yyyy-MM-dd"));
            timePickerView.setDate(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        timePickerView.show();
    }

    private void bindListener() {
        // 行政区域
        binding.trRegion.setOnClickListener(v -> {
            // The dialog builder is created once and reused for every later click. Each selection
            // writes the full area name and stores the region id.
            if (mBuilder == null) {
                mBuilder = new SelectAddressDialog.Builder(mActivity)
                        .setSelectListener((areaAllName, regId) -> {
                            binding.tvAdministrativeRegion.setText(areaAllName);
                            mRegId = regId;
                        });
            }
            mBuilder.show();
        });

        // 成立日期
        binding.trEstablishmentDate.setOnClickListener(v -> selectDate(binding.etEstablishmentDate));

        // 核准日期
        binding.trApprovalDate.setOnClickListener(v -> selectDate(binding.etApprovalDate));

        binding.btnRestart.setOnClickListener(v -> {
            // Swaps the status panel for the editor so the user can fill in the form again.
            binding.lltStatus.setVisibility(View.GONE);
            binding.lltEditor.setVisibility(View.VISIBLE);
        });

        binding.trPhoto.setOnClickListener(v -> {
            // Crop and edit share these options: a 4:3 frame and output capped at 800 by 480
            // pixels.
            UCrop.Options options = UCropOptions.build()
                    .withAspectRatio(4f, 3f)
                    .withMaxResultSize(800, 480)
                    .builder();

            // Opens a gallery for a single image, with compression and cropping, wrapped by the
            // app's permission helper before the result is requested.
            SystemPermissionManagerKt.setPermissions(
                    PictureSelector.create(mActivity)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setCompressEngine(new LubanCompressEngine())
                            .setCropEngine(ImageCropEngine.build().setOptions(options))
                            .setEditMediaInterceptListener(MeOnMediaEditIntercept.build().setOptions(options))
                            .setSelectionMode(1))
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Only the first selected item is used. It is shown at once from its
                            // local path while OCR runs.
                            String path = PictureSelectorUtils.getPath(result.get(0));
                            Glide.with(mActivity)
                                    .load(path)
                                    .placeholder(R.drawable.ps_image_placeholder)
                                    .into(binding.ivPhoto);

                            // The file is decoded and encoded to base64 inside the Single, so this
                            // work runs only when the chain is subscribed. The previous URL is
                            // saved to oldInputImage before imageBase64 is replaced.
                            Single.create((SingleOnSubscribe<String>) emitter -> {
                                        oldInputImage = oldImage;
                                        imageBase64 = BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(path));
                                        emitter.onSuccess(imageBase64);
                                    })
                                    .flatMapObservable(imageBase64 -> {
                                        // The base64 image is sent for OCR with the type string
                                        // Business, and the typed result fills the licence fields.
                                        OCRImage param = new OCRImage(null, imageBase64, null, "Business");
                                        return NewHttpUtils.INSTANCE.<Business>getOCR(param, Business.class);
                                    }).to(RxLife.toMain(mActivity))
                                    .subscribe(new LoadingObserver<Business>(mActivity) {
                                        @Override
                                        public void onNext(Business business) {
                                            binding.etRepresentative.setText(business.get法人().getWords());
                                            binding.etCreditCode.setText(business.get社会信用代码().getWords());
                                            binding.etAddress.setText(business.get地址().getWords());
                                            binding.etCertificateNumber.setText(business.get证件编号().getWords());
                                            binding.etType.setText(business.get类型().getWords());
                                            binding.etRegisteredCapital.setText(business.get注册资本().getWords());
                                            // OCR dates are read as yyyy年MM月dd日 and rewritten as
                                            // yyyy-MM-dd, and text shorter than 11 characters
                                            // leaves the field empty. For example, 2015年03月07日 has
                                            // 11 characters and becomes 2015-03-07, while
                                            // 2015年3月7日 has 9 and is cleared. The term and
                                            // approval date follow the same rule.
                                            binding.etEstablishmentDate.setText(business.get成立日期().getWords().length() < 11 ? "" : TimeUtils.date2String(TimeUtils.string2Date(business.get成立日期().getWords(), "yyyy年MM月dd日"), "yyyy-MM-dd"));
                                            binding.etOperatingTerm.setText(business.get有效期().getWords().length() < 11 ? "" : TimeUtils.date2String(TimeUtils.string2Date(business.get有效期().getWords(), "yyyy年MM月dd日"), "yyyy-MM-dd"));
                                            binding.etCompositionForm.setText(business.get组成形式().getWords());
                                            binding.etIssuingUnit.setText(business.get登记机关().getWords());
                                            binding.etBusinessScope.setText(business.get经营范围().getWords());
                                            binding.etApprovalDate.setText(business.get核准日期().getWords().length() < 11 ? "" : TimeUtils.date2String(TimeUtils.string2Date(business.get核准日期().getWords(), "yyyy年MM月dd日"), "yyyy-MM-dd"));
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        });

        binding.btnCommit.setOnClickListener(v -> commit());
    }

    private void commit() {
        // Checks stop at the first missing item, in this order: representative, credit code,
        // address, licence image, contact, phone. Text fields get an error and focus; a missing
        // image gets a toast.
        if (TextUtils.isEmpty(binding.etRepresentative.getText().toString())) {
            binding.etRepresentative.setError("请输入法人代表");
            binding.etRepresentative.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(binding.etCreditCode.getText().toString())) {
            binding.etCreditCode.setError("请输入信用代码");
            binding.etCreditCode.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(binding.etAddress.getText().toString())) {
            binding.etAddress.setError("请输入地址");
            binding.etAddress.requestFocus();
            return;
        }

        if (ObjectUtils.isEmpty(imageBase64)) {
            ToastUtils.showShort("请上传营业执照");
            return;
        }

        if (TextUtils.isEmpty(binding.etContact.getText().toString())) {
            binding.etContact.setError("请输入联系人");
            binding.etContact.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(binding.etPhone.getText().toString())) {
            binding.etPhone.setError("请输入联系电话");
            binding.etPhone.requestFocus();
            return;
        }

        // 关联的业务ID
        String objectGuid = UUID.randomUUID().toString().replaceAll("-", "");

        // The licence is tied to a fresh 32-character hex id, a UUID with its hyphens removed. The
        // image is uploaded again on every submit, including one that was loaded from the server.
        List<UploadImageParam> uploadImageParamList = new ArrayList<>();

        if (!TextUtils.isEmpty(imageBase64)) {
            UploadImageParam uploadImageParam = new UploadImageParam();
            uploadImageParam.setImgContent(imageBase64);
            uploadImageParam.setImgType(6);
            uploadImageParam.setName("营业执照");
            uploadImageParam.setObjectType(1);
            uploadImageParam.setObjectGuid(objectGuid);
            uploadImageParamList.add(uploadImageParam);
        }

        // The upload finishes before the record is built. Its returned list is then extended and
        // becomes the submitted image list.
        NewHttpUtils.INSTANCE.uploadImages(uploadImageParamList)
                .flatMap(list -> {
                    for (UploadImageParam param : list) {
                        if (param.getImgType() == null) continue;
                        if (param.getImgType() == 6) {
                            // Type-6 entries carry the previous licence URL as their old URL;
                            // entries with no type are skipped.
                            param.setOldUrl(oldInputImage);
                        }
                    }

                    for (UploadImageParam param : otherPhoto) {
                        param.setDelete(1);
                        list.add(param);
                    }

                    String companyId = LoginManager.INSTANCE
                            .getCompany()
                            .getKey();

                    mAuthData.setImageList(list);

                    AuthData.AuthInfo authInfo = new AuthData.AuthInfo();

                    authInfo.setRowGuid(companyId);
                    authInfo.setGuid(companyId);

                    // The contact keeps its stored key only while the field text still equals the
                    // known name. If the user replaces the looked-up name with another name, that
                    // name is sent with an empty key.
                    authInfo.setContacts(binding.etContact.getText().toString().equals(mContacts.getValue()) ? mContacts : new BaseKeyValue("", binding.etContact.getText().toString()));

                    authInfo.setMobile(binding.etPhone.getText().toString());
                    authInfo.setName(binding.etContact.getText().toString());
                    authInfo.setRemark(binding.etRemark.getText().toString());
                    // The bound licence holds whatever OCR or the user entered in the licence
                    // fields.
                    authInfo.setBusinessLicense(binding.getBusinessLicense());
                    if(authInfo.getBusinessLicense() != null) {
                        if(authInfo.getBusinessLicense().getAddress() != null) {
                            // An address containing neither 省 nor 市 gets the region view's current
                            // text put in front of it. The licence name is then set from the
                            // company name shown by initViews.
                            if(!authInfo.getBusinessLicense().getAddress().contains("省") && !authInfo.getBusinessLicense().getAddress().contains("市")) {
                                authInfo.getBusinessLicense().setAddress(binding.tvAdministrativeRegion.getText()+authInfo.getBusinessLicense().getAddress());
                            }
                        }
                        authInfo.getBusinessLicense().setName(binding.tvCompanyName.getText().toString());
                    }

                    mAuthData.setData(authInfo);

                    // Every submission from this screen sends the company-person flag as NO.
                    mAuthData.setCompanyPerson("NO");

                    return NewHttpUtils.INSTANCE.authCompany(mAuthData);
                })
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // On success, a MyInfoRefreshEvent is posted to the default bus and the
                        // screen closes. If the chain fails, none of this runs.
                        ToastUtils.showShort("提交成功，请等待审核完成");
                        EventBus.getDefault().post(new MyInfoRefreshEvent());
                        finish();
                    }
                });
    }

    @Override
    protected String getToolBarTitle() {
        return "单位认证";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The 个人认证 item is added only when the menu info grants the GRRZ permit. Its id 1 is
        // matched in onOptionsItemSelected.
        if (LoginManager.INSTANCE.checkPermit(LoginManager.INSTANCE.getMenuInfo(), "GRRZ")) {
            menu.add(Menu.NONE, 1, Menu.NONE, "个人认证")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Opens the personal authentication screen and closes this one, so the two screens
                // do not stack.
                ActivityUtils.startActivity(UserAuthenticateActivity.class);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
