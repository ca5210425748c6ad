/*
 * Runs the driver verification form: it loads the driver's saved details, fills the form from
 * them, and submits the edited data with up to four photos. initActivity calls initData, which
 * loads the SEX and JZLX dictionaries. Whether that load succeeds or fails, it then calls
 * getDriverDetail, which in turn calls getImage, so the steps always run in that order. Photos
 * picked or downloaded are kept as Base64 in photoBase64Array, indexed by slot, and the licence
 * photos are also sent for OCR to pre-fill the text fields. On commit, the images are uploaded
 * first and the returned list is attached to authData, which is then posted with the driver
 * fields.
 */
package com.alrivel.cyrotia.activity.myinfo

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityDriverAuthenticateBinding
import com.alrivel.cyrotia.entity.newbean.AuthData
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue
import com.alrivel.cyrotia.entity.newbean.DictData
import com.alrivel.cyrotia.entity.newbean.DriverPrincipal
import com.alrivel.cyrotia.entity.newbean.DriverVice
import com.alrivel.cyrotia.entity.newbean.NewDriverInfo
import com.alrivel.cyrotia.entity.newbean.OCRImage
import com.alrivel.cyrotia.entity.newbean.UploadImageParam
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.BitmapUtil
import com.alrivel.cyrotia.util.DialogHelper
import com.alrivel.cyrotia.util.GlideEngine
import com.alrivel.cyrotia.util.ImageCropEngine
import com.alrivel.cyrotia.util.LubanCompressEngine
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept
import com.alrivel.cyrotia.util.PictureSelectorUtils
import com.alrivel.cyrotia.util.UCropOptions
import com.alrivel.cyrotia.util.setPermissions
import com.alrivel.cyrotia.view.SelectAddressDialog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import java.util.Calendar
import java.util.UUID

/**
 * 司机认证
 */
class DriverAuthenticateActivity : CommonBarBindingActivity<ActivityDriverAuthenticateBinding>() {

    /**
     * Read from the intent extra "Object" in initData. Its guid is the key for loading details and
     * images and is copied into authData on submit; a blank guid makes getDriverDetail close the
     * screen.
     */
    var mNewDriverInfo: NewDriverInfo? = null
    /**
     * Created on the first tap on the region row and reused afterwards, so the dialog keeps its
     * builder between taps.
     */
    private var mSelectAddressDialogBuilder: SelectAddressDialog.Builder? = null
    /**
     * Server URLs of the images loaded in getImage, using the same slot order as photoBase64Array.
     * They are copied into oldInputPhotoPathArray only when the user picks a new image for that
     * slot.
     */
    val oldPhotoPathArray = arrayOfNulls<String>(4)
    /**
     * Holds, for slots 0 to 3, the server URL of the image that a newly picked photo replaces. On
     * submit it is copied onto the matching uploaded item as oldUrl; a slot left null means no
     * replacement is reported.
     */
    val oldInputPhotoPathArray = arrayOfNulls<String>(42)
    /**
     * Slots hold Base64 image data: 0 licence front, 1 licence back, 2 driver's
     * own photo, 3 qualification certificate. A slot filled here is sent on submit. Slots 0 and 2
     * must be filled before submit.
     */
    val photoBase64Array = arrayOfNulls<String>(4)

    /**
     * Maps a dictionary code ("SEX" or "JZLX") to a map of item value to display name. It stays
     * empty if the dictionary request fails, and the commit and detail code check for that.
     */
    val dictMap = mutableMapOf<String, MutableMap<String, String>>()

    /**
     * The request body for authDriver. getDriverDetail replaces data with the server's record, and
     * the commit handler fills driver, the guids and imageList.
     */
    val authData = AuthData().apply {
        data = AuthData.AuthInfo().apply {
            driver = AuthData.AuthInfo.DriverInfo()
        }
    }

    override fun getToolBarTitle(): String {
        return "司机认证"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_driver_authenticate
    }

    /**
     * initView binds the empty driver first, so the layout has an object before the network data
     * arrives; initData then starts the dictionary, detail and image load chain.
     */
    override fun initActivity() {
        initView()
        initData()

        bindListener()
    }

