/*
 * Sends the repair requests of the app to a JSON web service and passes the decoded results to
 * small caller interfaces. Every method takes the same path: it reads the stored login_key through
 * SpUtils, has RequestUtil build the JSON body from that key and its arguments, and POSTs the body
 * with OkGo tagged by the calling Activity. It then branches on the integer status in the result.
 * A status of 1 hands the payload to the caller's onSuccess; -1 runs LoginUtil.autoLogin and, when
 * that succeeds, calls the same method again with the same arguments; any other value goes to
 * XRErrorCodeUtil.handleErrorCode. The only state shared between calls is the stored login key,
 * which every call, retries included, reads afresh.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.net.result.CancelRepairResult;
import com.alrivel.xrcl.net.result.ComplainRepairResult;
import com.alrivel.xrcl.net.result.GetCarIsRepairResult;
import com.alrivel.xrcl.net.result.GetEnumsResult;
import com.alrivel.xrcl.net.result.GetMyRepairListResult;
import com.alrivel.xrcl.net.result.GetMyRepairResult;
import com.alrivel.xrcl.net.result.GetRepairCarInfoResult;
import com.alrivel.xrcl.net.result.GetRepairFormInfoResult;
import com.alrivel.xrcl.net.result.JudgeRepairResult;
import com.alrivel.xrcl.net.result.SaveRepairResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.util.net.JsonCallBack;
import com.alrivel.cyrotia.entity.BaseData;
import com.lanlevio.xrcl.entity.ComplainInfo;
import com.alrivel.cyrotia.entity.JudgeInfo;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.entity.RepairCarInfo;
import com.lanlevio.xrcl.entity.RepairContentInfo;
import com.lanlevio.xrcl.entity.RepairFormInfo;
import com.lanlevio.xrcl.entity.RepairInfo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds only static methods and nested interfaces and keeps no fields, so each request depends
 * only on its arguments, the captured finals that a retry reuses, and the stored key.
 */
public class RepairUtil {

    /**
     * onAfter is forwarded from the network callback's own onAfter, so the caller hears about the
     * end of the request even when onSuccess below is never reached.
     */
    public interface GetMyRepairListCallBack {
        void onAfter();

        /**
         * Gets the result's repairs list and total field exactly as decoded; nothing here copies,
         * checks or filters them.
         */
        void onSuccess(ArrayList<RepairInfo> car, int total);
    }

