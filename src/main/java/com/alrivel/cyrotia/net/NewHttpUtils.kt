/*
 * Wraps the app's backend calls as RxJava Observables built on RxHttp JSON POST requests, covering
 * login and registration, car lists and positions, alarms and their handling records,
 * authentication uploads, reports, fee payment and invoices. Most methods build one request and
 * parse its response into entity types; others chain requests with flatMap, such as the new login
 * followed by the old one, or a report request that falls back to the old report endpoint.
 * LoginManager holds the stored login name, password and user info, which autoLogin,
 * modifyPassword and getUserInfo read. Several methods change the objects passed in, such as
 * report parameters or upload parameters.
 */
package com.alrivel.cyrotia.net

import kotlin.jvm.internal.Ref
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.SparseArray
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.alrivel.cyrotia.activity.account.PayCarActivity
import com.alrivel.cyrotia.constants.UrlConstant
import com.alrivel.cyrotia.entity.CarFromInfo
import com.alrivel.cyrotia.entity.DeviceInfo
import com.alrivel.cyrotia.entity.LoginInfo
import com.alrivel.cyrotia.entity.ReportFormQuery
import com.alrivel.cyrotia.entity.TempOpenParam
import com.alrivel.cyrotia.entity.TripDataInfo
import com.alrivel.cyrotia.entity.newbean.AlarmHandle
import com.alrivel.cyrotia.entity.newbean.AlarmHandleParam
import com.alrivel.cyrotia.entity.newbean.AlarmInfo
import com.alrivel.cyrotia.entity.newbean.AlarmVoiceFile
import com.alrivel.cyrotia.entity.newbean.AreaType
import com.alrivel.cyrotia.entity.newbean.AuthData
import com.alrivel.cyrotia.entity.newbean.AuthLoginParam
import com.alrivel.cyrotia.entity.newbean.AuthMobileParam
import com.alrivel.cyrotia.entity.newbean.AuthWorkOrder
import com.alrivel.cyrotia.entity.newbean.BaseGetParam
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.BaseQuery
import com.alrivel.cyrotia.entity.newbean.BaseQueryFormParam
import com.alrivel.cyrotia.entity.newbean.BaseQueryTripParam
import com.alrivel.cyrotia.entity.newbean.BillContentInfo
import com.alrivel.cyrotia.entity.newbean.BillInfo
import com.alrivel.cyrotia.entity.newbean.CarAddressInfo
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo
import com.alrivel.cyrotia.entity.newbean.CommitCarOrderParam
import com.alrivel.cyrotia.entity.newbean.DictData
import com.alrivel.cyrotia.entity.newbean.EquipTerminal
import com.alrivel.cyrotia.entity.newbean.FeeCarInfo
import com.alrivel.cyrotia.entity.newbean.FeeOrderInfo
import com.alrivel.cyrotia.entity.newbean.GetCarListParam
import com.alrivel.cyrotia.entity.newbean.GetDriverListParam
import com.alrivel.cyrotia.entity.newbean.GetImageParam
import com.alrivel.cyrotia.entity.newbean.GetObjectParam
import com.alrivel.cyrotia.entity.newbean.GetSmsCodeParam
import com.alrivel.cyrotia.entity.newbean.GetTrajectoryKeyParam
import com.alrivel.cyrotia.entity.newbean.InvoiceInfo
import com.alrivel.cyrotia.entity.newbean.LoginParam
import com.alrivel.cyrotia.entity.newbean.MobileCheckParam
import com.alrivel.cyrotia.entity.newbean.ModifyPasswordParam
import com.alrivel.cyrotia.entity.newbean.NewAccountInfo
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import com.alrivel.cyrotia.entity.newbean.NewDriverInfo
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.entity.newbean.NewVideoInfo
import com.alrivel.cyrotia.entity.newbean.OCRImage
import com.alrivel.cyrotia.entity.newbean.PackInfo
import com.alrivel.cyrotia.entity.newbean.PackInfoStop
import com.alrivel.cyrotia.entity.newbean.QueryAddressInfoParam
import com.alrivel.cyrotia.entity.newbean.QueryAlarm
import com.alrivel.cyrotia.entity.newbean.QueryAlarmHandle
import com.alrivel.cyrotia.entity.newbean.QueryBillParam
import com.alrivel.cyrotia.entity.newbean.QueryFeeCarParam
import com.alrivel.cyrotia.entity.newbean.QueryFeeOrderParam
import com.alrivel.cyrotia.entity.newbean.QueryGuidParam
import com.alrivel.cyrotia.entity.newbean.QueryLastPackParam
import com.alrivel.cyrotia.entity.newbean.QueryVoiceParam
import com.alrivel.cyrotia.entity.newbean.RegisterParam
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo
import com.alrivel.cyrotia.entity.newbean.ReportFormParam
import com.alrivel.cyrotia.entity.newbean.ReportStatModel
import com.alrivel.cyrotia.entity.newbean.ReportType
import com.alrivel.cyrotia.entity.newbean.ResetPasswordParam
import com.alrivel.cyrotia.entity.newbean.SmsCodeType
import com.alrivel.cyrotia.entity.newbean.SmsLoginParam
import com.alrivel.cyrotia.entity.newbean.UploadImageParam
import com.alrivel.cyrotia.entity.newbean.UserClientInfo
import com.alrivel.cyrotia.entity.newbean.YesOrNo
import com.alrivel.cyrotia.net.exception.ReportTypeException
import com.alrivel.cyrotia.net.result.GetLoginInfoResult
import com.alrivel.cyrotia.net.result.UserRegisterAuthResult
import com.alrivel.cyrotia.util.LoginManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import rxhttp.RxHttp
import rxhttp.wrapper.utils.GsonUtil
import java.io.IOException
import java.lang.reflect.Type
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in is needed for typeOf<...>().javaType, which builds the generic java.lang.reflect.Type
 * passed to the base-response parsers for list results such as List<ReportFormInfo>.
 */
@OptIn(ExperimentalStdlibApi::class)
object NewHttpUtils {

