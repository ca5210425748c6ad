/*
 * Binds each lock apply record into a card row. A toolbar carries the lock-type icon, the name
 * with its operation type, and the lock ID; the card is tinted by status; text fields show time,
 * operator, status and remark. When the record has an address, it is shown directly. When it has
 * none but has non-zero coordinates, the address is fetched asynchronously, stored back on the
 * record, and written to the row only while the row still holds that record.
 */
package com.alrivel.cyrotia.activity.message.elock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.ELockApplyRecord;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;

public class ElockMessageListAdapter extends BaseQuickAdapter<ELockApplyRecord, BaseViewHolder> {
    private final CommonActivity mActivity;

    public ElockMessageListAdapter(CommonActivity activity) {
        super(R.layout.item_elock_apply);
        mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ELockApplyRecord item) {
        Toolbar toolbar = helper.getView(R.id.toolbar);
        //设置导航图标
        toolbar.setNavigationIcon(getIcon(helper.itemView.getContext(), item.LockType));
        toolbar.setTitle(String.format("%1s（%2s）", item.ELockName, item.OperType));
        toolbar.setSubtitle(item.LockID);
        //设置背景颜色
        CardView cardView = helper.getView(R.id.card_view);
        // Status 0 gets a white card, and any other value, such as 1, gets a light gray one.
        if (item.iStatus == 0) {
            cardView.setCardBackgroundColor(Color.WHITE);
        } else {
            cardView.setCardBackgroundColor(Color.LTGRAY);
        }
        helper.setText(R.id.tv_time, item.AddTime)
                .setText(R.id.tv_operation_person, "操作人：" + item.AddUser)
                .setText(R.id.tv_status, String.format("状态：%s", item.Status))
                .setText(R.id.tv_remark, String.format("备注：%s", item.Remark));
        // Tags the row with the record it now shows, so the late address callback can tell whether
        // this recycled row has moved on to another item.
        helper.itemView.setTag(R.id.tv_address, item);
        if (TextUtils.isEmpty(item.Address)) {
            // A zero in either coordinate counts as no position, so no lookup is made and only the
            // placeholder label appears.
            if (item.Latitude == 0 || item.Longitude == 0) {
                helper.setText(R.id.tv_address, "地址");
            } else {
                helper.setText(R.id.tv_address, "地址");
                HttpUtils.getAddress(mActivity, item.Latitude, item.Longitude, new HttpResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Caching the result on the record lets a later bind show it directly
                        // instead of fetching it again.
                        item.Address = result;
                        if (helper.itemView.getTag(R.id.tv_address) == item) {
                            helper.setText(R.id.tv_address, item.Address);
                        }
                    }
                });
            }
        } else {
            helper.setText(R.id.tv_address, item.Address);
        }
    }

    private Drawable getIcon(Context context, int lockType) {
        return ContextCompat.getDrawable(context,
                lockType == 3 ? R.drawable.icon_message_lock_bluetooth : R.drawable.icon_message_lock);
    }
}
