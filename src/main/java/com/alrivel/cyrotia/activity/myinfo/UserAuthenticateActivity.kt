/*
 * Collects identity-card photos and contact details and submits them as a personal authentication
 * for the logged-in company. initData loads the stored company record and any earlier images to
 * fill the form. The two-slot arrays are shared by every callback, with index 0 holding the 正 side
 * and index 1 the 反 side. Picking a photo stores its base64 in the matching slot and sends it to
 * OCR, whose fields prefill the form. On commit both slots are uploaded, then the returned images,
 * the stored type-6 images and the form values are combined into one AuthData for authCompany.
 */
package com.alrivel.cyrotia.activity.myinfo

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.ActivityUtils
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
import com.alrivel.cyrotia.databinding.ActivityUserAuthenticateBinding
import com.alrivel.cyrotia.entity.newbean.AuthData
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue
import com.alrivel.cyrotia.entity.newbean.BusinessLicense
import com.alrivel.cyrotia.entity.newbean.IDCardPrincipal
import com.alrivel.cyrotia.entity.newbean.IDCardVice
import com.alrivel.cyrotia.entity.newbean.OCRImage
import com.alrivel.cyrotia.entity.newbean.UploadImageParam
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.BaseObserver
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.BitmapUtil
import com.alrivel.cyrotia.util.GlideEngine
import com.alrivel.cyrotia.util.ImageCropEngine
import com.alrivel.cyrotia.util.LoginManager
import com.alrivel.cyrotia.util.LubanCompressEngine
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept
import com.alrivel.cyrotia.util.PictureSelectorUtils
import com.alrivel.cyrotia.util.UCropOptions
import com.alrivel.cyrotia.util.setPermissions
import com.alrivel.cyrotia.view.SelectAddressDialog
import io.reactivex.rxjava3.core.Single
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID

class UserAuthenticateActivity : CommonBarBindingActivity<ActivityUserAuthenticateBinding>(){
    /**
     * Built on the first tap and reused afterwards, so the dialog is created only once per screen.
     */
    private var mBuilder: SelectAddressDialog.Builder?=null
    /**
     * URLs of the stored imgType-36 images found by initData, slot 0 for a URL containing 正 and
     * slot 1 for one containing 反.
     */
    private val oldPhotoPathArray = arrayOfNulls<String>(2)
    /**
     * Filled from oldPhotoPathArray only when the user picks a new photo for that slot, so a null
     * entry means the stored image was kept. On commit it becomes the oldUrl of the uploaded
     * image.
     */
    private val oldInputPhotoPathArray = arrayOfNulls<String>(2)
    /**
     * Base64 content per slot, coming from either the downloaded stored image or a newly picked
     * photo. Commit refuses to run unless both entries are non-null.
     */
    private val photoBase64Array = arrayOfNulls<String>(2)
    /**
     * Read once when the activity is constructed. It is used to fetch the company and its images,
     * and is sent as both guid and rowGuid.
     */
    private val guid = LoginManager.company.key
    /**
     * Stored images of imgType 6. Every one is sent back with isDelete = 1 on commit.
     */
    private val otherPhoto = ArrayList<UploadImageParam>()
    /**
     * data holds the record loaded by initData. oldData holds a deep copy of it when the record
     * has a non-empty authentic value.
     */
    private val authData = AuthData()
    /**
     * Contact key and name. On commit the key is kept only while the contact text still equals
     * this value.
     */
    private var mContacts = BaseKeyValue()

    /**
     * initView binds an empty licence before initData can replace it with the stored one.
     */
    override fun initActivity() {
        initView()
        initData()
        bindListener()
    }