    /**
     * 用户未进行单位认证
     */
    const val NOT_CERTIFIED = "请先进行单位认证"

    /**登陆凭证已失效*/
    private const val LOGIN_OVER_TIME = "登陆凭证失效，请重新登陆"

    /*
    公用方法
     */
    private fun <T : Any> getObservableAutoLogin(block: () -> Observable<T>): Observable<T> {
        //请求失败时重新登陆，再把错误传下去，由 retry 重新执行请求
        val error = Function<Throwable, Observable<T>> { throwable ->
            autoLogin().flatMap { Observable.error<T>(throwable) }
        }

        // Only IOException lets retry resubscribe; any other error ends the stream after one
        // re-login, so server result errors are not repeated.
        val predicate = Predicate<Throwable> {
            if (it is IOException) {
                return@Predicate true
            }
            return@Predicate false
        }

        // Runs only for the error that finally reaches the subscriber, after the retries are used
        // up or for an error that is not retried.
        val consumer = Consumer<Throwable> {
            LogUtils.e(it)
        }

        // Emitting one dummy value and flatMapping into block() defers the request until
        // subscription, so each retry resubscription calls block() again and sends a new request.
        // A failure first runs autoLogin(), then re-emits the original error; with retry(3),
        // block() can run up to four times in all. If autoLogin() itself fails, its error replaces
        // the original one and goes to the predicate instead.
        return Observable.create<String> {
            it.onNext("")
            it.onComplete()
        }
            .flatMap { block() }
            .onErrorResumeNext(error)
            .retry(3, predicate)
            .doOnError(consumer)
    }

    /*
    用户登陆注册
    ---------------------------------------------------------分界线---------------------------------------------------------
     */

    //获取验证码图片
    fun getImageBitmap(key: String): Observable<List<Bitmap>> =
        getAuthImageList(key)
            .flatMap {
                // Each image's Base64 imgContent is decoded to a Bitmap; concatMapEager may decode
                // in parallel but emits in the order the images came, so the list keeps the
                // server's order.
                Observable.fromIterable(it)
                    .concatMapEager { image ->
                        Observable.create<Bitmap> { emitter ->
                            val bytes = Base64.decode(image.imgContent.orEmpty(), Base64.DEFAULT)
                            // decodeByteArray returns null when the bytes are not a decodable
                            // image, and that case fails the whole list with an
                            // IllegalStateException whose message is the key.
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            if (bitmap == null) {
                                emitter.onError(IllegalStateException(key))
                            } else {
                                emitter.onNext(bitmap)
                                emitter.onComplete()
                            }
                        }
                    }.toList()
                    .toObservable()
            }

    fun getRSA(password: String): Observable<String> =
        RxHttp.postJson("getRsaPublicKey")
            .toObservableResponse(String::class.java)
            .map {
                //用获取到的公钥加密密码
                val publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(X509EncodedKeySpec(Base64.decode(it, Base64.DEFAULT)))
                // Each call fetches a new public key from getRsaPublicKey, which is Base64 X.509
                // data. PKCS#1 v1.5 padding caps the plaintext at key bytes minus 11, e.g. 245
                // bytes for a 2048-bit key.
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                // NO_WRAP keeps the Base64 cipher text on one line so it can be sent as a single
                // JSON string field.
                Base64.encodeToString(cipher.doFinal(password.toByteArray()), Base64.NO_WRAP)
            }

    /**
     * Registration sends empty name and password. The server supplies the credentials, which
     * are stored and then used for the old-style login.
     */
    fun register(phone: String, code: String): Observable<LoginInfo> =
        RxHttp.postJson("register")
            .addAll(
                GsonUtil.toJson(
                    RegisterParam(
                        name = "",
                        password = "",
                        phone = phone,
                        smsCode = code
                    )
                )
            )
            .toObservableResponse(NewLoginInfo::class.java)
            .flatMap(RegisterLoginMapper)

    //旧方法注册
    fun registerOld(phone: String, code: String): Observable<BaseNetBean<NewLoginInfo>> {
        // The request sends type 2, the phone, the SMS code and a LoginInfo whose clientInfo is a
        // new DeviceInfo. delay(10 s) holds back only a success value; an error from the request
        // passes on at once, since this delay overload does not delay errors.
        return RxHttp.postJson(UrlConstant.HTTP_USER_REGISTER_AUTH)
            .addAll(
                RequestUtil.UserRegisterAuth(
                    2,
                    phone,
                    code,
                    LoginInfo().apply { clientInfo = DeviceInfo() })
            )
            .toObservable(UserRegisterAuthResult::class.java)
            .delay(10, TimeUnit.SECONDS)
            .flatMap {
                // On success the issued old login is stored and the new login runs with its name
                // and password.
                if (it.UserRegisterAuthResult == 1) {
                    RegisterOldMapper.apply(it)
                } else {
                    // Any UserRegisterAuthResult other than 1 becomes an IllegalStateException
                    // carrying the server's errorMsg.
                    Observable.error(IllegalStateException(it.errorMsg))
                }
            }
    }


    /**
     * The password is RSA-encrypted with a new key, then sent as loginKey together with the plain
     * login name. The base response reaches the subscriber even when the server reports failure;
     * callers such as loginAndLoginOld and autoLogin check isSuccess themselves.
     */
    fun login(userName: String, password: String): Observable<BaseNetBean<NewLoginInfo>> =
        getRSA(password)
            .flatMap {
                RxHttp.postJson("login")
                    .addAll(GsonUtil.toJson(LoginParam(loginKey = it, loginName = userName)))
                    .toObservableBaseResponse(NewLoginInfo::class.java)
            }
            .map {
                // data is null on a failed login, so nothing is set; otherwise the plain name and
                // password are written into the data before LoginStoreMapper sees it.
                it.data?.let { info ->
                    info.loginName = userName
                    info.password = password
                }
                it
            }
            .map(LoginStoreMapper(password, userName))