    private fun bindListener() {
        binding.ivDriverPhoto.setOnClickListener {
            selectPhoto(binding.ivDriverPhoto)
        }
        binding.ivDriverPhoto2.setOnClickListener {
            selectPhoto(binding.ivDriverPhoto2)
        }
        binding.ivUserPhoto.setOnClickListener {
            selectPhoto(binding.ivUserPhoto)
        }
        binding.ivQualificationPhoto.setOnClickListener {
            selectPhoto(binding.ivQualificationPhoto)
        }
        // The popup lists the dictionary display names. Nothing happens until the SEX dictionary
        // has loaded, so a failed dictionary request makes this row inert.
        binding.trSex.setOnClickListener {
            val data = dictMap["SEX"]
            if (data.isNullOrEmpty()) {
                return@setOnClickListener
            }
            showListPop(
              binding.tvSex,
              data.values.toTypedArray()
            )
        }
        binding.trDrivingType.setOnClickListener {
            val data = dictMap["JZLX"]
            if (data.isNullOrEmpty()) {
                return@setOnClickListener
            }
            showListPop(
              binding.tvDrivingType,
              data.values.toTypedArray()
            )
        }
        // The selected region text is later prefixed to the address on submit, when the typed
        // address has neither 省 nor 市 in it.
        binding.trRegion.setOnClickListener {
            if (mSelectAddressDialogBuilder == null) {
                mSelectAddressDialogBuilder = SelectAddressDialog.Builder(mActivity)
                            .setSelectListener { region, _ ->
                                binding.tvAdministrativeRegion.text = region
                            }
            }
            mSelectAddressDialogBuilder?.show()
        }

        binding.trBirthDate.setOnClickListener {
            selectDate(binding.tvBirthDate)
        }
        binding.trStartDate.setOnClickListener {
            selectDate(binding.tvStartDate)
        }
        binding.trEndDate.setOnClickListener {
            selectDate(binding.tvEndDate)
        }
        // Only the licence front (slot 0) and the driver's own photo (slot 2) are required, plus
        // the name, licence number and vehicle type text; slots 1 and 3 are optional.
        binding.btCommit.setOnClickListener {
            if (photoBase64Array[0] == null) {
                ToastUtils.showShort("请上传驾驶证正照片")
                return@setOnClickListener
            }
            if (photoBase64Array[2] == null) {
                ToastUtils.showShort("请上传本人照片")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(binding.etName.text)) {
                ToastUtils.showShort("请输入姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(binding.etDriverNumber.text)) {
                ToastUtils.showShort("请输入驾驶证号")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(binding.tvDrivingType.text)) {
                ToastUtils.showShort("请选择准驾车型")
                return@setOnClickListener
            }

            val imgUrlList = mutableListOf<UploadImageParam>()
            // A single dash-free UUID is shared by every image in this submission, which groups
            // them as one object with objectType 2.
            val uuid = UUID.randomUUID().toString().replace("-", "")
            photoBase64Array.forEachIndexed { index, s ->
                if (!s.isNullOrEmpty()) {
                    val imageParam = UploadImageParam(imgContent = s, objectGuid = uuid, objectType = 2)
                    // Slots 0 and 1 both use imgType 5 and differ only by name. Slot 2 maps to 30
                    // and slot 3 to 33, the same codes that getImage reads back.
                    when (index) {
                        0 -> {
                            imageParam.name = "驾驶证照片正"
                            imageParam.imgType = 5
                        }
                        1 -> {
                            imageParam.name = "驾驶证照片副"
                            imageParam.imgType = 5
                        }
                        2 -> {
                            imageParam.name = "本人照片"
                            imageParam.imgType = 30
                        }
                        3 -> {
                            imageParam.name = "从业资格证"
                            imageParam.imgType = 33
                        }
                    }
                    imgUrlList.add(imageParam)
                }
            }

            // The auth request is sent only after the upload returns. The flatMap receives the
            // uploaded items, and those become authData.imageList.
            val observable = NewHttpUtils.uploadImages(imgUrlList).flatMap { list ->
                for (item in list) {
                    val code = item.imgType
                    val p = item.imgUrl
                    if (code == null || p == null) {
                        continue
                    }
                    when (code) {
                        5 -> {
                            // The two type-5 images are told apart by whether the returned imgUrl
                            // contains 正 or 副, the same test that getImage uses. An item whose URL
                            // contains neither gets no oldUrl.
                            if (p.contains("正") && oldInputPhotoPathArray[0] != null) {
                                item.oldUrl = oldInputPhotoPathArray[0]
                            } else if (p.contains("副") && oldInputPhotoPathArray[1] != null) {
                                item.oldUrl = oldInputPhotoPathArray[1]
                            }
                        }
                        30 -> {
                            if (oldInputPhotoPathArray[2] != null) {
                                item.oldUrl = oldInputPhotoPathArray[2]
                            }
                        }
                        33 -> {
                            if (oldInputPhotoPathArray[3] != null) {
                                item.oldUrl = oldInputPhotoPathArray[3]
                            }
                        }
                    }
                }

                // Uses the driver object held by the binding, which initView or getDriverDetail
                // set; a new empty one is used only if none is bound.
                val driver = binding.driver ?: AuthData.AuthInfo.DriverInfo()
                // Dates from the picker are "yyyy-MM-dd", 10 characters long, and get a midnight
                // time appended. For example, 1990-05-01 becomes "1990-05-01 00:00:00". Values of
                // any other length are sent unchanged.
                if (driver.birthday != null && driver.birthday!!.length == 10) {
                    driver.birthday = driver.birthday + " 00:00:00"
                }
                if (driver.firstTime != null && driver.firstTime!!.length == 10) {
                    driver.firstTime = driver.firstTime + " 00:00:00"
                }

                // With the dictionaries loaded, the key is found by looking up the shown name
                // through getKey. Without them, the shown text is sent as both key and value.
                if (dictMap.isNotEmpty()) {
                    driver.sex = BaseKeyValue(getKey(dictMap["SEX"], binding.tvSex.text.toString()), binding.tvSex.text.toString())
                    driver.approvedModel = BaseKeyValue(getKey(dictMap["JZLX"], binding.tvDrivingType.text.toString()), binding.tvDrivingType.text.toString())
                } else {
                    driver.sex = BaseKeyValue(binding.tvSex.text.toString(), binding.tvSex.text.toString())
                    driver.approvedModel = BaseKeyValue(binding.tvDrivingType.text.toString(), binding.tvDrivingType.text.toString())
                }

                // For example, region "X省Y市" and address "Z路1号" give "X省Y市Z路1号". A null address,
                // or one already containing 省 or 市, is left as it is.
                if (driver.address != null && !driver.address!!.contains("省") && !driver.address!!.contains("市")) {
                    driver.address = binding.tvAdministrativeRegion.text.toString() + driver.address
                }

                if (authData.data == null) {
                    authData.data = AuthData.AuthInfo()
                }
                authData.data?.driver = driver
                authData.data?.guid = mNewDriverInfo?.guid
                authData.data?.rowGuid = mNewDriverInfo?.guid
                // The list returned by the upload, with any oldUrl values filled in above, is sent
                // as the image list, not the local Base64 list.
                authData.imageList = list

                return@flatMap NewHttpUtils.authDriver(authData)
            }

            val life: LifecycleOwner = mActivity
            // The loading observer is tied to the activity lifecycle and delivers on the main
            // thread. The screen closes only after authDriver emits.
            observable.lifeOnMain(life).subscribe(object : LoadingObserver<String>(mActivity) {
                override fun onNext(t: String) {
                    ToastUtils.showShort("提交成功")
                    finish()
                }

            })
        }
    }

    /**
     * The picker shows year, month and day only, and writes the choice back as "yyyy-MM-dd".
     */
    private fun selectDate(tv: TextView) {
        val pvTime: TimePickerView = TimePickerBuilder(mActivity) { date, _ ->
            tv.text = TimeUtils.date2String(date, "yyyy-MM-dd")
        }.setDecorView(window.decorView.findViewById<ViewGroup>(android.R.id.content))
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true)
            .build()
        // Starts the picker at the date already in the field. If the text cannot be parsed, as
        // with an empty field, the exception is caught and the picker opens at its default date.
        try {
            val calendar = Calendar.getInstance()
            calendar.time = TimeUtils.string2Date(tv.text.toString(), "yyyy-MM-dd")
            pvTime.setDate(calendar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pvTime.show()
    }

    /**
     * Picks one gallery image with compression and cropping. The result is shown in the tapped
     * view, then Base64-encoded at size 800 into the matching photoBase64Array slot.
     */
    private fun selectPhoto(iv: ImageView) {
        // The own-photo slot is cropped square at 1:1; every licence or certificate slot is
        // cropped at 1.58:1.
        val uCropOptions = UCropOptions.build()
            .withAspectRatio(if (iv == binding.ivUserPhoto) 1F else 1.58f, 1F)
            .builder()
        val model = PictureSelector.create(mActivity as AppCompatActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(LubanCompressEngine())
            .setCropEngine(ImageCropEngine.build().setOptions(uCropOptions))
            .setEditMediaInterceptListener(MeOnMediaEditIntercept.build().setOptions(uCropOptions))
            .setSelectionMode(SelectModeConfig.SINGLE)
        model.setPermissions()
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Only the first result is used, because selection mode is SINGLE.
                    val path = PictureSelectorUtils.getPath(result?.get(0))
                    Glide.with(mActivity as FragmentActivity).load(path).into(iv)

                    // Licence front: the encoded image is stored in slot 0, and OCR of type
                    // "Driving" with index 0 overwrites the name, sex, number, nationality,
                    // address, dates, vehicle type and issuer fields.
                    if (iv == binding.ivDriverPhoto) {
                        val single = Single.create<String> {
                            val bitmap = BitmapFactory.decodeFile(path)
                            val new = BitmapUtil.setImgSize(bitmap, 800)
                            val b64 = BitmapUtil.bitmapToBase64(new)
                            it.onSuccess(b64)
                        }.flatMapObservable {
                            // The old URL is recorded only once encoding has finished. If the user
                            // never picks a new image, slot 0 of oldInputPhotoPathArray stays null
                            // and no oldUrl is sent.
                            oldInputPhotoPathArray[0] = oldPhotoPathArray[0]
                            photoBase64Array[0] = it
                            NewHttpUtils.getOCR<DriverPrincipal>(OCRImage(0, image = it, imageType = "Driving"), DriverPrincipal::class.java)
                        }

                        val life: LifecycleOwner = mActivity
                        single.lifeOnMain(life).subscribe(object : LoadingObserver<DriverPrincipal>(mActivity) {
                            override fun onNext(t: DriverPrincipal) {
                                binding.etName.setText(t.姓名.words)
                                binding.tvSex.text = t.性别.words
                                binding.etDriverNumber.setText(t.证号.words)
                                binding.etNationality.setText(t.国籍.words)
                                binding.etAddress.setText(t.住址.words)
                                // OCR dates arrive as "yyyyMMdd". For example, "19900501" is shown
                                // as "1990-05-01", and anything shorter than 8 characters clears
                                // the field.
                                binding.tvBirthDate.text =
                                    if (t.出生日期.words.length < 8) "" else
                                        TimeUtils.date2String(TimeUtils.string2Date(t.出生日期.words, "yyyyMMdd"), "yyyy-MM-dd")
                                binding.tvStartDate.text =
                                    if (t.初次领证日期.words.length < 8) "" else
                                        TimeUtils.date2String(TimeUtils.string2Date(t.初次领证日期.words, "yyyyMMdd"), "yyyy-MM-dd")
                                binding.tvEndDate.text =
                                    if (t.有效期限.words.length < 8) "" else
                                        TimeUtils.date2String(TimeUtils.string2Date(t.有效期限.words, "yyyyMMdd"), "yyyy-MM-dd")
                                binding.tvDrivingType.text = t.准驾车型.words
                                binding.etIssuingUnit.setText(t.发证单位.words)
                            }
                        })
                    } else if (iv == binding.ivDriverPhoto2) {
                        // Licence back: the image is stored in slot 1, and OCR with index 1 fills
                        // only the secondary licence number.
                        val single = Single.create<String> {
                            val bitmap = BitmapFactory.decodeFile(path)
                            val new = BitmapUtil.setImgSize(bitmap, 800)
                            val b64 = BitmapUtil.bitmapToBase64(new)
                            it.onSuccess(b64)
                        }.flatMapObservable {
                            oldInputPhotoPathArray[1] = oldPhotoPathArray[1]
                            photoBase64Array[1] = it
                            NewHttpUtils.getOCR<DriverVice>(OCRImage(1, image = it, imageType = "Driving"), DriverVice::class.java)
                        }
                        val life: LifecycleOwner = mActivity
                        single.lifeOnMain(life).subscribe(object : LoadingObserver<DriverVice>(mActivity) {
                            override fun onNext(t: DriverVice) {
                                binding.etViceNumber.setText(t.证号.words)
                            }
                        })
                    } else if (iv == binding.ivUserPhoto) {
                        // The own photo and the certificate get no OCR. They are only encoded into
                        // slots 2 and 3, and an encoding error leaves the slot unchanged.
                        val single = Single.create<String> {
                            val bitmap = BitmapFactory.decodeFile(path)
                            val new = BitmapUtil.setImgSize(bitmap, 800)
                            val b64 = BitmapUtil.bitmapToBase64(new)
                            it.onSuccess(b64)
                        }
                        val life: LifecycleOwner = mActivity
                        // Unlike slots 0 and 1, this record is made before encoding finishes.
                        oldInputPhotoPathArray[2] = oldPhotoPathArray[2]
                        single.lifeOnMain(life).subscribe { t, _ -> if (t != null) photoBase64Array[2] = t }
                    } else if (iv == binding.ivQualificationPhoto) {
                        val single = Single.create<String> {
                            val bitmap = BitmapFactory.decodeFile(path)
                            val new = BitmapUtil.setImgSize(bitmap, 800)
                            val b64 = BitmapUtil.bitmapToBase64(new)
                            it.onSuccess(b64)
                        }
                        val life: LifecycleOwner = mActivity
                        oldInputPhotoPathArray[3] = oldPhotoPathArray[3]
                        single.lifeOnMain(life).subscribe { t, _ -> if (t != null) photoBase64Array[3] = t }
                    }
                }

                override fun onCancel() {

                }
            })
    }

