/*
 * Tests two pages reached from MyinfoSettingActivity after logInToMe: company details, which are
 * shown and saved, and the password change. The @Before step logs in and opens the settings page
 * for every test. Results are checked in the backend's recorded requests and its store.
 */
package com.lanlevio.setting;

import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.lanlevio.OldAppScreens.logInToMe;
import static com.lanlevio.OldAppScreens.open;
import static com.lanlevio.OldAppScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.activity.myinfo.MyinfoSettingActivity;
import com.lanlevio.xrcl.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company and password pages of the older app's profile settings, opened by its rows after the older app's login. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailActivityTest {
    private final AppRun run = new AppRun();
    /**
     * The settings page is set in openSettings, before each test.
     */
    private MyinfoSettingActivity settings;

    @Before
    public void openSettings() {
        logInToMe();
        settings = open(MyinfoSettingActivity.class, new Intent("android.intent.action.MyinfoSettingActivity")).get();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void showsTheCompanyAndSendsItsEdits() {
        settings.findViewById(R.id.llt_company_info).performClick();
        CompanyDetailActivity company = open(CompanyDetailActivity.class, nextStarted()).get();
        // The company name shown must equal the store's "company" record.
        assertEquals(run.backend.store().get("company").get("name").getAsString(), text(company, R.id.tv_company_name));

        ((EditText) company.findViewById(R.id.et_address)).setText("深圳市福田区1号");
        company.findViewById(R.id.btn_save).performClick();
        waitFor(company::isFinishing);
        // Counting exactly one SaveRegister request with the new address and type 2 means that a
        // second send would fail the test.
        assertEquals(1, run.backend.requests().stream().filter(r -> r.path().endsWith("/SaveRegister")
                && r.body().contains("\"Address\":\"深圳市福田区1号\"") && r.body().contains("\"type\":2")).count());
    }

    @Test
    public void theNewPasswordIsSaved() {
        settings.findViewById(R.id.llt_edit_pwd).performClick();
        // The old password entered next must match the stored password of "demo".
        EditPasswordActivity edit = follow(EditPasswordActivity.class);
        ((EditText) edit.findViewById(R.id.et_old_pwd)).setText("demo123");
        ((EditText) edit.findViewById(R.id.et_new_pwd)).setText("demo456");
        ((EditText) edit.findViewById(R.id.et_new_pwd_again)).setText("demo456");
        edit.findViewById(R.id.btn_save).performClick();
        // The store is read only after the screen finishes, which happens once the save has been
        // answered.
        waitFor(edit::isFinishing);
        assertEquals("demo456", run.backend.store().find("users", "loginName", "demo").get("password").getAsString());
    }
}