    private fun bindListener(){
        binding.trRegion.setOnClickListener {
            if(mBuilder==null){
                mBuilder = SelectAddressDialog.Builder(mActivity)
                    .setSelectListener { address, code->
                        binding.tvAdministrativeRegion.text = address
                    }
            }
            mBuilder?.show()
        }

        // Both card views go to selectPhoto, which decides the slot by comparing the view it
        // receives.
        binding.ivPositiveId1.setOnClickListener {
            selectPhoto(binding.ivPositiveId1)
        }

        binding.ivPositiveId2.setOnClickListener {
            selectPhoto(binding.ivPositiveId2)
        }

        binding.tvEndDate.setOnClickListener {
            selectDate(binding.tvEndDate)
        }


        binding.btCommit.setOnClickListener {
            // The checks run in order, and the first empty field shows its toast and stops the
            // submission.
            if(binding.etName.text.toString().isEmpty()){
                ToastUtils.showLong("请输入姓名")
                return@setOnClickListener
            }
            if(binding.etIdNumber.text.toString().isEmpty()){
                ToastUtils.showLong("请输入身份证号")
                return@setOnClickListener
            }
            if(binding.etPhone.text.toString().isEmpty()){
                ToastUtils.showLong("请输入联系电话")
                return@setOnClickListener
            }
            if(binding.etContact.text.toString().isEmpty()){
                ToastUtils.showLong("请输入联系人")
                return@setOnClickListener
            }
            // Both slots must hold content, either downloaded in initData or picked by the user.
            if(photoBase64Array[0]==null||photoBase64Array[1]==null){
                ToastUtils.showLong("请选择身份证正反照片")
                return@setOnClickListener
            }

            // A random UUID with its hyphens removed gives 32 hex characters, used as the shared
            // objectGuid that groups the two images.
            val imageGroupId = UUID.randomUUID().toString().replace("-","")
            val tmpList = mutableListOf<UploadImageParam>()
            // Index 0 becomes "身份证正" and index 1 becomes "身份证反"; both use imgType 36 and
            // objectType 2.
            for ((i, base64) in photoBase64Array.withIndex()){
                when(i){
                    0->{
                        tmpList.add(UploadImageParam(imgContent = base64, imgType = 36, name = "身份证正", objectGuid = imageGroupId, objectType = 2))
                    }
                    1->{
                        tmpList.add(UploadImageParam(imgContent = base64, imgType = 36, name = "身份证反", objectGuid = imageGroupId, objectType = 2))
                    }
                }
            }
            // authCompany is only requested after the upload emits. An upload error skips the
            // submission and reaches the LoadingObserver.
            NewHttpUtils.uploadImages(tmpList).flatMap { uploaded->
                val imageParams = uploaded.toMutableList()
                imageParams.forEach {
                    // Uploaded images are matched to their slot by the 正 or 反 in their URL. A URL
                    // with neither gets no oldUrl.
                    if (it.imgUrl?.contains("正")==true){
                        it.oldUrl = oldInputPhotoPathArray[0]
                    }
                    if (it.imgUrl?.contains("反")==true){
                        it.oldUrl = oldInputPhotoPathArray[1]
                    }
                }
                // All type-6 images loaded earlier are appended with isDelete = 1.
                for (image in otherPhoto){
                    image.isDelete = 1
                    imageParams.add(image)
                }

                // The loaded record is reused so that fields this form does not edit are sent back
                // as loaded. If initData has not delivered yet, an empty AuthInfo is used.
                var data: AuthData.AuthInfo? = authData.data
                if (data==null){
                    data = AuthData.AuthInfo()
                }
                // The licence is taken from the binding, so edits made through the bound views are
                // what gets submitted.
                data.businessLicense = binding.businessLicense
                if (data.businessLicense==null){
                    data.businessLicense = BusinessLicense()
                }
                val address = data.businessLicense?.address
                // An address with neither 省 nor 市 gets the selected region text prepended. For
                // example, region "A省B市" and address "C路1号" become "A省B市C路1号". A null address is
                // left alone.
                if(address!=null && !address.contains("省") && !address.contains("市")){
                    data.businessLicense?.address = binding.tvAdministrativeRegion.text.toString() + data.businessLicense?.address
                }
                data.businessLicense?.legaPerson = binding.etName.text.toString()
                // Unchanged contact text keeps the loaded key. Edited text is sent with an empty
                // key and the typed name.
                data.contacts = if(binding.etContact.text.toString()==mContacts.value){mContacts}else{BaseKeyValue("", binding.etContact.text.toString())}
                data.mobile = binding.etPhone.text.toString()
                data.remark = binding.etRemark.text.toString()
                data.guid = guid
                data.rowGuid = guid

                val uploadData = AuthData(data = data, imageList = imageParams, isCompanyPerson = "YES", oldData = authData.oldData)
                NewHttpUtils.authCompany(uploadData)
            }.lifeOnMain(mActivity).subscribe(object :LoadingObserver<String>(mActivity){
                // A successful submission shows the toast and closes the screen.
                override fun onNext(t: String) {
                    ToastUtils.showLong("提交成功，请等待审核完成")
                    finish()
                }
            })
        }
    }