    /**
     * Sends the same request as login() but skips LoginStoreMapper and unwraps the data, so a
     * caller receives NewLoginInfo and this call stores nothing.
     */
    fun loginActivityLogin(userName: String, password: String): Observable<NewLoginInfo> {
        return getRSA(password)
            .flatMap {
                RxHttp.postJson("login")
                    .addAll(GsonUtil.toJson(LoginParam(loginKey = it, loginName = userName)))
                    .toObservableBaseResponse(NewLoginInfo::class.java)
            }
            .map {
                // A response without data becomes an error carrying the server message, even if
                // the code reports success. Like login(), the plain password is kept in the data.
                (it.data ?: throw IllegalStateException(it.message)).also { info -> info.password = password }
            }
    }

    /**
     * The old-style login runs only after the new login reports success, with the same name and
     * password; a failed new login ends the stream with the server's message.
     */
    fun loginAndLoginOld(userName: String, password: String): Observable<LoginInfo> {
        return login(userName, password)
            .flatMap {
                // isSuccess is checked here because login() does not turn a failed response into
                // an error.
                if (it.isSuccess) {
                    loginOld(userName, password)
                } else {
                    Observable.error<LoginInfo>(IllegalStateException(it.message))
                }
            }
    }

    /**
     * LoginManager's name and password are read when autoLogin() is called, not when it is
     * subscribed. In getObservableAutoLogin that call happens inside the error handler, so the
     * values current at the failure are used.
     */
    fun autoLogin(): Observable<LoginInfo> =
        login(LoginManager.loginName, LoginManager.password)
            .flatMap {
                if (it.isSuccess) {
                    loginOld(LoginManager.loginName, LoginManager.password)
                } else {
                    Observable.error<LoginInfo>(IllegalStateException(it.message))
                }
            }

    /**
     * Runs the old login request with a LoginInfo built from the name and password, and converts
     * its GetLoginInfoResult to LoginInfo through LoginOldMapper.
     */
    fun loginOld(userName: String, password: String): Observable<LoginInfo> {
        return RxHttp.postJson(UrlConstant.HTTP_LOGIN)
            .addAll(RequestUtil.Login(LoginInfo(userName, password)))
            .toObservable(GetLoginInfoResult::class.java)
            .map(LoginOldMapper)
    }

    //短信验证码登录
    fun loginSms(phone: String, code: String): Observable<LoginInfo> {
        // The phone and SMS code are sent as they are; SmsLoginMapper turns the base response into
        // the LoginInfo the caller receives.
        return RxHttp.postJson("smsLogin")
            .addAll(GsonUtil.toJson(SmsLoginParam(phone = phone, smsCode = code)))
            .toObservableBaseResponse(NewLoginInfo::class.java)
            .flatMap(SmsLoginMapper)
    }

    //三方登录
    fun loginAuth(unionid: String): Observable<LoginInfo> {
        // The login type is always "WECHAT", with the given union id as uniqueId; AuthLoginMapper
        // then converts the base response.
        return RxHttp.postJson("authLogin")
            .addAll(GsonUtil.toJson(AuthLoginParam(type = "WECHAT", uniqueId = unionid)))
            .toObservableBaseResponse(NewLoginInfo::class.java)
            .flatMap(AuthLoginMapper)
    }

    //账户退出
    fun loginOut(): Observable<String> {
        // The request leaves with the stored key; the local login data is cleared once the
        // answer (or an error) is back.
        return RxHttp.postJson("logout")
            .toObservableResponse(String::class.java)
            .doOnNext { LoginManager.removeLoginMessage() }
            .doOnError(RemoveLoginMessageConsumer)
    }

    //绑定用户类型
    fun bindUserType(userName: String, password: String, unionid: String)
            : Observable<LoginInfo> {
        // The stored login binds the union id as its WECHAT login; once bound, the old-style login
        // follows.
        return login(userName, password)
            .flatMap(BindUserTypeMapper(unionid))
            .flatMap {
                // The value from BindUserTypeMapper is not used; its emission only triggers the
                // old-style login with the same name and password.
                loginOld(userName, password)
            }
            .doOnError {
                // Logging does not stop the error, which still reaches the subscriber.
                LogUtils.e(it)
            }
    }

    //获取验证码
    fun getSmsCode(phone: String, @SmsCodeType type: String): Observable<String> {
        // The type must be one of the @SmsCodeType values; a new UserClientInfo describing the
        // device goes with each request.
        return RxHttp.postJson("getSmsCode")
            .addAll(
                GsonUtil.toJson(
                    GetSmsCodeParam(
                        phone = phone,
                        type = type,
                        clientInfo = UserClientInfo()
                    )
                )
            )
            .toObservableResponse(String::class.java)
    }

    // 重置密码
    fun resetPassword(phone: String, code: String): Observable<String> {
        // Only the phone and SMS code are sent, along with a new UserClientInfo; the new password
        // is not part of this request.
        return RxHttp.postJson("resetPassword")
            .addAll(
                GsonUtil.toJson(
                    ResetPasswordParam(
                        phone = phone,
                        smsCode = code,
                        clientInfo = UserClientInfo()
                    )
                )
            )
            .toObservableResponse(String::class.java)
    }

    //修改密码
    fun modifyPassword(password: String, smsCode: String): Observable<String> {
        // The new password is RSA-encrypted as in login(); the mobile field is
        // LoginManager.loginName, read when the encrypted password arrives, so the stored login
        // name must be the phone number.
        return getRSA(password)
            .flatMap { rsaPassword ->
                RxHttp.postJson("user/setPassword")
                    .addAll(
                        GsonUtil.toJson(
                            ModifyPasswordParam(
                                mobile = LoginManager.loginName,
                                password = rsaPassword,
                                smsCode = smsCode
                            )
                        )
                    )
                    .toObservableResponse(String::class.java)
            }
    }

    /**
     * 手机验证
     */
    fun mobileCheck(mobile: String, smsCode: String): Observable<String> {
        // Sends the mobile number and SMS code unchanged; the server's string answer is passed
        // through.
        return RxHttp.postJson("user/mobileCheck")
            .addAll(
                GsonUtil.toJson(
                    MobileCheckParam(
                        mobile = mobile,
                        smsCode = smsCode
                    )
                )
            )
            .toObservableResponse(String::class.java)
    }