    private fun initData() {
        // The extra must be present with a guid, or getDriverDetail closes the screen right after
        // the dictionaries load.
        mNewDriverInfo = intent.getParcelableExtra("Object")

        val observable = NewHttpUtils.getDict(listOf("SEX", "JZLX"))
        val life: LifecycleOwner = this
        observable.lifeOnMain(life).subscribe(object : LoadingObserver<MutableList<DictData>>(this) {
            override fun onNext(t: MutableList<DictData>) {
                for (mData in t) {
                    val map = HashMap<String, String>()
                    // Each child's value becomes the key and its name the shown text; getKey
                    // reverses this lookup on submit.
                    for (mChild in mData.childList) {
                        map[mChild.value] = mChild.name
                    }
                    dictMap[mData.code] = map
                }
                getDriverDetail()
            }

            // A failed dictionary load still goes on to the detail request, leaving dictMap empty.
            override fun onError(e: Throwable) {
                super.onError(e)
                getDriverDetail()
            }
        })
    }

    /**
     * Loads the saved authentication record, turns the sex and vehicle type keys into dictionary
     * names for display, and stores the record as authData.data. It always goes on to getImage,
     * whether the request succeeds or fails.
     */
    fun getDriverDetail() {
        val guid = mNewDriverInfo?.guid
        if (guid.isNullOrBlank()) {
            DialogHelper.getConfirmDialog("未获取到司机信息") { _, _ -> finish() }.show()
            return
        }
        val observable = NewHttpUtils.getDriverDetail(guid)
        val life: LifecycleOwner = mActivity
        observable.lifeOnMain(life).subscribe(object : LoadingObserver<AuthData.AuthInfo>(mActivity) {
            override fun onNext(t: AuthData.AuthInfo) {
                // The labels are only set when the dictionaries loaded. A key missing from the map
                // sets the text to null, which shows as empty.
                if (dictMap.isNotEmpty() && t.driver != null) {
                    val map1 = dictMap["SEX"]
                    if (!map1.isNullOrEmpty()) {
                        t.driver?.sex?.let {
                            binding.tvSex.text = map1[it.key]
                        }
                    }

                    val map2 = dictMap["JZLX"]
                    if (!map2.isNullOrEmpty()) {
                        t.driver?.approvedModel?.let {
                            binding.tvDrivingType.text = map2[it.key]
                        }
                    }
                }
                if (t.driver == null) {
                    t.driver = AuthData.AuthInfo.DriverInfo()
                }
                authData.data = t

                // A deep copy of the unedited record is kept as oldData only when
                // basicPersonDTO.authentic is non-empty; edits made through the binding do not
                // reach this copy.
                if (!t.basicPersonDTO?.authentic.isNullOrEmpty()) {
                    authData.oldData = CloneUtils.deepClone(t, AuthData.AuthInfo::class.java)
                }
                t.driver?.run {
                    binding.driver = t.driver
                }
                getImage()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getImage()
            }
        })
    }