    /**
     * Opens a year-month-day picker, preselected with the date already in the field, and writes
     * the chosen date back as yyyy-MM-dd.
     */
    private fun selectDate(tvEndDate: TextView) {
        val pvTime = TimePickerBuilder(mActivity) { date, _ ->
            tvEndDate.text = TimeUtils.date2String(date, "yyyy-MM-dd")
        }
            .setDecorView(window.decorView.findViewById<ViewGroup>(android.R.id.content))
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()
        // If the field text cannot be turned into a date, the exception is caught and today is
        // preselected.
        try {
            val calendar = Calendar.getInstance()
            calendar.time = TimeUtils.string2Date(tvEndDate.text.toString(), "yyyy-MM-dd")
            //设置时间
            pvTime.setDate(calendar)
        } catch (e: Exception) {
            pvTime.setDate(Calendar.getInstance())
        }
        pvTime.show()
    }

    /**
     * Opens a single-image gallery pick with compression and a 1.58:1 crop. The chosen image is
     * shown in the tapped view, encoded, stored in that view's slot and sent to OCR.
     */
    private fun selectPhoto(iv: ImageView) {
        //UCrop配置
        val uCropOptions = UCropOptions.build().withAspectRatio(1.58f, 1f).builder()
        //打开相册，选择图片
        PictureSelector.create(mActivity as AppCompatActivity)
            .openGallery(SelectMimeType.ofImage()) //选择类型
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(LubanCompressEngine())
            .setCropEngine(ImageCropEngine.build().setOptions(uCropOptions)) //设置剪切参数
            .setEditMediaInterceptListener(
                MeOnMediaEditIntercept.build()
                    .setOptions(uCropOptions)
            ) //启用剪切
            .setSelectionMode(SelectModeConfig.SINGLE).setPermissions()
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    val path = PictureSelectorUtils.getPath(result?.get(0))
                    // The picked image is shown right away, before encoding or OCR have run.
                    Glide.with(mActivity as FragmentActivity).load(path).into(iv)
                    if (iv==binding.ivPositiveId1){
                        // The picked file is scaled with BitmapUtil.setImgSize(…, 800) and
                        // base64-encoded off the result callback.
                        Single.create<String>{emitter->
                            val bitmap = BitmapFactory.decodeFile(path)
                            val toBitmap = BitmapUtil.setImgSize(bitmap, 800)
                            val t = BitmapUtil.bitmapToBase64(toBitmap)
                            emitter.onSuccess(t)
                        }.flatMapObservable { base64->
                            oldInputPhotoPathArray[0] = oldPhotoPathArray[0]
                            photoBase64Array[0] = base64
                            NewHttpUtils.getOCR<IDCardPrincipal>(OCRImage(0, base64, imageType = "IdCard"), IDCardPrincipal::class.java)
                        }.lifeOnMain(mActivity).subscribe(object :LoadingObserver<IDCardPrincipal>(mActivity){
                            override fun onNext(t: IDCardPrincipal) {
                                // OCR of the 正 side fills the name, address and ID number fields.
                                binding.etName.setText(t.姓名.words)
                                binding.etAddress.setText(t.住址.words)
                                binding.etIdNumber.setText(t.公民身份号码.words)
                            }
                        })
                    }else if (iv==binding.ivPositiveId2){
                        Single.create<String>{emitter->
                            val bitmap = BitmapFactory.decodeFile(path)
                            val toBitmap = BitmapUtil.setImgSize(bitmap, 800)
                            val t = BitmapUtil.bitmapToBase64(toBitmap)
                            emitter.onSuccess(t)
                        }.flatMapObservable { base64->
                            oldInputPhotoPathArray[1] = oldPhotoPathArray[1]
                            photoBase64Array[1] = base64
                            NewHttpUtils.getOCR<IDCardVice>(OCRImage(1, base64, imageType = "IdCard"), IDCardVice::class.java)
                        }.lifeOnMain(mActivity).subscribe(object :LoadingObserver<IDCardVice>(mActivity){
                            override fun onNext(t: IDCardVice) {
                                // An expiry value shorter than 8 characters clears the field.
                                // Otherwise it is read as yyyyMMdd and reformatted, so "20301231"
                                // becomes "2030-12-31".
                                binding.tvEndDate.text = if (t.失效日期.words.length<8) "" else TimeUtils.date2String(
                                    TimeUtils.string2Date(t.失效日期.words, "yyyyMMdd"), "yyyy-MM-dd")
                                binding.etIssuingUnit.setText(t.签发机关.words)
                            }
                        })
                    }
                }