    /**
     * Fetches the user's repairs for one query. It is the only method built on JsonCallBack; all
     * the others use DialogCallBack and expose no end-of-request hook.
     */
    public static void GetMyRepairList(final Activity activity, final QueryInfo query,
                                       final GetMyRepairListCallBack callBack) {
        // The key is read on each call rather than kept, so a retried call sends whatever key is
        // stored at that moment, not the one used by the first attempt.
        String json = RequestUtil.GetMyRepairList(SpUtils.getString(activity, "login_key"), query);
        // Tagging with the Activity groups this request with the screen's other calls, so OkGo can
        // cancel all of them by that one tag.
        OkGo.<GetMyRepairListResult>post("https://service.example/xrcl/Service/Services.svc/json/GetMyRepairList")
                .tag(activity)
                .upJson(json)
                .execute(new JsonCallBack<GetMyRepairListResult>(activity) {
                    @Override
                    public void onAfter(GetMyRepairListResult getMyRepairListResult, Exception exception) {
                        // The base class's onAfter still runs, and runs first, before the caller
                        // is told the request is over.
                        super.onAfter(getMyRepairListResult, exception);
                        // OkGo calls onAfter once per attempt. On the -1 path it therefore fires
                        // here for the failed attempt and again when the retried call completes,
                        // so callers should allow two onAfter calls for one logical request.
                        callBack.onAfter();
                    }

                    @Override
                    public void onSuccess(GetMyRepairListResult getMyRepairListResult, Call call, Response response) {
                        // A status of 1 is the only success value, and repairs and total are read
                        // only in this branch.
                        if (getMyRepairListResult.GetMyRepairListResult == 1) {
                            callBack.onSuccess(getMyRepairListResult.repairs, getMyRepairListResult.total);
                        } else if (getMyRepairListResult.GetMyRepairListResult == -1) {
                            // session expired: log in again, then retry the request
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // Re-entering the public method rebuilds the body with the
                                    // same query and a freshly read key, and registers a new
                                    // callback that can itself reach callBack.onSuccess.
                                    GetMyRepairList(activity, query, callBack);
                                }
                            });
                        } else {
                            // Statuses other than 1 and -1, such as 0, end here: the caller's
                            // onSuccess is skipped and only onAfter above still reaches it.
                            XRErrorCodeUtil.handleErrorCode(activity, getMyRepairListResult.GetMyRepairListResult);
                        }
                    }
                });
    }

    public interface GetMyRepairCallBack {
        /**
         * info is the result's contentInfo field, passed on unchanged.
         */
        void onSuccess(RepairContentInfo info);
    }

    /**
     * Loads the content of one repair identified by key. RequestUtil receives key together with
     * the login key and builds the body from both.
     */
    public static void GetMyRepair(final Activity activity, final String key, final GetMyRepairCallBack callBack) {
        String json = RequestUtil.GetMyRepair(SpUtils.getString(activity, "login_key"), key);
        OkGo.<GetMyRepairResult>post("https://service.example/xrcl/Service/Services.svc/json/GetMyRepair")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<GetMyRepairResult>(activity) {
                    // This callback overrides no onAfter, so the caller learns nothing when the
                    // status is not 1 or when the request itself fails.
                    @Override
                    public void onSuccess(GetMyRepairResult getMyRepairResult, Call call, Response response) {
                        if (getMyRepairResult.GetMyRepairResult == 1) {
                            // Fires only for a status of 1, with the decoded contentInfo.
                            callBack.onSuccess(getMyRepairResult.contentInfo);
                        } else if (getMyRepairResult.GetMyRepairResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The retry reuses the captured key and callBack, so the same
                                    // caller is answered once the new attempt succeeds.
                                    GetMyRepair(activity, key, callBack);
                                }
                            });
                        } else {
                            // Error statuses are handled entirely by XRErrorCodeUtil; nothing is
                            // passed back through callBack.
                            XRErrorCodeUtil.handleErrorCode(activity, getMyRepairResult.GetMyRepairResult);
                        }
                    }
                });
    }

    public interface JudgeRepairCallBack {
        /**
         * No data is returned: for judge, cancel, complain and save, only the status code of the
         * result is inspected.
         */
        void onSuccess();
    }

    /**
     * judgeInfo is captured by reference, so a retry after login posts the object as it stands at
     * retry time, including any changes the caller made in between.
     */
    public static void JudgeRepair(final Activity activity, final JudgeInfo judgeInfo,
                                   final JudgeRepairCallBack callBack) {
        String json = RequestUtil.JudgeRepair(SpUtils.getString(activity, "login_key"), judgeInfo);
        OkGo.<JudgeRepairResult>post("https://service.example/xrcl/Service/Services.svc/json/JudgeRepair")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<JudgeRepairResult>(activity) {
                    @Override
                    public void onSuccess(JudgeRepairResult judgeRepairResult, Call call, Response response) {
                        // A status of 1 is the only case that tells the caller the evaluation was
                        // accepted.
                        if (judgeRepairResult.JudgeRepairResult == 1) {
                            callBack.onSuccess();
                        } else if (judgeRepairResult.JudgeRepairResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // Same arguments, same callback: the caller cannot tell a
                                    // retried success from a first-try success.
                                    JudgeRepair(activity, judgeInfo, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, judgeRepairResult.JudgeRepairResult);
                        }
                    }
                });
    }

    public interface CancelRepairCallBack {
        void onSuccess();
    }

    /**
     * seqNo and cancelReason are both handed to RequestUtil, and both are sent again unchanged if
     * the first attempt returns -1.
     */
    public static void CancelRepair(final Activity activity, final String seqNo, final String cancelReason,
                                    final CancelRepairCallBack callBack) {
        String json = RequestUtil.CancelRepair(SpUtils.getString(activity, "login_key"), seqNo, cancelReason);
        OkGo.<CancelRepairResult>post("https://service.example/xrcl/Service/Services.svc/json/CancelRepair")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<CancelRepairResult>(activity) {
                    @Override
                    public void onSuccess(CancelRepairResult cancelRepairResult, Call call, Response response) {
                        // The caller's onSuccess depends solely on the status being exactly 1; the
                        // result carries nothing else that is read.
                        if (cancelRepairResult.CancelRepairResult == 1) {
                            callBack.onSuccess();
                        } else if (cancelRepairResult.CancelRepairResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The retry runs only after autoLogin reports success; if it
                                    // does not, this request is simply not repeated from here.
                                    CancelRepair(activity, seqNo, cancelReason, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, cancelRepairResult.CancelRepairResult);
                        }
                    }
                });

    }

    public interface ComplainRepairCallBack {
        void onSuccess();
    }

    /**
     * complainInfo is held by reference for the retry, just as the other object arguments are.
     */
    public static void ComplainRepair(final Activity activity, final ComplainInfo complainInfo,
                                      final ComplainRepairCallBack callBack) {
        String json = RequestUtil.ComplainRepair(SpUtils.getString(activity, "login_key"), complainInfo);
        OkGo.<ComplainRepairResult>post("https://service.example/xrcl/Service/Services.svc/json/ComplainRepair")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<ComplainRepairResult>(activity) {
                    @Override
                    public void onSuccess(ComplainRepairResult complainRepairResult, Call call, Response response) {
                        // A status of 1 confirms the complaint; there is no payload to forward.
                        if (complainRepairResult.ComplainRepairResult == 1) {
                            callBack.onSuccess();
                        } else if (complainRepairResult.ComplainRepairResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    ComplainRepair(activity, complainInfo, callBack);
                                }
                            });
                        } else {
                            // Any status other than 1 or -1 is shown or handled by XRErrorCodeUtil
                            // using this activity.
                            XRErrorCodeUtil.handleErrorCode(activity, complainRepairResult.ComplainRepairResult);
                        }
                    }
                });

    }

    public interface SaveRepairCallBack {
        void onSuccess();
    }

    /**
     * Submits the filled RepairFormInfo held in car. Because only the reference is captured, a
     * retry re-submits whatever car contains when the login finishes.
     */
    public static void SaveRepair(final Activity activity, final RepairFormInfo car,
                                  final SaveRepairCallBack callBack) {
        String json = RequestUtil.SaveRepair(SpUtils.getString(activity, "login_key"), car);
        OkGo.<SaveRepairResult>post("https://service.example/xrcl/Service/Services.svc/json/SaveRepair")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<SaveRepairResult>(activity) {
                    @Override
                    public void onSuccess(SaveRepairResult saveRepairResult, Call call, Response response) {
                        // Success is signalled without data, so a caller needing the saved record
                        // has to fetch it separately with a later request.
                        if (saveRepairResult.SaveRepairResult == 1) {
                            callBack.onSuccess();
                        } else if (saveRepairResult.SaveRepairResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    SaveRepair(activity, car, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, saveRepairResult.SaveRepairResult);
                        }
                    }
                });

    }

    public interface GetRepairFormInfoCallBack {
        void onSuccess(RepairFormInfo info);
    }

    /**
     * Fetches the form data for the given key; the result's repairFormInfo is the object a caller
     * would later pass to SaveRepair.
     */
    public static void GetRepairFormInfo(final Activity activity, final String key,
                                         final GetRepairFormInfoCallBack callBack) {
        String json = RequestUtil.GetRepairFormInfo(SpUtils.getString(activity, "login_key"), key);
        OkGo.<GetRepairFormInfoResult>post("https://service.example/xrcl/Service/Services.svc/json/GetRepairFormInfo")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<GetRepairFormInfoResult>(activity) {
                    @Override
                    public void onSuccess(GetRepairFormInfoResult getRepairFormInfoResult, Call call, Response response) {
                        if (getRepairFormInfoResult.GetRepairFormInfoResult == 1) {
                            // repairFormInfo goes to the caller as decoded, without a copy.
                            callBack.onSuccess(getRepairFormInfoResult.repairFormInfo);
                        } else if (getRepairFormInfoResult.GetRepairFormInfoResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    GetRepairFormInfo(activity, key, callBack);
                                }
                            });
                        } else {
                            // Unhandled statuses stop here and the caller's onSuccess is never
                            // called.
                            XRErrorCodeUtil.handleErrorCode(activity, getRepairFormInfoResult.GetRepairFormInfoResult);
                        }
                    }
                });

    }

    public interface GetEnumsCallBack {
        void onSuccess(ArrayList<BaseData> enums);
    }

    /**
     * ids goes to RequestUtil as the array reference. On a retry, its elements are read again at
     * that point, so changing the array before the login finishes changes what is requested.
     */
    public static void GetEnums(final Activity activity, final int[] ids,
                                final GetEnumsCallBack callBack) {
        String json = RequestUtil.GetEnums(SpUtils.getString(activity, "login_key"), ids);
        OkGo.<GetEnumsResult>post("https://service.example/xrcl/Service/Services.svc/json/GetEnums")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<GetEnumsResult>(activity) {
                    @Override
                    public void onSuccess(GetEnumsResult getEnumsResult, Call call, Response response) {
                        // From this method on, the result classes expose status and payload
                        // through getters instead of public fields; the branching on 1, -1 and
                        // other values is unchanged.
                        if (getEnumsResult.getGetEnumsResult() == 1) {
                            // The enum entries come back as one list of BaseData from
                            // getBaseDatas.
                            callBack.onSuccess(getEnumsResult.getBaseDatas());
                        } else if (getEnumsResult.getGetEnumsResult() == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The retry passes the same ids array and callback.
                                    GetEnums(activity, ids, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, getEnumsResult.getGetEnumsResult());
                        }
                    }
                });

    }

    public interface GetCarIsRepairCallBack {
        void onSuccess(ArrayList<RepairCarInfo> carInfos);
    }

    /**
     * Checks a list of car numbers in one request; carNumbers is an ArrayList held by reference,
     * so a retry sends its current contents.
     */
    public static void GetCarIsRepair(final Activity activity, final ArrayList<String> carNumbers,
                                      final GetCarIsRepairCallBack callBack) {
        String json = RequestUtil.GetCarIsRepair(SpUtils.getString(activity, "login_key"), carNumbers);
        OkGo.<GetCarIsRepairResult>post("https://service.example/xrcl/Service/Services.svc/json/GetCarIsRepair")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<GetCarIsRepairResult>(activity) {
                    @Override
                    public void onSuccess(GetCarIsRepairResult getCarIsRepairResult, Call call, Response response) {
                        if (getCarIsRepairResult.getGetCarIsRepairResult() == 1) {
                            // Delivers the RepairCarInfo list from the result's getter as is.
                            callBack.onSuccess(getCarIsRepairResult.getRepairCarInfos());
                        } else if (getCarIsRepairResult.getGetCarIsRepairResult() == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    GetCarIsRepair(activity, carNumbers, callBack);
                                }
                            });
                        } else {
                            // Other statuses go to the shared error handler, exactly as in every
                            // method above.
                            XRErrorCodeUtil.handleErrorCode(activity, getCarIsRepairResult.getGetCarIsRepairResult());
                        }
                    }
                });
    }

    public interface GetRepairCarInfoCallBack {
        void onSuccess(RepairCarInfo carInfo);
    }

    /**
     * Looks up the repair details of a single carNumber and, on status 1, returns one
     * RepairCarInfo rather than a list.
     */
    public static void GetRepairCarInfo(final Activity activity, final String carNumber,
                                        final GetRepairCarInfoCallBack callBack) {
        String json = RequestUtil.GetRepairCarInfo(SpUtils.getString(activity, "login_key"), carNumber);
        OkGo.<GetRepairCarInfoResult>post("https://service.example/xrcl/Service/Services.svc/json/GetRepairCarInfo")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<GetRepairCarInfoResult>(activity) {
                    @Override
                    public void onSuccess(GetRepairCarInfoResult getRepairCarInfoResult, Call call, Response response) {
                        if (getRepairCarInfoResult.getGetRepairCarInfoResult() == 1) {
                            // Called only when the status is 1, with the object returned by
                            // getRepairCarInfo.
                            callBack.onSuccess(getRepairCarInfoResult.getRepairCarInfo());
                        } else if (getRepairCarInfoResult.getGetRepairCarInfoResult() == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // Retries with the same carNumber after an automatic login,
                                    // like every other method here.
                                    GetRepairCarInfo(activity, carNumber, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, getRepairCarInfoResult.getGetRepairCarInfoResult());
                        }
                    }
                });
    }
}
