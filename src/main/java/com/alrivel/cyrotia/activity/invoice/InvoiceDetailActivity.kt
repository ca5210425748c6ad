/*
 * Shows one bill's details and its photos. initActivity binds an empty BillContentInfo, attaches
 * the photo adapter, and passes the GUID from the "String" extra to getBill. getBill starts two
 * separate requests. The detail response replaces binding.data. The bitmap list fills the adapter.
 * Both requests are tied to this activity's lifecycle through lifeOnMain. Tapping a photo opens
 * PhotoViewFragment with that bitmap.
 */
package com.alrivel.cyrotia.activity.invoice

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityInvoiceDetailBinding
import com.alrivel.cyrotia.databinding.ItemPhotoBinding
import com.alrivel.cyrotia.entity.newbean.BillContentInfo
import com.alrivel.cyrotia.entity.newbean.QueryBillParam
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.BaseObserver
import com.alrivel.cyrotia.net.observer.LoadingObserver

class InvoiceDetailActivity : CommonBarBindingActivity<ActivityInvoiceDetailBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_invoice_detail

    override fun initActivity() {
        // Gives the layout expressions a non-null bean until the detail request answers.
        binding.data = BillContentInfo()

        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.blue_norma3))
        binding.recyclerViewPhoto.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val fragment = PhotoViewFragment(adapter.getItem(position))
            fragment.showNow(
                supportFragmentManager,
                fragment::class.java.name
            )
        }
        // The list screen puts the bill's guid under the key "String".
        getBill(intent.getStringExtra("String"))
    }

    override fun getToolBarTitle() = "发票查看"

    private val adapter by lazy {
        object : BaseQuickAdapter<Bitmap, BaseDataBindingHolder<ItemPhotoBinding>>(R.layout.item_photo) {
            override fun convert(holder: BaseDataBindingHolder<ItemPhotoBinding>, item: Bitmap) {
                holder.dataBinding?.run {
                    // The Bitmap is already in memory, so the placeholder and error drawables are
                    // only fallbacks.
                    Glide.with(mActivity as FragmentActivity).load(item).placeholder(R.drawable.ps_image_placeholder).error(R.drawable.video_error_normal).into(iv)
                }
            }
        }
    }


    private fun getBill(billGUID: String?) {
        val parameter = QueryBillParam(billGUID)
        NewHttpUtils.getBillDetail(parameter).lifeOnMain(this).subscribe(object : LoadingObserver<BillContentInfo>(this) {
            override fun onNext(t: BillContentInfo) {
                binding.data = t
            }
        })

        // A null GUID is sent as an empty string here, but QueryBillParam above receives it as
        // null.
        NewHttpUtils.getImageBitmap(billGUID ?: "").lifeOnMain(this).subscribe(object : BaseObserver<List<Bitmap>>() {
            override fun onNext(t: List<Bitmap>) {
                // The list is copied because the adapter takes ownership of a mutable list.
                adapter.setNewInstance(t.toMutableList())
            }
        })

    }
}