    /**
     * 绑定手机号
     */
    fun authMobile(mobile: String, smsCode: String, verifyCode: String? = null): Observable<String> {
        // verifyCode may be null and is then serialized by Gson's rules. A success is emitted 2
        // seconds late; errors are not delayed.
        return RxHttp.postJson("user/authMobile")
            .addAll(
                GsonUtil.toJson(
                    AuthMobileParam(
                        mobile = mobile,
                        smsCode = smsCode,
                        verifyCode = verifyCode
                    )
                )
            )
            .toObservableResponse(String::class.java)
            .delay(2, TimeUnit.SECONDS)
    }

    /*
    车辆列表
    ---------------------------------------------------------分界线---------------------------------------------------------
     */

    /**
     * 获取用户信息
     */
    fun getUserInfo(): Observable<NewLoginInfo> =
        RxHttp.postJson("user/getInfo")
            .toObservableResponse(NewLoginInfo::class.java)
            .map {
                // The server's guid is replaced by the stored user's guid, or by an empty string
                // when LoginManager has no user info.
                it.guid = LoginManager.userInfo?.guid.orEmpty()
                it
            }

    /**
     * 新版 获取车辆列表
     */
    fun getCars(param: GetCarListParam) =
        RxHttp.postJson("car/getList")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponseList(NewCarInfo::class.java)

    /*
     * 获取所有车辆
     * @param isMyCars 是否为我的车辆列表，
     */
    fun getAllCars(isMyCars: Boolean = false): Observable<List<NewCarInfo>> {
        // The dummy emission makes the optional delay and the request happen on each subscription.
        // For the own-cars list the request starts 5 seconds later; otherwise the delay is zero.
        return Observable.create<String> {
            it.onNext("")
            it.onComplete()
        }
            .delay(if (isMyCars) 5L else 0L, TimeUnit.SECONDS)  //延时5s
            .flatMap {
                // A default GetCarListParam requests the full list with no filter values set by
                // this call.
                getCars(GetCarListParam())
            }
            .flatMap {
                // A null or empty list triggers one re-login and one more request; a second empty
                // result is passed on unchanged, and a failed re-login ends the stream with its
                // error.
                if (it.isNullOrEmpty()) {
                    //没有车辆时重新登陆后再获取一次
                    autoLogin()
                        .flatMap {
                            getCars(GetCarListParam())
                        }
                } else {
                    Observable.just(it)
                }
            }
            .flatMap(DriverGuidsMapper)
            .doOnNext {
                // The count is logged after DriverGuidsMapper, so it is the size of the list that
                // reaches the subscriber.
                LogUtils.d("车辆数量：${it.size}")
            }
            .doOnNext(CarRefreshTimeConsumer)
    }

    /*
    获取定位，位置，轨迹
    ---------------------------------------------------------分界线---------------------------------------------------------
     */

    /*
    根据终端号获取GPS信息
     */
    fun getGPSSingle(terminalSign: String) = getGPS(listOf(terminalSign))

    /**
     * Returns the latest position packet for each terminal sign in one request.
     */
    fun getGPS(terminalSigns: List<String>): Observable<List<PackInfo>> {
        // Blank signs are dropped before the request, e.g. ["A", "", "B"] sends ["A", "B"].
        val terminalSignsList = terminalSigns.filter { it.isNotEmpty() }
        // When no sign is left, the empty list is emitted without contacting the server.
        return if (terminalSignsList.isEmpty()) {
            //空集合，直接返回结果
            Observable.create {
                it.onNext(emptyList())
                it.onComplete()
            }
        } else {
            // Each PackInfo in the response reaches the caller as parsed; matching it to a
            // terminal is left to the caller.
            RxHttp.postJson("car/getLastData")
                .addAll(GsonUtil.toJson(QueryLastPackParam(terminalSignsList)))
                .toObservableResponseList(PackInfo::class.java)
        }
    }

    /*
    获取GPS信息及对应的地址
     */
    fun getGPSAndAddress(soIdList: List<String>, mSparseArray: SparseArray<PackInfo>): Observable<List<PackInfo>> {
        //获取到的定位信息，在取得地址后返回
        var packInfoList: List<PackInfo> = emptyList()
        // The caller's SparseArray is filled as a side effect, keyed by soid, and the positions
        // are returned after the addresses have been written into them.
        return getGPS(soIdList)
            .flatMap {
                // Held in the outer var so the later map step can return the position list instead
                // of the address list.
                packInfoList = it
                // With duplicate soids the later PackInfo replaces the earlier one, so only the
                // last object for each soid receives an address.
                it.forEach { info -> mSparseArray.put(info.soid, info) }
                // One address query per position, identified by soid and carrying its latitude and
                // longitude.
                getAddress(it.map { info -> QueryAddressInfoParam(info.soid, info.latitude, info.longitude) })
            }
            .map { addressList ->
                addressList.forEach { address ->
                    mSparseArray.get(address.id)?.address = address.address
                }
                // The returned objects are the same ones stored in the SparseArray, so they carry
                // the addresses set just above; address ids with no entry are skipped by the safe
                // call.
                packInfoList
            }
    }

    /*
    获取地址列表
     */
    fun getAddress(infos: List<QueryAddressInfoParam>) =
        if (infos.isEmpty()) {
            // No request for an empty query list; an empty result is emitted and the stream
            // completes.
            Observable.create<List<CarAddressInfo>> {
                it.onNext(emptyList())
                it.onComplete()
            }
        } else {
            // postJsonArray sends the query list as a bare JSON array rather than as a JSON
            // object.
            RxHttp.postJsonArray("car/getAddress")
                .addAll(GsonUtil.toJson(infos))
                .toObservableResponseList(CarAddressInfo::class.java)
        }