    private fun getImage() {
        // guid is non-blank here, because getImage is only reached after the guard in
        // getDriverDetail has passed.
        val observable = NewHttpUtils.getAuthImageList(mNewDriverInfo?.guid!!)
        val life: LifecycleOwner = mActivity
        observable.lifeOnMain(life).subscribe(object : LoadingObserver<MutableList<UploadImageParam>>(mActivity) {
            // Each known type starts its own image download. The slots fill in whatever order the
            // downloads finish, and a failed download only prints its error.
            override fun onNext(t: MutableList<UploadImageParam>) {
                for (upload in t) {
                    val code = upload.imgType
                    val p = upload.imgUrl
                    if (code == null || p == null) {
                        continue
                    }

                    when(code) {
                        5 -> {
                            // Type 5 holds both licence sides, so the URL text decides the slot: 正
                            // goes to slot 0, 副 to slot 1, and any other URL is ignored.
                            val imgObservable = NewHttpUtils.getAuthImage(p)
                            imgObservable.lifeOnMain(life).subscribe(Consumer<String> { t ->
                                if (t.isBlank()) {
                                    return@Consumer
                                }
                                val bitmap = BitmapUtil.base64ToBitmap(t)
                                if (p.contains("正")) {
                                    Glide.with(mActivity as FragmentActivity).load(bitmap).into(binding.ivDriverPhoto)
                                    oldPhotoPathArray[0] = p
                                    // The downloaded Base64 fills the slot as well, so a stored
                                    // image counts as uploaded for the commit checks and is sent
                                    // again unless it is replaced.
                                    photoBase64Array[0] = t
                                } else if (p.contains("副")) {
                                    Glide.with(mActivity as FragmentActivity).load(bitmap).into(binding.ivDriverPhoto2)
                                    oldPhotoPathArray[1] = p
                                    photoBase64Array[1] = t
                                }
                            }, Consumer<Throwable> { e -> e.printStackTrace() })
                        }
                        30 -> {
                            val imgObservable = NewHttpUtils.getAuthImage(p)
                            imgObservable.lifeOnMain(life).subscribe(Consumer<String> { t ->
                                if (t.isBlank()) {
                                    return@Consumer
                                }
                                val bitmap = BitmapUtil.base64ToBitmap(t)
                                Glide.with(mActivity as FragmentActivity).load(bitmap).into(binding.ivUserPhoto)
                                oldPhotoPathArray[2] = p
                                photoBase64Array[2] = t
                            }, Consumer<Throwable> { e -> e.printStackTrace() })
                        }
                        33 -> {
                            val imgObservable = NewHttpUtils.getAuthImage(p)
                            imgObservable.lifeOnMain(life).subscribe(Consumer<String> { t ->
                                if (t.isBlank()) {
                                    return@Consumer
                                }
                                val bitmap = BitmapUtil.base64ToBitmap(t)
                                Glide.with(mActivity as FragmentActivity).load(bitmap).into(binding.ivQualificationPhoto)
                                oldPhotoPathArray[3] = p
                                photoBase64Array[3] = t
                            }, Consumer<Throwable> { e -> e.printStackTrace() })
                        }
                    }
                }
            }

        })
    }

