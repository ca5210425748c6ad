/*
 * Tests the company certification screen. It covers filling the form from an OCR reading of a
 * licence photo and sending it, refusing an incomplete form before any request, and the
 * three-level region picker. setUp clears picture-selector state and logs in a fresh backend.
 * Reflective helpers read the screen's view binding by field name. The OCR test fakes the photo
 * pick by calling the selector's result listener with a real PNG written to a temp file.
 */
package com.alrivel.cyrotia.activity.myinfo;

import static com.alrivel.cyrotia.activity.myinfo.MyInfoTestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CompanyAuthenticateActivityTest {
    /**
     * A new backend is started and logged in before each test and stopped after it.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // the picture selector keeps the setup of pickers earlier tests opened, and its guard
        // against a quick second tap remembers their time on a clock that starts anew each test
        SelectorProviders.getInstance().reset();
        // lastClickTime is a static field, so it is reset with null as the target. A missing field
        // fails setUp as an AssertionError rather than letting the test run on stale state.
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        backend = startAndLogin();
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    @Test
    public void licenceReadByOcrIsSentForCertification() throws Exception {
        // The backend's OCR store gets a Business reading whose words the screen copies into the
        // licence fields.
        backend.store().get("ocr").add("Business", JsonParser.parseString("{"
                + "\"法人\":{\"words\":\"张三\"},\"社会信用代码\":{\"words\":\"91440300MA5STAND01\"},"
                + "\"地址\":{\"words\":\"深圳市南山区科技园南路1号\"},\"类型\":{\"words\":\"有限责任公司\"},"
                + "\"注册资本\":{\"words\":\"壹佰万元\"},\"成立日期\":{\"words\":\"2015年03月08日\"}}"));
        // MeFragment and the menu open it with no extras.
        CompanyAuthenticateActivity activity = open(CompanyAuthenticateActivity.class);

        // PictureSelector ignores taps within 600 ms of the clock's start as double taps.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Tapping the photo row opens the picture selector, whose config now holds the result
        // listener called below.
        activity.findViewById(R.id.tr_photo).performClick();
        LocalMedia photo = new LocalMedia();
        photo.setPath(licencePhoto());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo);
        // Calling the listener stands in for the user picking the photo; the screen then uploads
        // it and runs OCR.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);

        // The representative field is the last to be filled from OCR, so waiting for it means the
        // reading is applied. The date 2015年03月08日 is then shown as 2015-03-08.
        waitUntil(() -> "张三".equals(text(activity, "etRepresentative")));
        assertEquals("91440300MA5STAND01", text(activity, "etCreditCode"));
        assertEquals("2015-03-08", text(activity, "etEstablishmentDate"));
        ((EditText) activity.findViewById(R.id.et_contact)).setText("李四");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        activity.findViewById(R.id.btn_commit).performClick();

        // The image upload comes before authCompany, so once authCompany is recorded both requests
        // have been made.
        waitUntil(() -> !requests(backend, "authCompany").isEmpty());
        JsonObject sent = lastBody(backend, "authCompany");
        JsonObject licence = sent.getAsJsonObject("data").getAsJsonObject("businessLicense");
        assertEquals("张三", licence.get("legaPerson").getAsString());
        assertEquals("91440300MA5STAND01", licence.get("creditCode").getAsString());
        assertEquals("深圳市南山区科技园南路1号", licence.get("address").getAsString());
        assertEquals("示例物流有限公司", licence.get("name").getAsString());
        assertEquals("李四", sent.getAsJsonObject("data").getAsJsonObject("contacts").get("value").getAsString());
        assertEquals("NO", sent.get("isCompanyPerson").getAsString());
        JsonObject image = sent.getAsJsonArray("imageList").get(0).getAsJsonObject();
        // The licence photo is sent as imgType 6, with the upload path the backend returned.
        assertEquals(6, image.get("imgType").getAsInt());
        assertTrue(image.get("imgUrl").getAsString().startsWith("/upload/"));
        // The screen finishes after the backend accepts the certification.
        waitUntil(activity::isFinishing);
    }

    @Test
    public void emptyLegalPersonIsRefusedBeforeAnythingIsSent() {
        CompanyAuthenticateActivity activity = open(CompanyAuthenticateActivity.class);
        // The empty form fails first on the legal person, and the error appears on that field.
        activity.findViewById(R.id.btn_commit).performClick();
        TextView representative = (TextView) field(activity, "etRepresentative");
        assertEquals("请输入法人代表", String.valueOf(representative.getError()));

        // With the licence fields typed in, the licence photo is still required.
        representative.setText("张三");
        ((TextView) field(activity, "etCreditCode")).setText("91440300MA5STAND01");
        ((TextView) field(activity, "etAddress")).setText("深圳市南山区科技园南路1号");
        // With the text fields filled, the missing licence photo is reported by toast. Neither the
        // upload nor authCompany is called.
        assertEquals("请上传营业执照", toastAfter(() -> activity.findViewById(R.id.btn_commit).performClick()));
        assertTrue(requests(backend, "authCompany").isEmpty());
        assertTrue(requests(backend, "image").isEmpty());
    }

    @Test
    public void regionPickerOffersEveryProvinceWithItsCities() {
        CompanyAuthenticateActivity activity = open(CompanyAuthenticateActivity.class);
        activity.findViewById(R.id.tr_region).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The first NumberPicker found in the dialog is the province column, which lists 34 names.
        NumberPicker provinces = firstPicker(picker.getWindow().getDecorView());
        List<String> names = Arrays.asList(provinces.getDisplayedValues());
        assertEquals(34, names.size());

        provinces.setValue(names.indexOf("四川省"));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the OK button posted, so the region text is set
        // before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // 成都市 has no districts listed, so the third column repeats it
        assertEquals("四川省成都市成都市", ((TextView) activity.findViewById(R.id.tv_administrative_region)).getText().toString());
    }

    /**
     * Depth-first search that returns the first NumberPicker in child order, or null when the tree
     * has none.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A view of the screen's binding, by its field name. */
    private static Object field(CompanyAuthenticateActivity activity, String name) {
        try {
            // The binding is declared on CommonBarBindingActivity, so it is read there. The view
            // is then fetched as a public field of the binding object.
            java.lang.reflect.Field binding = com.alrivel.cyrotia.app.CommonBarBindingActivity.class.getDeclaredField("binding");
            binding.setAccessible(true);
            Object b = binding.get(activity);
            return b.getClass().getField(name).get(b);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(CompanyAuthenticateActivity activity, String name) {
        return ((TextView) field(activity, name)).getText().toString();
    }

    private static String licencePhoto() throws Exception {
        File file = File.createTempFile("licence", ".png");
        // A real 40 by 30 PNG is written, so the screen has an actual image file to upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