    /**
     * First requests a trajectory key for the query, then reads and joins all points under that
     * key, and finally drops unusable points.
     */
    fun getHistory(
        query: GetTrajectoryKeyParam
    ): Observable<List<PackInfo>> =
        RxHttp.postJson("car/getTrajectoryKey")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponse(String::class.java)
            // The answer is the trajectory's key; its points are read page by page and joined.
            .flatMap(HistoryPackQuery)
            .toList()
            .map(HistoryPackFlattener)
            .map {
                // A point is kept when its speed is negative, whatever its coordinates, or when
                // both latitude and longitude are non-zero. E.g. speed 10 with latitude 0 is
                // dropped, while speed -1 with latitude 0 is kept.
                it.filter { info ->
                    info.speed < 0 ||
                            (info.latitude != 0 &&
                                    info.longitude != 0)
                } //去除地址不正确的点
            }
            .toObservable()

    /*
     * 查询经纬度和停靠时间
     */
    fun getHistoryAndStop(query: GetTrajectoryKeyParam): Observable<List<PackInfoStop>> =
        RxHttp.postJson("car/getTrajectoryKey")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponse(String::class.java)
            .flatMap(HistoryStopQuery)
            .toList()
            .map(HistoryStopFlattener)
            .map {
                // Same rule as in getHistory: a negative speed keeps the point; otherwise a zero
                // latitude or longitude removes it.
                it.filter { info ->
                    info.speed < 0 ||
                            (info.latitude != 0 &&
                                    info.longitude != 0)
                } //去除地址不正确的点
            }
            .toObservable()

    /**
     * 获取行程统计参数
     */
    fun getTripData(query: BaseQueryTripParam) =
        RxHttp.postJson("car/getTripData")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponse(TripDataInfo::class.java)

    /**
     * 获取设备终端
     */
    fun getEquipTerminal(guid: String) =
        RxHttp.postJson("car/getEquipTerminal")
            .addAll(GsonUtil.toJson(BaseGetParam(guid)))
            .toObservableResponseList(EquipTerminal::class.java)

    //获取视频信息
    fun getVideoInfo(guid: String) =
        RxHttp.postJson("car/getVideoInfo")
            .addAll(GsonUtil.toJson(BaseGetParam(guid)))
            .toObservableResponse(NewVideoInfo::class.java)

    /**
     * 获取车辆认证信息
     */
    fun getCarAuthInfo(guid: String) =
        RxHttp.postJson("car/getAuthInfo")
            .addAll(GsonUtil.toJson(BaseGetParam(guid)))
            .toObservableResponse(String::class.java)

    /**
     * 获取车辆类型（查）
     */
    fun getCarFromInfo(query: BaseQueryFormParam) =
        RxHttp.postJson("aftersale/getCarFromInfo")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponseList(CarFromInfo::class.java)

    /**
     * 获取车辆信息
     */
    fun getCarInfo(param: GetCarListParam) =
        RxHttp.postJson("car/getList")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponseList(NewCarInfo::class.java)

    /**
     * (车辆)审核结果（查）
     */
    fun getCheckAudit(query: TempOpenParam) =
        RxHttp.postJson("acceptance/checkAudit")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponse(String::class.java)

    /**
     * (车辆)正式上车协议_确认签收
     */
    fun dealTempOpen(query: TempOpenParam) =
        RxHttp.postJson("acceptance/dealTempOpen")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponse(String::class.java)


    /**
     * 获取车辆驾驶员
     */
    fun getDriverInfoCar(carInfo: NewCarInfo) = getDriverInfo(carInfo.drivers)
        // The drivers' details are merged into the car's driver list and the car is stored. On any
        // error the unchanged carInfo is emitted instead, so this stream never fails.
        .flatMap(CarDriverMerger(carInfo))
        .onErrorReturnItem(carInfo)

    /*
    获取警情信息中的驾驶员
     */
    fun getDriverInfoAlarm(alarmInfo: AlarmInfo) = getDriverInfo(alarmInfo.carDrivers)
        // The drivers' details are merged into the alarm's driver list in place. Errors fall back
        // to the unchanged alarmInfo.
        .map(AlarmDriverMerger(alarmInfo))
        .onErrorReturnItem(alarmInfo)

    /**
     * 获取车辆驾驶员信息
     */
    fun getDriverInfo(drivers: List<CarDriverInfo>, @YesOrNo main: String = ""): Observable<List<NewDriverInfo>> {
        // With main empty all drivers pass the first filter; with a @YesOrNo value only drivers
        // whose isMain equals it pass. Drivers without a personGuid are dropped in either case.
        val personGuidList =
            drivers
                .filter { driver ->
                    driver.isMain == main || main == ""
                }
                .filter { driver ->
                    driver.personGuid.isNotEmpty()
                }
                .map { driver ->
                    driver.personGuid
                }

        // Calls the List<String> overload, so an empty result after filtering returns an empty
        // list without a request.
        return getDriverInfo(personGuidList)
    }

    /**
     * 获取车辆驾驶员信息（新）
     */
    fun getDriverInfo(personGuids: List<String>): Observable<List<NewDriverInfo>> =
        if (personGuids.isEmpty()) {
            // An empty guid list emits an empty list and completes without calling the server.
            Observable.create<List<NewDriverInfo>> {
                it.onNext(emptyList())
                it.onComplete()
            }
        } else {
            // All drivers are fetched in a single request by their person guids.
            RxHttp.postJson("driver/getList")
                .addAll(GsonUtil.toJson(GetDriverListParam(personGuids = personGuids)))
                .toObservableResponseList(NewDriverInfo::class.java)
                .map {
                    // onEach changes each driver in place and returns the same list.
                    it.onEach {
                        // isMan is only ever set to true, when sex is "男"; for any other value it
                        // keeps whatever the parsed object already held.
                        if (it.sex.isNotEmpty() && it.sex == "男") {
                            it.isMan = true
                        }
                    }
                }
        }

    /**
     * 获取所有驾驶员
     */
    fun getDrivers() =
        RxHttp.postJson("driver/getDrivers")
            .toObservableResponseList(NewDriverInfo::class.java)

    /**
     * 获取驾驶员信息
     */
    fun getDriverDetail(guid: String) =
        RxHttp.postJson("driver/getDriverDetail")
            .addAll(GsonUtil.toJson(BaseGetParam(guid)))
            .toObservableResponse(AuthData.AuthInfo::class.java)

