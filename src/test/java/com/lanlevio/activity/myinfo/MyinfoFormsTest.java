/*
 * Each test logs in first, then drives one older form and checks its toast and what reached the
 * backend. The form is one of the service-order complaint or evaluation, the order edit, the
 * password change, the phone binding or the new driver. The open helper sets the given class on
 * whatever intent it gets, so an intent taken from nextStarted or built from an action opens
 * exactly that screen. The order helper opens a service order's detail and waits for it. The sent
 * helper reads the JSON body of the first recorded request to a backend method. The outcome is
 * checked either in that request body or in the store record the backend changed.
 */
package com.lanlevio.activity.myinfo;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.alrivel.cyrotia.activity.start.AppRun.waitForDialog;
import static com.alrivel.cyrotia.activity.start.AppRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.busdriverlogin.OldAppLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older my-info forms: complaint and evaluation of a service order, password change, phone binding and a new
 * driver, each sent to the backend. Where the main screen holds the action the app starts, the older screen is
 * opened by class with the intent its caller sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MyinfoFormsTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        OldAppLogin.logIn();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes the passed intent itself and replaces any component it had, keeping its
        // action and extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The service order's detail, once it shows the order. */
    private MyServiceDetailsActivity order(int id) {
        MyServiceDetailsActivity detail = open(MyServiceDetailsActivity.class, new Intent().putExtra("Int", id));
        waitFor(() -> detail.findViewById(R.id.tv_car_number) != null);
        return detail;
    }

    /**
     * Reads only the first request to the method; orElseThrow fails the test if the form never
     * sent it.
     */
    private JsonObject sent(String method) {
        return JsonParser.parseString(run.backend.requests().stream().filter(r -> r.path().endsWith("/" + method))
                .findFirst().orElseThrow().body()).getAsJsonObject();
    }

    @Test
    public void aComplaintAboutAnOrderReachesTheBackend() {
        order(1).findViewById(R.id.ll_complaints).performClick();
        Intent intent = nextStarted();
        assertEquals(ComplaintsActivity.class.getName(), intent.getComponent().getClassName());
        ComplaintsActivity complaint = open(ComplaintsActivity.class, intent);
        // Two reasons are picked; they are sent joined by a comma in click order, "服务态度差,信息虚假".
        complaint.findViewById(R.id.ll_service_attitude).performClick();
        complaint.findViewById(R.id.ll_info_falseness).performClick();
        type(complaint, R.id.et_otherinfo, "迟到一小时");
        complaint.submit_click(null);
        assertEquals("提交成功", waitForToast());

        // The complaint fields are nested under complainInfo rather than at the top of the body.
        JsonObject info = sent("ComplainRepair").getAsJsonObject("complainInfo");
        assertEquals(1, info.get("RepairID").getAsInt());
        assertEquals("服务态度差,信息虚假", info.get("Complain").getAsString());
        assertEquals("迟到一小时", info.get("Remark").getAsString());
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void anEvaluationOfAFinishedOrderIsStored() {
        // Order 2 is used here while the other order tests use order 1.
        order(2).findViewById(R.id.ll_evaluation).performClick();
        EvaluationActivity evaluation = open(EvaluationActivity.class, nextStarted());
        ((RatingBar) evaluation.findViewById(R.id.rb_service_attitude)).setRating(4f);
        // With only the attitude rated, submitting is refused with a prompt to rate the quality.
        evaluation.submit_click(null);
        assertEquals("请选择服务质量", waitForToast());
        ((RatingBar) evaluation.findViewById(R.id.rb_service_quality)).setRating(3.5f);
        type(evaluation, R.id.et_evaluationinfo, "很好");
        evaluation.submit_click(null);
        assertEquals("提交成功", waitForToast());

        JsonObject repair = run.backend.store().find("repairs", "RepairID", 2);
        assertEquals(1, repair.get("IsJudge").getAsInt());
        JsonObject judge = repair.getAsJsonObject("judgeInfo");
        // Ratings are stored at twice the stars: 4 stars gives 8 and 3.5 gives 7.
        assertEquals(8, judge.get("Attitude").getAsInt());
        assertEquals(7, judge.get("Quality").getAsInt());
        assertEquals("很好", judge.get("Remark").getAsString());
    }

    @Test
    public void anEditedMaintainOrderKeepsItsPlate() {
        order(1).findViewById(R.id.ll_modification).performClick();
        MaintainActivity edit = open(MaintainActivity.class, nextStarted());
        // The form is filled asynchronously; submitting before the loaded time shows would not be
        // the edited order.
        waitFor(() -> ((TextView) edit.findViewById(R.id.et_bestServiceTime)).length() > 0);
        // Submitted unchanged, so the sent form has to carry the stored plate and contact back.
        edit.submit_click(null);
        waitFor(edit::isFinishing);

        JsonObject form = sent("SaveRepair").getAsJsonObject("repairFormInfo");
        assertEquals(1, form.get("RepairID").getAsInt());
        assertEquals("粤B12345", form.get("CarNumber").getAsString());
        assertEquals("李四", form.get("LinkName").getAsString());
    }

    @Test
    public void thePasswordIsChanged() {
        // the settings screen's change-password row
        EditPasswordActivity edit = open(EditPasswordActivity.class, new Intent("android.intent.action.EditPasswordActivity"));
        type(edit, R.id.et_old_pwd, "demo123");
        type(edit, R.id.et_new_pwd, "abc1234");
        // The confirmation differs from the new password by one character, so the first save is
        // refused before anything changes.
        type(edit, R.id.et_new_pwd_again, "abc1235");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("两次输入的新密码不一致", waitForToast());
        type(edit, R.id.et_new_pwd_again, "abc1234");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("密码修改成功！", waitForToast());

        // The backend's user record now holds the new password.
        assertEquals("abc1234", run.backend.store().find("users", "loginName", "demo").get("password").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPhoneIsBoundWithItsSmsCode() {
        // my info stores the user's registration, which the binding screen starts from
        MyinfoActivity me = open(MyinfoActivity.class, new Intent("android.intent.action.MyinfoActivity"));
        // A non-empty name means the registration answer has arrived and been stored.
        waitFor(() -> ((TextView) me.findViewById(R.id.tv_name)).length() > 0);
        MobileBindActivity bind = open(MobileBindActivity.class, new Intent("android.intent.action.MobileBindActivity"));
        // The binding screen starts from the stored registration's mobile.
        assertEquals("13800000001", ((TextView) bind.findViewById(R.id.et_phone)).getText().toString());

        type(bind, R.id.et_phone, "13900000009");
        bind.findViewById(R.id.tbtn_counter).performClick();
        // The dialog shows the code request was answered.
        waitForDialog(AlertDialog.class); // "sent": the code the answer carried is kept
        // The backend supplies the code it issued for that number.
        type(bind, R.id.et_identify_code, run.backend.smsCode("13900000009"));
        bind.findViewById(R.id.btn_commit).performClick();
        assertEquals("绑定手机号码成功！", waitForToast());

        JsonObject sent = sent("SaveRegister");
        // Binding is sent as a SaveRegister of type 6, with the new mobile inside the register
        // object.
        assertEquals(6, sent.get("type").getAsInt());
        assertEquals("13900000009", sent.getAsJsonObject("register").get("Mobile").getAsString());
        assertEquals("13900000009", ((TextView) bind.findViewById(R.id.tv_bind_mobile)).getText().toString());
    }

    @Test
    public void aNewDriverIsAdded() {
        // An empty intent: open gives it the class, with no extras.
        AddDriverActivity add = open(AddDriverActivity.class, new Intent());
        type(add, R.id.et_name, "赵师傅");
        type(add, R.id.et_phone, "13900000008");
        add.save_click(null);
        assertEquals("添加成功", waitForToast());

        // The driver is looked up in the store by the name entered.
        JsonObject driver = run.backend.store().find("drivers", "name", "赵师傅");
        assertEquals("13900000008", driver.get("mobile").getAsString());
        assertTrue(add.isFinishing());
    }
}
