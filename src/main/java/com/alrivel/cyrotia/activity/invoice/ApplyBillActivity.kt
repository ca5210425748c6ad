/*
 * Shows an invoice application form and submits it. initActivity binds a BillContentInfo from the
 * intent, loads saved invoice heads, then wires the listeners. Toggle groups write numeric codes
 * into that model, and two picker screens fill the form fields. On commit the model is checked
 * step by step; when every check passes it is saved, the screen closes and a BillListRefreshEvent
 * is posted.
 */
package com.alrivel.cyrotia.activity.invoice

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SnackbarUtils
import com.blankj.utilcode.util.ToastUtils
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.activity.address.AddressListActivity
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityApplyBillBinding
import com.alrivel.cyrotia.entity.AddressInfo
import com.alrivel.cyrotia.entity.InvoiceInfo
import com.alrivel.cyrotia.entity.newbean.BillContentInfo
import com.alrivel.cyrotia.entity.newbean.QueryBillParam
import com.alrivel.cyrotia.event.BillListRefreshEvent
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/*
* 开票申请
 */
class ApplyBillActivity : CommonBarBindingActivity<ActivityApplyBillBinding>() {

    override fun getToolBarTitle(): String = "申请发票"

    /**
     * initView must run first, because initData and the listeners write through binding.data?. and
     * those writes do nothing while data is null.
     */
    override fun initActivity() {
        initView()
        initData()
        bindListener()
    }

    override fun getLayoutId(): Int = R.layout.activity_apply_bill