    /*
    获取报警信息
    ---------------------------------------------------------分界线---------------------------------------------------------
     */

    /**
     * 报警信息查询
     */
    fun getMessageList(query: BaseQuery<QueryAlarm>) =
        RxHttp.postJson("alarm/getList")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponseList(AlarmInfo::class.java)

    /**
     * 获取单条警情信息（最近7天）
     */
    fun getSingleMessage(soid: Int) =
        getMessageList(
            query = BaseQuery(
                pageIndex = 1,
                pageSize = 1,
                endTime = TimeUtils.getNowString(),
                startTime = TimeUtils.getStringByNow(-7, TimeConstants.DAY),
                data = QueryAlarm(
                    soids = mutableListOf(soid)
                )
            )
        )
            .map {
                // The query covers the last 7 days up to now with one item for this soid. An empty
                // list makes first() throw NoSuchElementException, which becomes the stream's
                // error.
                it.first()
            }

    /**
     * 获取详细警情数据AlarmInfo
     */
    fun getAlarmDetail(guid: String) =
        RxHttp.postJson("alarm/getList")
            .addAll(
                GsonUtil.toJson(
                    BaseQuery(
                        pageIndex = 1,
                        pageSize = 1,
                        data = QueryAlarm(
                            lookWay = "DETAIL",
                            alarmGuidParam = mutableListOf(QueryGuidParam(guid))
                        )
                    )
                )
            )
            .toObservableResponseList(AlarmInfo::class.java)
            .map {
                // A null or empty result becomes an UnsupportedOperationException with no message,
                // so the subscriber gets an error rather than a missing alarm.
                if (it.isNullOrEmpty()) {
                    //空集合
                    throw UnsupportedOperationException()
                } else {
                    // pageSize is 1 with the DETAIL look-up by guid, so the first entry is the
                    // requested alarm.
                    it.first()
                }
            }

    fun alarmHandle(query: AlarmHandleParam) =
        RxHttp.postJson("/alarm/handle")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponse(String::class.java)

    /**
     * 获取报警处理列表
     */
    fun getHandleList(query: QueryAlarmHandle): Observable<List<AlarmHandle>> =
        RxHttp.postJson("/alarm/getHandleList")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponseList(AlarmHandle::class.java)
            .flatMap {
                // Each handle record gets Observables for its images and voice files; these are
                // only built here, and nothing is requested until a consumer subscribes to them.
                Observable.just(it.onEach {
                    if (it.remarkPath.isNotEmpty()) {
                        // The paths are comma-separated, e.g. "a.jpg,b.jpg" gives two getAuthImage
                        // requests, and concatMapEager keeps the images in the order of the paths.
                        val paths = it.remarkPath.split(",")
                        val obs = Observable.fromIterable(paths)
                            .concatMapEager { path ->
                                getAuthImage(path)
                            }
                            .toList()

                        // The observable emits one list holding every remark image's string in
                        // path order.
                        it.remarkImgObs = obs
                    }

                    if (it.eventPath.isNotEmpty()) {
                        // The event has a single path, so one image request is built without
                        // splitting.
                        it.eventImgObs = getAuthImage(it.eventPath)
                    }

                    if (it.handlePath.isNotEmpty()) {
                        // Split and fetched in the same way as the remark paths.
                        val paths = it.handlePath.split(",")
                        val obs = Observable.fromIterable(paths)
                            .concatMapEager { path ->
                                getAuthImage(path)
                            }
                            .toList()

                        it.handleImgObs = obs
                    }

                    // Voice queries come from handleList when it is non-null, even if it is empty.
                    // Only a null handleList falls back to the single handle record, and when both
                    // are null the query list is empty.
                    val alarmVoiceFiles = it.handleList?.map {
                        QueryVoiceParam(
                            guid = it.recordGUID,
                            time = it.handleTime
                        )
                    } ?: it.handle?.let {
                        listOf(
                            QueryVoiceParam(
                                guid = it.recordGUID,
                                time = it.handleTime
                            )
                        )
                    }
                    // With an empty query list getVoiceFile emits an empty list and sends nothing.
                    it.alarmVoiceFilesObs = getVoiceFile(alarmVoiceFiles ?: emptyList())
                })
            }
            // The voice files of the records noticed by voice are fetched and set on them.
            .flatMap(HandleListVoiceMapper)

    /**
     * 获取报警处理音频列表
     */
    internal fun getVoiceFile(param: List<QueryVoiceParam>): Observable<List<AlarmVoiceFile>> =
        if (param.isEmpty()) {
            // No request is sent for an empty query list; an empty list is emitted instead.
            Observable.create<List<AlarmVoiceFile>> {
                it.onNext(emptyList())
                it.onComplete()
            }
        } else
            RxHttp.postJsonArray("/alarm/getVoiceFile")
                .addAll(GsonUtil.toJson(param))
                .toObservableResponseList(AlarmVoiceFile::class.java)

    /*
    认证
    ---------------------------------------------------------分界线---------------------------------------------------------
     */


    /**
     * 车辆认证
     */
    fun authCar(authData: AuthData) =
        RxHttp.postJson("/auth/authCar")
            .addAll(GsonUtil.toJson(authData))
            .toObservableResponse(String::class.java)

    /**
     * 单位认证
     */
    fun authCompany(authData: AuthData) =
        RxHttp.postJson("/auth/authCompany")
            .addAll(GsonUtil.toJson(authData))
            .toObservableResponse(String::class.java)

    /**
     * 驾驶员认证
     */
    fun authDriver(authData: AuthData) =
        RxHttp.postJson("/auth/authDriver")
            .addAll(GsonUtil.toJson(authData))
            .toObservableResponse(String::class.java)

    /**
     * 数据字典
     */
    fun getDict(list: List<String>) =
        RxHttp.postJsonArray("/auth/getDict")
            .addAll(GsonUtil.toJson(list))
            .toObservableResponseList(DictData::class.java)

