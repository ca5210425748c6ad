/*
 * Lets a user view and submit authentication data for one car: driving licence and registration
 * certificate photos, licence fields read by OCR, plate colour, use type and contact details. On
 * start it loads three dictionaries. When a car arrives in the intent extra "Object", it also
 * fetches that car's stored images and its authentication record at the same time; whichever of
 * the dictionary and record responses comes back last fills the dictionary-backed labels. Picking
 * a photo stores its base64 content in a fixed slot of photoBase64Array, and for the two driving
 * licence sides it also runs OCR to fill the form. commit checks the form, uploads every filled
 * slot under one new object GUID, links each returned image to the URL it replaces, and then sends
 * mAuthData with the edited fields.
 */
package com.alrivel.cyrotia.activity.myinfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarBindingActivity;
import com.alrivel.cyrotia.databinding.ActivityCarAuthenticateBinding;
import com.alrivel.cyrotia.entity.CarAuth;
import com.alrivel.cyrotia.entity.PersonManage;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.newbean.AuthData;
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;
import com.alrivel.cyrotia.entity.newbean.DictData;
import com.alrivel.cyrotia.entity.newbean.License;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.OCRImage;
import com.alrivel.cyrotia.entity.newbean.UploadImageParam;
import com.alrivel.cyrotia.entity.newbean.VehiclePrincipal;
import com.alrivel.cyrotia.entity.newbean.VehicleVice;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ImageCropEngine;
import com.alrivel.cyrotia.util.LubanCompressEngine;
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept;
import com.alrivel.cyrotia.util.PictureSelectorUtils;
import com.alrivel.cyrotia.util.UCropOptions;
import com.alrivel.cyrotia.view.SelectAddressDialog;
import com.yalantis.ucrop.UCrop;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 车辆认证
 */
public class CarAuthenticateActivity extends CommonBarBindingActivity<ActivityCarAuthenticateBinding> {

    private String regId;
    /**
     * Holds the CarAuth returned by the latest dealCarAuth call.
     */
    private CarAuth mOutCarAuth;
    /**
     * Built the first time onAdministrativeRegion runs and reused after that, so the same dialog
     * and listener serve every opening.
     */
    private SelectAddressDialog.Builder mSelectAddressDialogBuilder;
    /**
     * initData sets Key from the car id, and dealCarAuth sets OperType before each request.
     */
    private QueryInfo query = new QueryInfo();//车ID

    /**
     * Request body for authCar. data is the record being edited, oldData is a deep copy kept only
     * when the loaded record was already authenticated, and commit adds the uploaded image list.
     */
    private AuthData mAuthData = new AuthData();
    /**
     * Filled from the owner fields in initViews.
     */
    private PersonManage personManage = new PersonManage();

    /**
     * The slots hold base64 image content: from the server, from a picked file,
     * or from PhotoData. Slot order is fixed: 0 and 1 are the driving licence front and back
     * (image type 2), 2 is the car body (type 12), 3 and 4 are the registration certificate front
     * and back (type 13). commit depends on this order.
     */
    private String[] photoBase64Array = new String[5];//正，副，车身照片，注册正副
    /**
     * Server URL of each image shown when the screen opened, indexed like photoBase64Array. A slot
     * stays null when the car had no such image.
     */
    private String[] oldPhotoPathArray = new String[5];
    /**
     * For each slot, the server URL of an image the user replaced by picking a new one. It is
     * copied from oldPhotoPathArray at pick time and stays null for slots that were never
     * re-picked. commit sends it as the uploaded image's old URL.
     */
    private String[] oldInputPhotoPathArray = new String[5];
    /**
     * Maps a dictionary code (XSZLX, SYXZ, CPYS1) to a map from item key to display name. It stays
     * null until getDict answers, so every reader checks for null or empty first.
     */
    private Map<String, Map<String, String>> dictMap;
    /**
     * Region code chosen in the address dialog; the matching region text is shown in
     * tvAdministrativeRegion.
     */
    private String administrative;
    /**
     * Car passed in the intent. When the extra is missing it is null: no image or record request
     * is made, and commit leaves the car identity fields unset.
     */
    private NewCarInfo mCarInfo;

    @Override
    protected String getToolBarTitle() {
        return "车辆认证";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_authenticate;
    }

    @Override
    protected void initActivity() {
        // Starts the dictionary, image and record requests before the listeners are bound, so the
        // form begins filling as soon as the screen opens.
        initData();
        bindListener();
    }