    private fun bindListener() {
        binding.tvSelect.setOnClickListener {
            // The picked head comes back through activityInvoice, which fills the editable fields.
            activityInvoice.launch(Intent(this, InvoiceInfoListActivity::class.java).apply {
                putExtra("Boolean", true)
            })
        }
        // The listener fires for both checking and unchecking, so only the newly checked button is
        // handled.
        binding.tgInvoiceHead.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.btn_company -> {
                        binding.data?.head = 1
                        // The tax error is only rewritten when one is already showing, so
                        // switching the head never flags a field the user has not touched; only
                        // the wording changes.
                        if (binding.tilTax.error != null) {
                            binding.tilTax.error = "请输入税号"
                        }
                    }
                    R.id.btn_person -> {
                        binding.data?.head = 2
                        if (binding.tilTax.error != null) {
                            binding.tilTax.error = "请输入身份证号"
                        }
                        // A personal head cannot take the special (add) invoice, so a checked
                        // add-invoice button is switched to normal (2); any other type is left.
                        if (binding.tgInvoiceType.checkedButtonId == R.id.btn_add_invoice) {
                            binding.data?.type = 2
                            binding.tgInvoiceType.check(R.id.btn_normal_invoice)
                        }
                    }
                }
                // Rebinds every expression so views bound to head pick up the new value.
                binding.invalidateAll()
            }
        }
        binding.tgInvoiceType.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.btn_normal_invoice -> {
                        binding.data?.type = 2
                    }
                    R.id.btn_add_invoice -> {
                        binding.data?.type = 1
                    }
                }
            }
        }
        binding.tgInvoiceContent.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.btn_service -> {
                        binding.data?.content = 1
                    }
                    R.id.btn_device -> {
                        binding.data?.content = 2
                    }
                }
            }
        }
        binding.llExpand.setOnClickListener {
            // A null expand counts as false, so the first tap expands.
            binding.expand = binding.expand?.not() ?: true
        }
        binding.clAddress.setOnClickListener {
            activityAddress.launch(
                Intent(
                    this@ApplyBillActivity, AddressListActivity::class.java
                ).apply {
                    putExtra("Boolean", true)
                })
        }
        binding.etInvoiceHead.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The field's placeholder text doubles as its error message.
                binding.tilHead.error =
                    if (s.isNullOrBlank()) binding.tilHead.placeholderText else null
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.etTax.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A tax value is only required for head 1 (company): with head 2 and empty text
                // the error is cleared.
                binding.tilTax.error =
                    if (binding.data?.head == 1 && s.isNullOrBlank()) binding.tilTax.placeholderText else null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.btCommit.setOnClickListener {
            // With no bound model, validation runs on a fresh default instance.
            val model = binding.data ?: BillContentInfo()
            // Checks run in order and only the first failure is shown; type 0 means no invoice
            // type has been chosen yet.
            when {
                model.type == 0 -> {
                    SnackbarUtils.with(binding.tgInvoiceType).setMessage("请选择发票类型")
                        .showError(true)
                }
                // The head name and tax are read from the model's invoiceInfo, not directly from
                // the text fields.
                model.invoiceInfo.name.isBlank() -> {
                    binding.tilHead.error = binding.tilHead.placeholderText
                    SnackbarUtils.with(binding.tilHead).setMessage(binding.tilHead.placeholderText.toString())
                        .showError(true)
                }
                model.head == 1 && model.invoiceInfo.tax.isBlank() -> {
                    binding.tilTax.error = binding.tilTax.placeholderText
                    SnackbarUtils.with(binding.tilTax).setMessage(binding.tilTax.placeholderText.toString())
                        .showError(true)
                }
                else -> {
                    NewHttpUtils.saveBill(model).lifeOnMain(this).subscribe(object :
                        LoadingObserver<String>(this) {
                        // The screen closes first, then the event tells list screens to reload.
                        override fun onNext(t: String) {
                            ToastUtils.showShort("保存成功")
                            finish()
                            EventBus.getDefault().post(BillListRefreshEvent())
                        }
                    })
                }
            }
        }
    }

    /**
     * Launchers are registered as field initializers, so registration happens while the activity
     * is constructed, before it starts.
     */
    private val activityAddress =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The picker returns the chosen item under the "Object" extra; these labels are
                // display-only and are not copied into the model.
                result.data?.also { data ->
                    val addressInfo = data.getSerializableExtra("Object") as AddressInfo
                    binding.tvAddressName.text = addressInfo.Name
                    binding.tvAddressPhone.text = addressInfo.Mobile
                    binding.tvAddress.text = addressInfo.Address
                }
            }
        }

    private val activityInvoice =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.also { data ->
                    val addressInfo = data.getSerializableExtra("Object") as InvoiceInfo
                    // setText fires the TextWatchers above, so the head and tax errors update as
                    // the fields fill.
                    binding.etInvoiceHead.setText(addressInfo.Name)
                    binding.etTax.setText(addressInfo.Tax)
                    binding.etBank.setText(addressInfo.Bank)
                    binding.etBankId.setText(addressInfo.BankID)
                    binding.etAddress.setText(addressInfo.Address)
                    binding.etPhone.setText(addressInfo.Phone)
                }
            }
        }

    /**
     * 获取抬头信息
     */
    private fun initData() {
        // The "tag" extra is the query parameter for the saved invoice heads.
        NewHttpUtils.getInvoiceList(QueryBillParam(intent.getStringExtra("tag"))).lifeOnMain(this)
            .subscribe(object : LoadingObserver<List<com.alrivel.cyrotia.entity.newbean.InvoiceInfo>>(
                this
            ) {
                override fun onNext(t: List<com.alrivel.cyrotia.entity.newbean.InvoiceInfo>) {
                    if (t.isNotEmpty()) {
                        // Only the first returned head is used, replacing the model's invoiceInfo.
                        binding.data?.invoiceInfo = t[0]
                        binding.invalidateAll()
                    }
                    // If the name is still blank after loading, for example with an empty list,
                    // the head field falls back to the "String" extra, which also serves as the
                    // toolbar subtitle.
                    binding.data?.invoiceInfo?.name?.takeIf { it.isBlank() }?.also {
                        binding.etInvoiceHead.setText(intent.getStringExtra("String"))
                    }
                }
            })
    }

    private fun initView() {
        // An incoming parcelable model pre-fills the form; otherwise a default model is used.
        binding.data = intent.getParcelableExtra<BillContentInfo>("Object") ?: BillContentInfo()
        lifecycleScope.launch {
            // The subtitle is set 200 ms after launch; the coroutine is tied to lifecycleScope, so
            // it is cancelled if the activity is destroyed first.
            delay(200)
            toolbar?.subtitle = intent.getStringExtra("String")
        }
    }
}