    /**
     * authData.data.driver is bound here only so the layout has an object to show; getDriverDetail
     * later binds the loaded one.
     */
    private fun initView() {
        binding.driver = authData.data?.driver
    }

    /**
     * Opens a modal list under tv. Choosing an item writes its text into tv and closes the list.
     */
    private fun showListPop(tv: TextView, datas: Array<String>) {
        val listPopupWindow = ListPopupWindow(mActivity)
        listPopupWindow.isModal = true
        listPopupWindow.anchorView = tv
        val adapter: ArrayAdapter<String> = ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, datas)
        listPopupWindow.setAdapter(adapter)
        listPopupWindow.setOnItemClickListener { _, _, i, _ ->
            tv.text = adapter.getItem(i)
            listPopupWindow.dismiss()
        }
        listPopupWindow.show()
    }

    /**
     * Reverse lookup from display name to dictionary key. With map {"1" to "A"}, getKey(map, "A")
     * gives "1". A null or empty map, or an empty value, gives "".
     */
    fun getKey(map: Map<String, String>?, value: String): String {
        if (map.isNullOrEmpty() || TextUtils.isEmpty(value)) {
            return ""
        }
        for ((k, v) in map) {
            if (v == value) {
                return k
            }
        }
        // A name with no matching entry is returned as it is; for example, getKey(map, "B") gives
        // "B".
        return value
    }
}
