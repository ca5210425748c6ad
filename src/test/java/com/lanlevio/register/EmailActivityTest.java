/*
 * Tests the old app's profile and registration screens. It covers EmailActivity reached from
 * MyinfoSettingActivity, AccountSettingActivity saving a name and password, its show-password
 * toggle, and AuthenticationActivity sending company details and filling its front photo slot from
 * a camera result. Screens are opened with OldAppScreens.open, either from an explicit action or
 * from the intent a tap last started. Results are checked against the fake backend's store or its
 * recorded requests. The ImageDecoder shadow applies only to the photo test.
 */
package com.lanlevio.register;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.lanlevio.OldAppScreens.logInToMe;
import static com.lanlevio.OldAppScreens.open;
import static com.lanlevio.OldAppScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.lanlevio.activity.myinfo.MyinfoSettingActivity;
import com.lanlevio.xrcl.login.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The older app's registration screens: the e-mail page of its profile settings, the new account's settings and its authentication. */
@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void showsTheUserAndSavesTheNewEmail() {
        logInToMe();
        MyinfoSettingActivity settings = open(MyinfoSettingActivity.class, new Intent("android.intent.action.MyinfoSettingActivity")).get();
        settings.findViewById(R.id.llt_head).performClick();
        // The row tap started an intent; nextStarted takes it, and open builds the screen from it.
        EmailActivity email = open(EmailActivity.class, nextStarted()).get();
        // The final assert reads this same object after saving. It therefore depends on the
        // backend updating the stored record in place.
        JsonObject demo = run.backend.store().find("users", "loginName", "demo");
        assertEquals("demo", text(email, R.id.tv_account_name));
        assertEquals(demo.get("mobile").getAsString(), text(email, R.id.tv_phone));
        EditText address = email.findViewById(R.id.et_email);
        assertEquals(demo.get("email").getAsString(), address.getText().toString());

        address.setText("driver@example.org");
        email.findViewById(R.id.btn_common).performClick();
        // The save completes asynchronously, and the screen finishes once it has.
        waitFor(email::isFinishing);
        assertEquals("driver@example.org", demo.get("email").getAsString());
    }

    @Test
    public void theNewAccountsNameAndPasswordReachTheBackend() {
        // the intent RegisterActivity sends once the code is confirmed
        AccountSettingActivity account = open(AccountSettingActivity.class, new Intent("android.intent.action.AccountSettingActivity")).get();
        ((EditText) account.findViewById(R.id.et_account_name)).setText("新司机");
        ((EditText) account.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) account.findViewById(R.id.et_repwd)).setText("abc123");
        account.findViewById(R.id.btn_common).performClick();
        // The request body is matched as JSON text, so key spelling, case and the absence of
        // spaces after colons all matter.
        waitFor(() -> run.backend.requests().stream().anyMatch(r -> r.path().endsWith("/SaveRegister")
                && r.body().contains("\"Name\":\"新司机\"") && r.body().contains("\"Password\":\"abc123\"")));
    }

    @Test
    public void showPasswordTurnsBothPasswordsIntoVisibleTextAndBack() {
        AccountSettingActivity account = open(AccountSettingActivity.class, new Intent("android.intent.action.AccountSettingActivity")).get();
        EditText[] passwords = {account.findViewById(R.id.et_pwd), account.findViewById(R.id.et_repwd)};
        // A single tap changes both password fields together, and a second tap changes them back.
        account.findViewById(R.id.tv_isvisbile).performClick();
        for (EditText password : passwords)
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        account.findViewById(R.id.tv_isvisbile).performClick();
        for (EditText password : passwords)
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void theCompanyGivenForAuthenticationIsSaved() {
        logInToMe();
        // the intent AccountSettingActivity sends once the account is saved
        AuthenticationActivity auth = open(AuthenticationActivity.class, new Intent("android.intent.action.AuthenticationActivity")).get();
        ((EditText) auth.findViewById(R.id.et_companyname)).setText("新能物流");
        // the industry row has no picker in this version; the area comes back from the area picker
        ((TextView) auth.findViewById(R.id.tv_industry)).setText("物流");
        // Tapping the area row starts the picker. receiveResult hands the screen an "Area" extra
        // as if the picker had returned RESULT_OK.
        auth.findViewById(R.id.tv_area).performClick();
        shadowOf(auth).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("Area", "广东省深圳市"));
        ((EditText) auth.findViewById(R.id.et_address)).setText("南山区1号");
        ((EditText) auth.findViewById(R.id.et_contact)).setText("王五");
        ((EditText) auth.findViewById(R.id.et_mobile)).setText("13900000009");
        auth.findViewById(R.id.btn_common).performClick();

        // Saving moves on to the settings action.
        assertEquals("android.intent.action.MyinfoSettingActivity", nextStarted().getAction());
        // The first SaveRegister request is checked, and orElseThrow fails the test if none was
        // sent. Each field substring is asserted with itself as the message, so a failure names
        // the missing field.
        String sent = run.backend.requests().stream().filter(r -> r.path().endsWith("/SaveRegister")).findFirst().orElseThrow().body();
        for (String field : new String[] {"\"CompanyName\":\"新能物流\"", "\"Area\":\"广东省深圳市\"", "\"Contact\":\"王五\"", "\"type\":2"})
            assertTrue(field, sent.contains(field));
    }

    /** The host reads a picture opened as a file as it reads one opened as a stream (its decoder lacks the file form on this SDK). */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            // The file-descriptor form is redirected to the stream form of nCreate, with a 16 ×
            // 1024 = 16,384-byte buffer.
            return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
        }
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void aPhotoTakenForTheFrontSlotShowsInIt() throws IOException {
        // the phone has its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the intent AccountSettingActivity sends once the account is saved
        AuthenticationActivity auth = open(AuthenticationActivity.class, new Intent("android.intent.action.AuthenticationActivity")).get();
        // The slot opens a chooser dialog, and its camera option starts the capture intent.
        auth.findViewById(R.id.rtl_front).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llt_camera).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture where it is asked to
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 40×30 PNG is written to the output Uri's path, which works only because the screen
        // asked for a file Uri.
        try (OutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The returned intent is empty, so the screen must read the photo from the path it chose
        // itself.
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent());

        ImageView front = auth.findViewById(R.id.iv_front);
        assertNotNull(front.getDrawable());
        // A width of 40 shows that the decoded image is the one just written.
        assertEquals(40, front.getDrawable().getIntrinsicWidth());
        // Only the front slot's box is ticked; the instrument slot is unchanged.
        assertTrue(((CheckBox) auth.findViewById(R.id.cb_front)).isChecked());
        assertFalse(((CheckBox) auth.findViewById(R.id.cb_instrument)).isChecked());
    }
}