    /**
     * 获取图片
     */
    fun getAuthImage(url: String) =
        RxHttp.postJson("/auth/getImage")
            .addAll(GsonUtil.toJson(GetImageParam(url)))
            .toObservableResponse(String::class.java)

    /**
     * 获取认证工单下所有图片
     */
    fun getAuthImageList(key: String) =
        RxHttp.postJson("/auth/getImageList")
            .addAll(GsonUtil.toJson(GetObjectParam(key)))
            .toObservableResponseList(UploadImageParam::class.java)

    /**
     * OCR识别
     */
    fun <T : Any> getOCR(ocrImage: OCRImage, type: Type): Observable<T> =
        RxHttp.postJson("/auth/getOCR")
            .addAll(GsonUtil.toJson(ocrImage))
            .toObservableResponse(String::class.java)
            .map<T> {
                // The response is a JSON string parsed with the given Type; the result is cast to
                // T, so the caller's type argument must match that Type.
                GsonUtil.fromJson(it, type)
            }

    /**
     * 获取认证的工单
     */
    fun getWorkOrder(query: BaseQuery<*>) =
        RxHttp.postJson("/auth/listWorkOrder")
            .addAll(GsonUtil.toJson(query))
            .toObservableResponseList(AuthWorkOrder::class.java)

    /*
    上传图片
    ---------------------------------------------------------分界线---------------------------------------------------------
     */

    /**
     * 上传图片
     */
    fun uploadImages(imageParams: List<UploadImageParam>): Observable<List<UploadImageParam>> =
        Observable.fromIterable(imageParams)
            .flatMap { image ->
                RxHttp.postJson("/upload/image")
                    .addAll(GsonUtil.toJson(image))
                    .toObservableResponse(String::class.java)
                    .map {
                        // The same UploadImageParam object is changed in place and emitted. Since
                        // flatMap runs the uploads concurrently, the result list follows
                        // completion order, not input order. One failed upload fails the whole
                        // list, and an empty input yields an empty list.
                        image.apply {
                            this.imgUrl = it
                        }
                    }
            }
            .toList()
            .toObservable()

    /*
    签约单位
    ---------------------------------------------------------分界线---------------------------------------------------------
     */


    /**
     * 重点运输企业备案信息
     */
    fun getCompany(key: String) =
        RxHttp.postJson("/enterprise/getCompany")
            .addAll(GsonUtil.toJson(BaseGetParam(key)))
            .toObservableResponse(AuthData.AuthInfo::class.java)

    /**
     * 重点运输企业备案列表
     */
    fun getCompanyList() =
        RxHttp.postJson("/enterprise/getCompanyList")
            .toObservableResponseList(AuthData.AuthInfo::class.java)

    /**
     * 获取报表
     */
    fun getNewReportForm(param: BaseQuery<ReportFormParam>): Observable<List<ReportFormInfo>> {
        // A date-only value of 10 characters is widened to cover the whole day, e.g. start gets "
        // 00:00:00" and end gets " 23:59:59", giving 19 characters each. The caller's param
        // changes here at call time, before subscription.
        if (param.startTime?.length == 10) {
            param.startTime += " 00:00:00"
        }
        if (param.endTime?.length == 10) {
            param.endTime += " 23:59:59"
        }
        // The base response is parsed as List<ReportFormInfo> through the reflected generic type,
        // so the result code is inspected below.
        return RxHttp.postJson("/report/getReportForm")
            .addAll(GsonUtil.toJson(param))
            .toObservableBaseResponse<List<ReportFormInfo>>(typeOf<List<ReportFormInfo>>().javaType)
            .onErrorResumeNext(Function {
                // Every request error is rewrapped as a plain Throwable with the same message, so
                // subscribers cannot tell failures apart by type.
                Observable.error<BaseNetBean<List<ReportFormInfo>>>(Throwable(it.message))
            })
            .map {
                // Code 1 gives the data, or an empty list when data is null. Code 0 gives an empty
                // list. Code 2 becomes the expired-login error, and any other code becomes an
                // error with the server message.
                when (it.code) {
                    1 -> {   //成功
                        it.data ?: arrayListOf<ReportFormInfo>()
                    }
                    0 -> {   //有条件但是无数据
                        arrayListOf<ReportFormInfo>()
                    }
                    2 -> {   //登陆状态失效
                        throw IllegalStateException(LOGIN_OVER_TIME)
                    }
                    else -> {
                        //其他错误
                        throw IllegalStateException(it.message)
                    }
                }
            }
            .doFinally {
                // Runs on completion, error or disposal and strips the added times, so the
                // caller's param shows its original date-only values again.
                param.startTime = param.startTime?.replace(" 00:00:00", "")
                param.endTime = param.endTime?.replace(" 23:59:59", "")
            }
    }


    /**
     * Same widening and result-code handling as getNewReportForm, but a failed request is answered
     * with the old report endpoint instead of an error.
     */
    fun getReportForm(param: BaseQuery<ReportFormParam>): Observable<List<ReportFormInfo>> {
        if (param.startTime?.length == 10) {
            param.startTime += " 00:00:00"
        }
        if (param.endTime?.length == 10) {
            param.endTime += " 23:59:59"
        }
        // The param is serialized here while it still holds the widened times.
        return RxHttp.postJson("/report/getReportForm")
            .addAll(GsonUtil.toJson(param))
            .toObservableBaseResponse<List<ReportFormInfo>>(typeOf<List<ReportFormInfo>>().javaType)
            .onErrorResumeNext {
                //失败时改用老版本报表
                getReportFormOld(param)
            }
            .map {
                // The codes are read the same way whether the bean came from the new endpoint or
                // from the old-report fallback.
                when (it.code) {
                    1 -> {   //成功
                        it.data ?: arrayListOf<ReportFormInfo>()
                    }
                    0 -> {   //有条件但是无数据
                        arrayListOf<ReportFormInfo>()
                    }
                    // Code 2 raises LOGIN_OVER_TIME as an IllegalStateException message rather
                    // than starting a re-login.
                    2 -> {   //登陆状态失效
                        throw IllegalStateException(LOGIN_OVER_TIME)
                    }
                    else -> {
                        //其他错误
                        throw IllegalStateException(it.message)
                    }
                }
            }
            .doFinally {
                // Undoes the suffixes added above; values that never had them are left as they
                // were.
                param.startTime = param.startTime?.replace(" 00:00:00", "")
                param.endTime = param.endTime?.replace(" 23:59:59", "")
            }
    }