                // Cancelling leaves both the slots and the views unchanged.
                override fun onCancel() {}
            })
    }

    /**
     * Sends two independent requests whose results may arrive in either order: one for the company
     * record and one for its stored images.
     */
    private fun initData() {
        NewHttpUtils.getCompany(guid).lifeOnMain(this).subscribe(object :LoadingObserver<AuthData.AuthInfo>(mActivity) {
            override fun onNext(t: AuthData.AuthInfo) {
                // The deep copy keeps oldData separate from data, which the commit modifies.
                if(!t.authentic.isNullOrEmpty()){
                    authData.oldData = CloneUtils.deepClone(t, AuthData.AuthInfo::class.java)
                }
                authData.data = t
                // Without a stored licence, the empty one bound in initView stays in place.
                if(t.businessLicense!=null){
                    binding.businessLicense = t.businessLicense
                }
                binding.etPhone.setText(t.mobile?:"")
                binding.etRemark.setText(t.remark?:"")
                binding.etContact.setText(t.contacts?.value?:"")
                // Without a contact key the lookup is skipped. mContacts then keeps its default,
                // so commit sends an empty key unless the loaded text matches the default's value.
                if (t.contacts==null || t.contacts?.key.isNullOrBlank()
                ) return
                mContacts = t.contacts!!
                val contacts = t.contacts?.key?:""
                // The key is resolved to a name through getDriverInfo. The first match replaces
                // both mContacts and the field text, so leaving that text untouched keeps the key
                // on commit.
                NewHttpUtils.getDriverInfo(listOf(contacts)).lifeOnMain(mActivity).subscribe {
                    if (it.isNotEmpty()){
                        mContacts = BaseKeyValue(t.contacts?.key?:"",it[0].name)
                        binding.etContact.setText(it[0].name)
                    }
                }
            }
        })
        NewHttpUtils.getAuthImageList(guid).lifeOnMain(mActivity).subscribe(object :LoadingObserver<List<UploadImageParam>>(mActivity){
            override fun onNext(t: List<UploadImageParam>) {
                for (param in t){
                    // Entries without a URL or a type are skipped.
                    if(param.imgUrl==null || TextUtils.isEmpty(param.imgUrl) || param.imgType==null) continue
                    when(param.imgType){
                        36->{
                            // 反 is tested before 正, so a URL containing both characters is placed
                            // in slot 1.
                            if (param.imgUrl?.contains("反")==true){
                                oldPhotoPathArray[1] = param.imgUrl
                                val imgUrl = param.imgUrl!!
                                NewHttpUtils.getAuthImage(imgUrl).lifeOnMain(mActivity).subscribe(object : BaseObserver<String>(){
                                    override fun onNext(t: String) {
                                        // A blank response leaves photoBase64Array and the
                                        // placeholder view unchanged.
                                        if (t.isNotBlank()){
                                            photoBase64Array[1] = t
                                            Glide.with(mActivity as FragmentActivity).load(BitmapUtil.base64ToBitmap(t)).placeholder(R.drawable.ps_image_placeholder).into(binding.ivPositiveId2)
                                        }

                                    }

                                })
                            }else if (param.imgUrl?.contains("正")==true){
                                oldPhotoPathArray[0] = param.imgUrl
                                val imgUrl = param.imgUrl!!
                                NewHttpUtils.getAuthImage(imgUrl).lifeOnMain(mActivity).subscribe(object : BaseObserver<String>(){
                                    override fun onNext(t: String) {
                                        if (t.isNotBlank()){
                                            photoBase64Array[0] = t
                                            Glide.with(mActivity as FragmentActivity).load(BitmapUtil.base64ToBitmap(t)).placeholder(R.drawable.ps_image_placeholder).into(binding.ivPositiveId1)
                                        }

                                    }

                                })
                            }
                        }
                        // Type-6 images are only collected here, so that commit can resend them
                        // marked for deletion.
                        6->{
                            otherPhoto.add(param)
                        }
                    }
                }
            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu item 1 is added only when the user's menu permits "DWRZ".
        if(LoginManager.checkPermit(LoginManager.menuInfo,"DWRZ")) menu.add(0, 1, 0, "单位认证").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Switches to company authentication and closes this screen.
        if (item.itemId==1){
            ActivityUtils.startActivity(CompanyAuthenticateActivity::class.java)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView(){
        // An empty licence is bound first, so what OCR or the user fills in is kept even when the
        // company has no licence stored yet.
        binding.businessLicense = BusinessLicense()
        // Shows the logged-in company's name from LoginManager.
        binding.tvCompany.text = LoginManager.company.value
    }



    override fun getToolBarTitle():String?{
        return "个人认证"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_authenticate
    }


}
