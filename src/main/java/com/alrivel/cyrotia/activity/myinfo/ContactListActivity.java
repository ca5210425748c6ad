/*
 * Lets the user pick one phone contact and hands it back to the calling screen as its result. Once
 * the contacts permission check passes, the whole address book is read off the main thread into a
 * list of SystemContactInfo, one entry per contact carrying its first phone number, and shown in a
 * RecyclerView. Tapping a row puts that entry under the "Object" extra, sets RESULT_OK and closes
 * the screen. A flag set when the user is sent to app settings makes onResume repeat the
 * permission check and load once on return.
 */
package com.alrivel.cyrotia.activity.myinfo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.ContactListAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.SystemContactInfo;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.SystemPermissionManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactListActivity extends CommonBarActivity {
    private RecyclerView recyclerView;
    private ContactListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initViews, which uses recyclerView, and initViews must run
        // before bindListener and initData because both go on to use mAdapter.
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        initData();
        bindListener();
    }

    private void bindListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter item at the tapped position is cast to SystemContactInfo, so the caller
            // reads a SystemContactInfo back from the "Object" extra.
            SystemContactInfo item = (SystemContactInfo) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("Object",item);
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    private void initData() {

        // The lambda is the callback for a granted permission; it has to return a value, so it
        // returns null after starting the load.
        SystemPermissionManager.INSTANCE.checkContactsPermission(ContactListActivity.this,
                false,
                () ->{
                    syncLoadContacts();

                    return null;
                });
    }

    private void syncLoadContacts() {



        // subscribeOn runs the cursor work in getContactList on an io thread, and RxLife.toMain
        // delivers the list on the main thread and ties the subscription to this activity's
        // lifecycle, so the adapter is only touched from the UI thread.
        Observable.<List<SystemContactInfo>>create(emitter ->emitter.onNext(
                getContactList(getContentResolver()))).subscribeOn(Schedulers.io())
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<List<SystemContactInfo>>() {
                    @Override
                    public void accept(List<SystemContactInfo> list) throws Throwable {
                        mAdapter.setList(list);
                    }
                });
    }
    /**
     * Set when the user is sent to the app details settings; onResume clears it and reruns
     * initData once on return, so ordinary resumes do not reload.
     */
    private boolean isEnterSetting;
    private void showPermissionsDialog() {
        DialogHelper.getConfirmDialog("通讯录权限被拒绝", "去设置", (dialogInterface, i) -> {
            PermissionUtils.launchAppDetailsSettings();
            isEnterSetting = true;
        }, (dialogInterface, i) -> finish()).show();
    }

    private void initViews() {
        mAdapter = new ContactListAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isEnterSetting){
            isEnterSetting = false;
            initData();
        }
    }

    @Override
    protected String getToolBarTitle() {
        return "通讯录";
    }

    /*
     * 获取手机通讯录中联系人信息
     */
    public List<SystemContactInfo> getContactList(ContentResolver cr) {
        // 获得通讯录信息 ，URI是ContactsContract.Contacts.CONTENT_URI
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                null);
        // One entry is added per row of the contacts cursor, including contacts with no phone row,
        // whose phone is simply left unset; a null cursor yields an empty list.
        List<SystemContactInfo> contacts = new ArrayList<>();
        if (cursor != null){
            while (cursor.moveToNext()) {
                SystemContactInfo contact = new SystemContactInfo();
                // 获得联系人的ID号
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                contact.setId(contactId);
                // 获得联系人姓名
                String userName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contact.setName(userName);
                // 根据contactId获取联系人的电话号码的cursor
                Cursor phones = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + "=?", new String[]{contactId}, null);
                // 只取第一个电话号码
                if (phones != null){
                    // Only the first phone row is read, and a separate phone query runs for every
                    // contact, so the cost grows with the size of the address book.
                    if (phones.moveToNext()) {
                        String strPhoneNumber = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(strPhoneNumber)){
                            // Spaces and dashes are stripped, then every literal "+86" and then
                            // "+1" is removed, e.g. "+86 138-0000-0000" becomes "13800000000".
                            strPhoneNumber=strPhoneNumber.replaceAll(" ","")
                                    .replaceAll("-","")
                                    .replace("+86","")
                                    .replace("+1","");
                        }
                        contact.setPhone(strPhoneNumber);
                    }
                    // Each per-contact phone cursor is closed before moving on to the next
                    // contact.
                    phones.close();
                }
                contacts.add(contact);
            }
            cursor.close();
        }

        return contacts;
    }
}