    /**
     * 获取老版本报表
     */
    @Throws(ReportTypeException::class)
    internal fun getReportFormOld(param: BaseQuery<ReportFormParam>): Observable<BaseNetBean<List<ReportFormInfo>>> {
        // Converts the new report query to the old request form. When called from getReportForm
        // the times are still widened, so the first 10 characters are the date, e.g. a
        // 19-character start time becomes its 10-character date.
        val reportFormParam = ReportFormQuery().apply {
            // A start or end time shorter than 10 characters makes substring throw
            // StringIndexOutOfBoundsException before any request.
            From = param.startTime?.substring(0, 10)
            To = param.endTime?.substring(0, 10)
            // The report types map to codes 1 to 5. A null or other type throws
            // ReportTypeException; inside getReportForm's fallback that becomes the stream's
            // error.
            Type =
                when (param.data?.type) {
                    ReportType.PARKING_RUNNING -> 1
                    ReportType.PARKING -> 2
                    ReportType.ALARM -> 3
                    ReportType.AREA -> 4
                    ReportType.DRIVING -> 5
                    else -> throw ReportTypeException("报表查询中，请稍等")
                }
            // A null stat model is sent as 2, the same code as DAY.
            StatMode = when (param.data?.statModel) {
                null -> 2
                ReportStatModel.CUSTOM -> 0
                ReportStatModel.DETAIL -> 1
                ReportStatModel.DAY -> 2
                ReportStatModel.MONTH -> 3
                ReportStatModel.WEEK -> 4
            }
            // A null area type and any type other than the two listed are both sent as 0.
            Area =
                when (param.data?.areaType) {
                    AreaType.IN_AREA -> 1
                    AreaType.OUT_AREA -> 2
                    else -> 0
                }
            // A null soid list is sent as an empty list.
            SOIDS =
                if (param.data?.soid == null) {
                    arrayListOf()
                } else {
                    param.data?.soid as ArrayList<Int>
                }
            // A null area id list is sent as an empty list.
            AreaIDS =
                if (param.data?.areaIds == null) {
                    arrayListOf()
                } else {
                    param.data?.areaIds as ArrayList<Int>
                }
            // A null run time is sent as 0.
            RunTime = param.data?.runTime ?: 0
        }

        // The old endpoint (GetReportFormData, its result checked) goes through
        // getObservableAutoLogin, so it re-logs in on failure and retries IO errors up to 3 times.
        return getObservableAutoLogin(OldReportFormRequest(reportFormParam))
    }

    /*
    计费车辆列表
     */
    fun getPayCarList(param: QueryFeeCarParam) =
        RxHttp.postJson("/pay/getFeeCarList")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponseList(FeeCarInfo::class.java)

    /*
    保存订单
     */
    fun savePayOrder(param: CommitCarOrderParam) =
        RxHttp.postJson("/pay/saveOrder")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponse<String>(typeOf<String>().javaType)

    /*
    获取订单
     */
    fun getPayOrder(param: QueryFeeOrderParam) =
        RxHttp.postJson("/pay/getOrder")
            .addAll(GsonUtil.toJson(param))
            .toObservableBaseResponse<List<FeeOrderInfo>>(typeOf<List<FeeOrderInfo>>().javaType)

    /*
    关闭订单
     */
    fun closePayOrder(param: BaseGetParam) =
        RxHttp.postJson("/pay/closeOrder")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponse<String>(typeOf<String>().javaType)

    /*
    获取支付二维码
     */
    fun getPayQrCode(param: BaseGetParam) =
        RxHttp.postJson("/pay/getPayQrCode")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponse(String::class.java)


    /**
     * 获取治超车辆数量
     */
    fun getOrderCarCount(guid: String) =
        RxHttp.postJson("/pay/getCount")
            .addAll(GsonUtil.toJson(BaseGetParam(guid)))
            .toObservableResponse(NewAccountInfo::class.java)

    /*
    前往治超缴费页面
     */
    fun toPayCar(carInfo: NewCarInfo): Observable<PayCarActivity.PayCarInfo> {
        // the company's source, set by PayCarListMapper and read by PayCarInfoMapper
        val source = Ref.ObjectRef<String>().apply { element = "" }
        // The car's enterprise key selects the company. PayCarInfoMapper reads source through the
        // lambda when it runs, so it sees the value PayCarListMapper set in the step before.
        return getCompany(carInfo.enterprise.key)
            .flatMap(PayCarListMapper(source, carInfo))
            .map(PayCarInfoMapper(carInfo) { source.element })
    }

    /*
    获取发票抬头列表
     */
    fun getBillList(param: QueryBillParam) =
        RxHttp.postJson("/bill/getList")
            .addAll(GsonUtil.toJson(param))
            .toObservableBaseResponse<List<BillInfo>>(typeOf<List<BillInfo>>().javaType)

    /**
     * 获取发票的抬头
     */
    fun getBillDetail(param: QueryBillParam) =
        RxHttp.postJson("/bill/getDetail")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponse(BillContentInfo::class.java)

    /**
     * 保存发票
     */
    fun saveBill(param: BillContentInfo) =
        RxHttp.postJson("/bill/saveBill")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponse(String::class.java)

    /**
     * 获取发票内容
     */
    fun getInvoiceList(param: QueryBillParam) =
        RxHttp.postJson("/bill/getInvoiceList")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponseList(InvoiceInfo::class.java)

    /**
     * 删除发票抬头
     */
    fun deleteBill(param: BillInfo) =
        RxHttp.postJson("/bill/deleteBill")
            .addAll(GsonUtil.toJson(param))
            .toObservableResponse(String::class.java)
}