    private void bindListener() {
        // Restart hides the status panel and shows the editor and the commit button again, so a
        // car that already has an authentication can be submitted again.
        binding.btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.lltStatus.setVisibility(View.GONE);
                binding.scrollViewEditor.setVisibility(View.VISIBLE);
                binding.btnCommit.setVisibility(View.VISIBLE);
            }
        });
        // Both date rows share one picker routine that writes its result straight into the row's
        // text view.
        binding.trIssuingDate.setOnClickListener(v -> {
            selectDate(binding.tvIssuingDate);
        });
        binding.trRegisterDate.setOnClickListener(v -> {
            selectDate(binding.tvRegisterDate);
        });
        binding.btnCommit.setOnClickListener(v -> commit());
    }

    /**
     * Opens a dialog picker that shows only year, month and day, and writes the chosen date back
     * into tv as yyyy-MM-dd, for example 2021-03-05.
     */
    private void selectDate(TextView tv) {
        TimePickerView timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
            }
        })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // Starts the picker on the date already shown in tv. If turning that text into a date
        // fails, the exception is caught and printed, and the picker opens on its own default
        // date.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.string2Date(tv.getText().toString()));
            timePickerBuilder.setDate(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        timePickerBuilder.show();//弹出选择器
    }

    private void initData() {
        // An empty License is bound first so that binding.getLicense() is not null when the
        // dictionary callback or commit reads it before the record arrives.
        binding.setLicense(new License());
        ArrayList<String> names = new ArrayList<>();//XSZLX 行驶证车型，CPYS1 车牌颜色，SYXZ 使用性质
        names.add("XSZLX");
        names.add("SYXZ");
        names.add("CPYS1");
        // Rebuilds dictMap as code to (value to name). The record request runs at the same time,
        // so if the record has already arrived (mAuthData.getData() is set), the plate colour, use
        // type and licence type labels are filled here; otherwise the record callback fills them.
        NewHttpUtils.INSTANCE.getDict(names).to(RxLife.toMain(mActivity)).subscribe(new LoadingObserver<List<DictData>>(mActivity) {
            @Override
            public void onNext(@NotNull List<DictData> dictData) {
                dictMap = new HashMap<>();
                for (DictData dictData1 : dictData) {
                    Map<String, String> dataMap = new HashMap<>();
                    for (DictData.DictChildData dictChildData : dictData1.getChildList()) {
                        // If two items in one dictionary share a value, the name stored last wins.
                        dataMap.put(dictChildData.getValue(), dictChildData.getName());
                    }
                    dictMap.put(dictData1.getCode(), dataMap);
                }
                if (dictMap != null && dictMap.size() > 0 && mAuthData.getData() != null) {
                    //设置UI数据
                    Map<String, String> cpysMap = dictMap.get("CPYS1");
                    if (cpysMap != null && !cpysMap.isEmpty()) {
                        if (mAuthData.getData().getBrandColor() != null) {
                            binding.tvCarNumberColor.setText(cpysMap.get(mAuthData.getData().getBrandColor().getKey()));
                        }
                    }
                    Map<String, String> syxzMap = dictMap.get("SYXZ");
                    if (syxzMap != null && !syxzMap.isEmpty()) {
                        if (binding.getLicense().getUseProperties() != null) {
                            binding.tvUseType.setText(syxzMap.get(binding.getLicense().getUseProperties().getKey()));
                        }
                    }
                    Map<String, String> xszzlMap = dictMap.get("XSZLX");
                    if (xszzlMap != null && !xszzlMap.isEmpty()) {
                        if (binding.getLicense().getCarType() != null) {
                            binding.tvDriverLicenseType.setText(xszzlMap.get(binding.getLicense().getCarType().getKey()));
                        }
                    }
                }

            }
        });

        mCarInfo = getIntent().getParcelableExtra("Object");
        if (mCarInfo != null) {
            binding.tvCarNumberByStatus.setText(TextUtils.concat("车牌号码：", mCarInfo.getCarBrand()));
            binding.tvCarNumber.setText(mCarInfo.getCarBrand());
            // Key carries the car id used by dealCarAuth.
            query.Key = String.valueOf(mCarInfo.getCarId());
            // A non-empty authentic value means the car already has an authentication. The status
            // panel is then shown instead of the editor until Restart is pressed.
            if (!mCarInfo.getAuthentic().isEmpty()) {
                binding.scrollViewEditor.setVisibility(View.GONE);
                binding.lltStatus.setVisibility(View.VISIBLE);
                binding.btnCommit.setVisibility(View.GONE);
            }
            //回显照片
            NewHttpUtils.INSTANCE.getAuthImageList(mCarInfo.getCarGuid()).to(RxLife.toMain(mActivity)).subscribe(new LoadingObserver<List<UploadImageParam>>(mActivity) {
                @Override
                public void onNext(@NotNull List<UploadImageParam> uploadImageParams) {
                    if (uploadImageParams.isEmpty()) {
                        return;
                    }
                    for (UploadImageParam uploadImageParam : uploadImageParams) {
                        if (uploadImageParam.getImgType() != null && uploadImageParam.getImgUrl() != null && !TextUtils.isEmpty(uploadImageParam.getImgUrl())) {
                            NewHttpUtils.INSTANCE.getAuthImage(uploadImageParam.getImgUrl()).to(RxLife.toMain(mActivity)).subscribe(new BaseObserver<String>() {
                                @Override
                                public void onNext(@NotNull String s) {
                                    if (s.isEmpty()) {
                                        return;
                                    }
                                    // Content that does not decode to a bitmap is dropped, and the
                                    // slot stays as it was.
                                    Bitmap bitmap = BitmapUtil.base64ToBitmap(s);
                                    if (bitmap == null) {
                                        return;
                                    }
                                    // Type 2 goes to slot 0 or slot 1 depending on whether the URL
                                    // contains 正 or 副. Type 12 goes to slot 2. Type 13 goes to
                                    // slot 3 or slot 4 by the same test. A type 2 or 13 URL with
                                    // neither character, or any other type, is ignored. Both
                                    // arrays are set so that commit can resend the image and knows
                                    // its server URL.
                                    if (uploadImageParam.getImgType() == 2) {
                                        if (uploadImageParam.getImgUrl().contains("正")) {
                                            photoBase64Array[0] = s;
                                            oldPhotoPathArray[0] = uploadImageParam.getImgUrl();
                                            Glide.with(mActivity).load(bitmap).placeholder(R.drawable.ps_image_placeholder).into(binding.ivDrivingLicense);
                                        } else if (uploadImageParam.getImgUrl().contains("副")) {
                                            photoBase64Array[1] = s;
                                            oldPhotoPathArray[1] = uploadImageParam.getImgUrl();
                                            Glide.with(mActivity).load(bitmap).placeholder(R.drawable.ps_image_placeholder).into(binding.ivDrivingLicense2);
                                        }
                                    } else if (uploadImageParam.getImgType() == 12) {
                                        photoBase64Array[2] = s;
                                        oldPhotoPathArray[2] = uploadImageParam.getImgUrl();
                                        Glide.with(mActivity).load(bitmap).placeholder(R.drawable.ps_image_placeholder).into(binding.ivCarPhoto);
                                    } else if (uploadImageParam.getImgType() == 13) {
                                        if (uploadImageParam.getImgUrl().contains("正")) {
                                            photoBase64Array[3] = s;
                                            oldPhotoPathArray[3] = uploadImageParam.getImgUrl();
                                            Glide.with(mActivity).load(bitmap).placeholder(R.drawable.ps_image_placeholder).into(binding.ivRegistrationCertificate1);
                                        } else if (uploadImageParam.getImgUrl().contains("副")) {
                                            photoBase64Array[4] = s;
                                            oldPhotoPathArray[4] = uploadImageParam.getImgUrl();
                                            Glide.with(mActivity).load(bitmap).placeholder(R.drawable.ps_image_placeholder).into(binding.ivRegistrationCertificate2);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
            //获取认证信息
            NewHttpUtils.INSTANCE.getCarAuthInfo(mCarInfo.getGuid()).to(RxLife.toMain(this)).subscribe(new LoadingObserver<String>(mActivity) {
                @Override
                public void onNext(@NotNull String s) {
                    try {
                        License license = GsonUtils.fromJson(s, License.class);
                        if (license != null) {
                            binding.setLicense(license);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        AuthData.AuthInfo authInfo = GsonUtils.fromJson(s, AuthData.AuthInfo.class);
                        if (authInfo.getAuthentic() != null && !authInfo.getAuthentic().isEmpty()) {
                            // Only an already authenticated record gets a deep copy kept as
                            // oldData, so later edits to data leave that copy unchanged.
                            mAuthData.setOldData(CloneUtils.deepClone(authInfo, AuthData.AuthInfo.class));//保留原来数据
                        }
                        mAuthData.setData(authInfo);
                        binding.etContactName.setText(authInfo.getContract());
                        binding.etContactTelephone.setText(authInfo.getContractPhone());
                        binding.etRemark.setText(authInfo.getRemark());
                        binding.tvCompanyName.setText(authInfo.getEnterprise() == null ? "" : authInfo.getEnterprise().getValue());
                        // Same dictionary lookups as in the getDict callback, for the case where
                        // the dictionaries arrived before the record.
                        Map<String, String> cpysMap = null;
                        if (dictMap != null && dictMap.size() > 0) {
                            cpysMap = dictMap.get("CPYS1");
                            if (cpysMap != null && !cpysMap.isEmpty()) {
                                if (authInfo.getBrandColor() != null) {
                                    binding.tvCarNumberColor.setText(cpysMap.get(authInfo.getBrandColor().getKey()));
                                }
                            }
                            Map<String, String> syxzMap = dictMap.get("SYXZ");
                            if (syxzMap != null && !syxzMap.isEmpty()) {
                                if (binding.getLicense().getUseProperties() != null) {
                                    binding.tvUseType.setText(syxzMap.get(binding.getLicense().getUseProperties().getKey()));
                                }
                            }
                            Map<String, String> xszzlMap = dictMap.get("XSZLX");
                            if (xszzlMap != null && !xszzlMap.isEmpty()) {
                                if (binding.getLicense().getCarType() != null) {
                                    binding.tvDriverLicenseType.setText(xszzlMap.get(binding.getLicense().getCarType().getKey()));
                                }
                            }
                        }
                        // Copies the core number from AuthInfo onto whichever License is bound at
                        // this point: the parsed one, or the empty one if that parse failed.
                        binding.getLicense().setCCoreNo(authInfo.getCcoreNo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Sends query with the given operation type, plus carAuth, through HttpUtils. Operation type 1
     * draws the returned CarAuth into the form. Any other type switches to the status panel marked
     * as pending and sets RESULT_OK. The loading dialog opened here is closed in onFinish,
     * whatever the outcome.
     */
    private void dealCarAuth(int operType, CarAuth carAuth) {
        query.OperType = operType;
        showLoading();
        HttpUtils.dealCarAuth(mActivity, query, carAuth, new HttpResultCallback<CarAuth>() {
            @Override
            public void onSuccess(@NotNull CarAuth outCarAuth) {
                mOutCarAuth = outCarAuth;
                if (query.OperType == 1) {
                    initViews(mOutCarAuth);
                } else {
                    binding.scrollViewEditor.setVisibility(View.GONE);
                    binding.lltStatus.setVisibility(View.VISIBLE);
                    binding.tvStatus.setText("待审批");
                    binding.btnCommit.setVisibility(View.GONE);
                    setResult(Activity.RESULT_OK);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Fills owner info, status text, photos and form fields from a CarAuth. Photo types 1 to 4
     * fill slots 0, 2, 3 and 4, and no type fills slot 1. Plate colour and licence type are
     * treated as dictionary keys; a key that is not in the dictionary shows empty text. Until the
     * dictionaries load, these two labels are left unchanged.
     */
    private void initViews(CarAuth carAuth) {
        personManage.setPersonID(carAuth.CarOwner);
        personManage.setName(carAuth.Owner);
        personManage.setTelephone(carAuth.CarOwnerMobile);
        binding.tvCompanyName.setText(carAuth.CompanyName);
        binding.tvStatus.setText(getStatusString(carAuth));
        if (carAuth.Photos != null) {
            ImageView imageView = binding.ivDrivingLicense;
            for (CarAuth.Photo photo : carAuth.Photos) {
                switch (photo.Type) {
                    default:
                        break;
                    case 1:
                        imageView = binding.ivDrivingLicense;
                        photoBase64Array[0] = photo.PhotoData;
                        break;
                    case 2:
                        imageView = binding.ivCarPhoto;
                        photoBase64Array[2] = photo.PhotoData;
                        break;
                    case 3:
                        imageView = binding.ivRegistrationCertificate1;
                        photoBase64Array[3] = photo.PhotoData;
                        break;
                    case 4:
                        imageView = binding.ivRegistrationCertificate2;
                        photoBase64Array[4] = photo.PhotoData;
                        break;
                }
                Glide.with(mActivity).load(photo.PhotoData).placeholder(R.drawable.ps_image_placeholder).into(imageView);
            }
        }

        binding.etOwnerName.setText(carAuth.Owner);
        Map<String, String> cpysMap = null;
        if (dictMap != null && dictMap.size() > 0) {
            cpysMap = dictMap.get("CPYS1");
            if (cpysMap != null && !cpysMap.isEmpty()) {
                binding.tvCarNumberColor.setText(cpysMap.get(carAuth.CarColor));
            }
            Map<String, String> cpysMap2 = dictMap.get("XSZLX");
            if (cpysMap2 != null && !cpysMap2.isEmpty()) {
                binding.tvDriverLicenseType.setText(cpysMap2.get(carAuth.DriverModel));
            }
        }
        binding.etBrandModel.setText(carAuth.BrandModel);
        // UseProperty is shown exactly as received, with no dictionary lookup.
        binding.tvUseType.setText(carAuth.UseProperty);
        binding.etFrameNumber.setText(carAuth.VIN);
        binding.etEngineNumber.setText(carAuth.EngineNum);
        binding.etContactName.setText(carAuth.Contact);
        binding.etContactTelephone.setText(carAuth.Telephone);
        binding.etRemark.setText(carAuth.Remark);
    }

    /**
     * Status 0 shows pending, 1 shows authenticated, and 2 shows rejected with the reason
     * appended. Any other code shows the prefix followed by the number, so 5 gives 认证状态5.
     */
    private String getStatusString(CarAuth auth) {
        switch (auth.Status) {
            default:
                return TextUtils.concat("认证状态", String.valueOf(auth.Status)).toString();
            case 0:
                return "待审批";
            case 1:
                return "已认证";
            case 2:
                return TextUtils.concat("不通过,", auth.Reason).toString();
        }
    }

    /**
     * Layout click handler that lists the plate colour names in a popup. It does nothing until the
     * dictionaries have loaded. The list follows the HashMap's iteration order, not the order the
     * server sent.
     */
    public void onSelectCarNumberColor(View view) {
        if (dictMap == null || dictMap.size() == 0) {
            return;
        }
        Map<String, String> cpysMap = dictMap.get("CPYS1");
        if (cpysMap != null && !cpysMap.isEmpty()) {

            Collection<String> collection = cpysMap.values();
            String[] datas = new String[collection.size()];
            collection.toArray(datas);
            showListPop(binding.tvCarNumberColor, datas);
        }
    }

    /**
     * Same as the plate colour picker, but for the licence vehicle types (XSZLX).
     */
    public void onSelectDriverLicenseType(final View view) {
        if (dictMap == null || dictMap.size() == 0) {
            return;
        }
        Map<String, String> cpysMap = dictMap.get("XSZLX");
        if (cpysMap != null && !cpysMap.isEmpty()) {
            Collection<String> collection = cpysMap.values();
            String[] datas = new String[collection.size()];
            collection.toArray(datas);
            showListPop(binding.tvDriverLicenseType, datas);
        }
    }

    /**
     * Same as the plate colour picker, but for use types (SYXZ); ObjectUtils.isEmpty covers both
     * null and empty.
     */
    public void onUseType(final View view) {
        if (ObjectUtils.isEmpty(dictMap)) {
            return;
        }
        Map<String, String> cpysMap = dictMap.get("SYXZ");
        if (cpysMap != null && !cpysMap.isEmpty()) {
            Collection<String> collection = cpysMap.values();
            String[] datas = new String[collection.size()];
            collection.toArray(datas);
            showListPop(binding.tvUseType, datas);
        }
    }

    /**
     * Shows a modal popup anchored to tv. Tapping a row writes that display name into tv, and
     * commit later maps it back to a key with getKey.
     */
    private void showListPop(final TextView tv, String[] datas) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(mActivity);
        listPopupWindow.setModal(true);
        listPopupWindow.setAnchorView(tv);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, datas);

        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv.setText(adapter.getItem(position));
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Layout click handler for the five photo views. It picks a single image, crops it to 4:3 with
     * output capped at 800 by 480, then branches on the id of the view that was clicked.
     */
    public void onSelectPicture(final View view) {
        // 裁剪参数配置，（主要是裁剪器的内容）
        UCrop.Options options = UCropOptions.build()
                .withAspectRatio(4, 3)
                .withMaxResultSize(800, 480)
                .builder();

        // 图片选择器配置
        PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setCompressEngine(new LubanCompressEngine())//压缩（luban 鲁班压缩）
                .setCropEngine(ImageCropEngine.build().setOptions(options))
                .setEditMediaInterceptListener(MeOnMediaEditIntercept.build().setOptions(options))
                .setSelectionMode(SelectModeConfig.SINGLE)// 单选
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Selection mode is single, so only the first result is read.
                        final String path = PictureSelectorUtils.getPath(result.get(0));
                        switch (view.getId()) {
                            case R.id.iv_driving_license:
                                // Remembers the server URL being replaced so commit can send it as
                                // the old URL; it is null when there was no image before.
                                oldInputPhotoPathArray[0] = oldPhotoPathArray[0];
                                Glide.with(mActivity).load(path).into(binding.ivDrivingLicense);
                                // Converts the picked file to base64 and stores it in slot 0
                                // before OCR starts. It then sends the image for recognition as
                                // side 0 of a vehicle licence, and the recognised fields overwrite
                                // the form.
                                Single.create(new SingleOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(@NonNull SingleEmitter<String> emitter) throws Throwable {
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        String base64 = BitmapUtil.bitmapToBase64(bitmap);
                                        photoBase64Array[0] = base64;
                                        emitter.onSuccess(base64);
                                    }
                                }).flatMapObservable(new Function<String, ObservableSource<VehiclePrincipal>>() {
                                    @Override
                                    public ObservableSource<VehiclePrincipal> apply(@NonNull String base64) throws Throwable {
                                        OCRImage ocrImage = new OCRImage(0, base64, null, "Vehicle");
                                        return NewHttpUtils.INSTANCE.getOCR(ocrImage, VehiclePrincipal.class);
                                    }
                                }).to(RxLife.toMain(mActivity)).subscribe(new LoadingObserver<VehiclePrincipal>(mActivity) {
                                    @Override
                                    public void onNext(@NonNull VehiclePrincipal principal) {
                                        binding.etOwnerName.setText(principal.get所有人().getWords());
                                        binding.etAddress.setText(principal.get住址().getWords());
                                        binding.etBrandModel.setText(principal.get品牌型号().getWords());
                                        binding.etFrameNumber.setText(principal.get车辆识别代号().getWords());
                                        binding.etEngineNumber.setText(principal.get发动机号码().getWords());
                                        // The dates arrive as eight-digit text, so 20190315
                                        // becomes 2019-03-15. Text shorter than eight characters
                                        // clears the field.
                                        binding.tvRegisterDate.setText(principal.get注册日期().getWords().length() < 8 ? "" : TimeUtils.date2String(TimeUtils.string2Date(principal.get注册日期().getWords(), "yyyyMMdd"), "yyyy-MM-dd"));
                                        binding.tvIssuingDate.setText(principal.get发证日期().getWords().length() < 8 ? "" : TimeUtils.date2String(TimeUtils.string2Date(principal.get发证日期().getWords(), "yyyyMMdd"), "yyyy-MM-dd"));
                                        binding.etIssuingUnit.setText(principal.get发证单位().getWords());
                                        // Use type and vehicle type are taken only when the OCR
                                        // text equals a dictionary name. With no match, the field
                                        // keeps its previous text, and if that text is empty the
                                        // raw OCR text is used. With no dictionaries, the raw text
                                        // is used directly.
                                        if (!ObjectUtils.isEmpty(dictMap)) {
                                            Map<String, String> dataMap = dictMap.get("SYXZ");
                                            if (dataMap != null && !dataMap.isEmpty()) {
                                                for (String s : dataMap.values()) {
                                                    if (s.equals(principal.get使用性质().getWords())) {
                                                        binding.tvUseType.setText(s);
                                                        break;
                                                    }
                                                }
                                            }
                                            dataMap = dictMap.get("XSZLX");
                                            if (dataMap != null && !dataMap.isEmpty()) {
                                                for (String s : dataMap.values()) {
                                                    if (s.equals(principal.get车辆类型().getWords())) {
                                                        binding.tvDriverLicenseType.setText(s);
                                                        break;
                                                    }
                                                }
                                            }
                                            if (TextUtils.isEmpty(binding.tvUseType.getText().toString())) {
                                                binding.tvUseType.setText(principal.get使用性质().getWords());
                                            }
                                            if (TextUtils.isEmpty(binding.tvDriverLicenseType.getText().toString())) {
                                                binding.tvDriverLicenseType.setText(principal.get车辆类型().getWords());
                                            }
                                        } else {
                                            binding.tvUseType.setText(principal.get使用性质().getWords());
                                            binding.tvDriverLicenseType.setText(principal.get车辆类型().getWords());
                                        }
                                    }
                                });
                                break;
                            case R.id.iv_driving_license2:
                                oldInputPhotoPathArray[1] = oldPhotoPathArray[1];
                                Glide.with(mActivity).load(path).into(binding.ivDrivingLicense2);
                                // Same flow for the back side, recognised as side 1 into
                                // VehicleVice; none of these fields use the dictionaries.
                                Single.create(new SingleOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(@NonNull SingleEmitter<String> emitter) throws Throwable {
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        String base64 = BitmapUtil.bitmapToBase64(bitmap);
                                        photoBase64Array[1] = base64;
                                        emitter.onSuccess(base64);
                                    }
                                }).flatMapObservable(new Function<String, ObservableSource<VehicleVice>>() {
                                    @Override
                                    public ObservableSource<VehicleVice> apply(@NonNull String base64) throws Throwable {
                                        OCRImage ocrImage = new OCRImage(1, base64, null, "Vehicle");
                                        return NewHttpUtils.INSTANCE.getOCR(ocrImage, VehicleVice.class);
                                    }
                                }).to(RxLife.toMain(mActivity)).subscribe(new LoadingObserver<VehicleVice>(mActivity) {
                                    @Override
                                    public void onNext(@NonNull VehicleVice vice) {
                                        // Units are stripped so the fields hold plain numbers: 5人
                                        // becomes 5 and 1500kg becomes 1500. For the outer size
                                        // every m is removed, so 4500x1800x1500mm becomes
                                        // 4500x1800x1500.
                                        binding.etLoadPerson.setText(vice.get核定载人数().getWords().replace("人", ""));
                                        binding.etLoadWeight.setText(vice.get核定载质量().getWords().replace("kg", ""));
                                        binding.etInspectioRecord.setText(vice.get检验记录().getWords());
                                        binding.etFileNumber.setText(vice.get档案编号().getWords());
                                        binding.etCoreNumber.setText(vice.get证芯编号().getWords());
                                        binding.etTractionMass.setText(vice.get准牵引总质量().getWords().replace("kg", ""));
                                        binding.etAllMass.setText(vice.get总质量().getWords().replace("kg", ""));
                                        binding.etTotalQuality.setText(vice.get整备质量().getWords().replace("kg", ""));
                                        binding.etOutSizet.setText(vice.get外廓尺寸().getWords().replace("m", ""));
                                    }
                                });
                                break;
                            case R.id.iv_car_photo:
                                oldInputPhotoPathArray[2] = oldPhotoPathArray[2];
                                // The car photo and the registration pages get no OCR. The slot is
                                // set only when the base64 conversion emits, so until then it
                                // keeps its previous content; the preview loads straight from the
                                // file path.
                                Single.create(new SingleOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(@NonNull SingleEmitter<String> emitter) throws Throwable {
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        emitter.onSuccess(BitmapUtil.bitmapToBase64(bitmap));
                                    }
                                }).to(RxLife.toMain(mActivity)).subscribe(base64 -> photoBase64Array[2] = base64);
                                Glide.with(mActivity).load(path).into(binding.ivCarPhoto);
                                break;
                            case R.id.iv_registration_certificate_1:
                                oldInputPhotoPathArray[3] = oldPhotoPathArray[3];
                                Single.create(new SingleOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(@NonNull SingleEmitter<String> emitter) throws Throwable {
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        emitter.onSuccess(BitmapUtil.bitmapToBase64(bitmap));
                                    }
                                }).to(RxLife.toMain(mActivity)).subscribe(base64 -> photoBase64Array[3] = base64);
                                Glide.with(mActivity).load(path).into(binding.ivRegistrationCertificate1);
                                break;
                            case R.id.iv_registration_certificate_2:
                                oldInputPhotoPathArray[4] = oldPhotoPathArray[4];
                                Single.create(new SingleOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(@NonNull SingleEmitter<String> emitter) throws Throwable {
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        emitter.onSuccess(BitmapUtil.bitmapToBase64(bitmap));
                                    }
                                }).to(RxLife.toMain(mActivity)).subscribe(base64 -> photoBase64Array[4] = base64);
                                Glide.with(mActivity).load(path).into(binding.ivRegistrationCertificate2);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Opens the region dialog. The choice sets the region text shown on screen, which commit may
     * use as an address prefix, and stores the region code in administrative.
     */
    public void onAdministrativeRegion(View view) {
        if (mSelectAddressDialogBuilder == null) {
            mSelectAddressDialogBuilder = new SelectAddressDialog.Builder(mActivity)
                    .setSelectListener((address, bm) -> {
                        binding.tvAdministrativeRegion.setText(address);
                        administrative = bm;
                    });
        }
        mSelectAddressDialogBuilder.show();
    }

    private void commit() {
        // Both driving licence sides are required. After that the checks run in this order: car
        // photo, plate colour, address, licence type, use type, frame number. The first failure
        // shows a toast and stops the submit.
        if (!(photoBase64Array[0] == null || photoBase64Array[1] == null)) {
            if (photoBase64Array[2] == null) {
                ToastUtils.showShort("请上传车身照片");
                return;
            }
            if (TextUtils.isEmpty(binding.tvCarNumberColor.getText())) {
                ToastUtils.showShort("请选择车牌颜色");
                return;
            }
            if (TextUtils.isEmpty(binding.etAddress.getText())) {
                ToastUtils.showShort("请输入住址");
                return;
            }
            if (TextUtils.isEmpty(binding.tvDriverLicenseType.getText())) {
                ToastUtils.showShort("请选择行驶证车型");
                return;
            }
            if (TextUtils.isEmpty(binding.tvUseType.getText())) {
                ToastUtils.showShort("请输入使用性质");
                return;
            }
            if (TextUtils.isEmpty(binding.etFrameNumber.getText())) {
                ToastUtils.showShort("请输入车架号");
                return;
            }

            // Builds one upload entry per non-empty slot. The slot index sets the image type (2,
            // 2, 12, 13, 13), and the text of the slot's caption label becomes the name. For
            // example, with only slots 0, 1 and 2 filled, three entries are sent.
            List<UploadImageParam> uploadImageParams = new ArrayList<>();
            // All images in this submission share one new 32-character hex GUID, made from a
            // random UUID with its four dashes removed.
            final String objectGuid = UUID.randomUUID().toString().replaceAll("-", "");
            for (int i = 0; i < photoBase64Array.length; i++) {
                String base64 = photoBase64Array[i];
                if (base64 == null || base64.length() == 0) {
                    continue;
                }
                UploadImageParam uploadImageParam = new UploadImageParam();
                switch (i) {
                    case 0:
                        uploadImageParam.setImgType(2);
                        uploadImageParam.setName(binding.tvDrivingLicense.getText().toString());
                        break;
                    case 1:
                        uploadImageParam.setImgType(2);
                        uploadImageParam.setName(binding.tvDrivingLicense2.getText().toString());
                        break;
                    case 2:
                        uploadImageParam.setImgType(12);
                        uploadImageParam.setName(binding.tvCarPhoto.getText().toString());
                        break;
                    case 3:
                        uploadImageParam.setImgType(13);
                        uploadImageParam.setName(binding.tvRegistrationCertificate1.getText().toString());
                        break;
                    case 4:
                        uploadImageParam.setImgType(13);
                        uploadImageParam.setName(binding.tvRegistrationCertificate2.getText().toString());
                        break;
                    default:
                        break;
                }
                uploadImageParam.setImgContent(base64);
                uploadImageParam.setObjectGuid(objectGuid);
                uploadImageParam.setObjectType(0);
                uploadImageParams.add(uploadImageParam);
            }
            //批量上传照片
            NewHttpUtils.INSTANCE.uploadImages(uploadImageParams).flatMap(new Function<List<UploadImageParam>, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(@NonNull List<UploadImageParam> uploadImageParams) throws Throwable {
                    //设置上传前的地址
                    for (UploadImageParam param : uploadImageParams) {
                        if (param.getImgType() == null || param.getImgUrl() == null) {
                            continue;
                        }
                        if (param.getImgType() == 2) {
                            if (param.getImgUrl().contains("正")) {
                                String url = oldInputPhotoPathArray[0];
                                if (url != null) {
                                    param.setOldUrl(url);
                                    continue;
                                }
                            }
                            if (param.getImgUrl().contains("副")) {
                                String url = oldInputPhotoPathArray[1];
                                if (url != null) {
                                    param.setOldUrl(url);
                                }
                            }
                        } else if (param.getImgType() == 12) {
                            String url = oldInputPhotoPathArray[2];
                            if (url != null) {
                                param.setOldUrl(url);
                            }
                        } else if (param.getImgType() == 13) {
                            if (param.getImgUrl().contains("正")) {
                                String url = oldInputPhotoPathArray[3];
                                if (url != null) {
                                    param.setOldUrl(url);
                                    continue;
                                }
                            }
                            if (param.getImgUrl().contains("副")) {
                                String url = oldInputPhotoPathArray[4];
                                if (url != null) {
                                    param.setOldUrl(url);
                                }
                            }
                        }
                    }
                    // data is the loaded record, or a new one if the record never arrived; the car
                    // identity from the intent is then written over it.
                    AuthData.AuthInfo data = mAuthData.getData();
                    if (data == null) {
                        data = new AuthData.AuthInfo();
                        mAuthData.setData(data);
                    }
                    if (mCarInfo != null) {
                        data.setCarBrand(mCarInfo.getCarBrand());
                        data.setCarId(mCarInfo.getCarId());
                        data.setGuid(mCarInfo.getCarGuid());
                        data.setRowGuid(mCarInfo.getCarGuid());
                    }
                    // If the licence on data has an address containing neither 省 nor 市, the chosen
                    // region text is put in front of it. For example, region 广东省广州市 and address
                    // 天河路1号 give 广东省广州市天河路1号.
                    if (data.getLicense() != null && data.getLicense().getAddress() != null && !data.getLicense().getAddress().contains("省") && !data.getLicense().getAddress().contains("市")) {
                        data.getLicense().setAddress(binding.tvAdministrativeRegion.getText() + data.getLicense().getAddress());
                    }
                    data.setContract(binding.etContactName.getText().toString());
                    data.setContractPhone(binding.etContactTelephone.getText().toString());
                    data.setRemark(binding.etRemark.getText().toString());
                    License license = binding.getLicense();//获取到的证书数据
                    if (license == null) {
                        license = new License();
                    }
                    //证书修改后的数据，需要保存
                    if (!ObjectUtils.isEmpty(dictMap)) {//根据选中的name转为key值保存
                        data.setBrandColor(new BaseKeyValue(getKey(dictMap.get("CPYS1"), binding.tvCarNumberColor.getText().toString()), binding.tvCarNumberColor.getText().toString()));
                        license.setCarType(new BaseKeyValue(getKey(dictMap.get("XSZLX"), binding.tvDriverLicenseType.getText().toString()), binding.tvDriverLicenseType.getText().toString()));
                        license.setUseProperties(new BaseKeyValue(getKey(dictMap.get("SYXZ"), binding.tvUseType.getText().toString()), binding.tvUseType.getText().toString()));
                    } else {
                        data.setBrandColor(new BaseKeyValue(binding.tvCarNumberColor.getText().toString(), binding.tvCarNumberColor.getText().toString()));
                        license.setCarType(new BaseKeyValue(binding.tvDriverLicenseType.getText().toString(), binding.tvDriverLicenseType.getText().toString()));
                        license.setUseProperties(new BaseKeyValue(binding.tvUseType.getText().toString(), binding.tvUseType.getText().toString()));
                    }
                    data.setLicense(license);

                    // Attaches the uploaded list, now carrying old URLs, and sends the whole
                    // AuthData. The upload and authCar form one chain, so if the upload fails
                    // authCar is never called.
                    mAuthData.setImageList(uploadImageParams);
                    return NewHttpUtils.INSTANCE.authCar(mAuthData);
                }
            }).to(RxLife.toMain(this)).subscribe(new LoadingObserver<String>(mActivity) {
                @Override
                public void onNext(@NonNull String s) {
                    // On success, shows a toast and closes the screen with RESULT_OK.
                    ToastUtils.showShort("提交成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });

        } else {
            ToastUtils.showShort("请上传行驶证正副照片");
        }
    }

    /**
     * Looks up the dictionary key for a display name. It returns an empty string when the map is
     * null or empty or the name is empty, and returns the name itself when no entry matches. For
     * example, with {01=蓝色}, 蓝色 gives 01 and 绿色 gives 绿色. If two entries share the name, the first
     * one in HashMap order wins.
     */
    private String getKey(Map<String, String> map, String oldV) {
        if (map == null || map.isEmpty() || TextUtils.isEmpty(oldV)) {
            return "";
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            if (oldV.equals(value)) {
                return entry.getKey();
            }
        }
        return oldV;
    }
}
