/*
 * Loads one invoice request by the ID passed in the "String" extra and fills a read-only detail
 * page with it. onCreate binds the title bar and field views first, then starts the request. Only
 * when the callback delivers a non-null BillContentInfo does initView copy its fields into the
 * text and image views. getStatus turns the numeric status into the label shown.
 */
package com.lanlevio.activity.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.BillUtil;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.util.ValueUtil;
import com.lanlevio.xrcl.entity.BillContentInfo;

public class InvoiceDetailActivity extends CommonActivity {

	private ImageView iv_invoice_type;
	private TextView tv_invoice_head;
	private TextView tv_name;
	private TextView tv_address;
	private TextView tv_tax_number;
	private TextView tv_company_address;
	private TextView tv_telephone;
	private TextView tv_opening_bank;
	private TextView tv_account;
	private TextView tv_invoice_amount;
	private TextView tv_invoice_project;
	private TextView tv_apply_man;
	private TextView tv_state;
	private TextView tv_accept_person;
	private TextView tv_accept_explain;
	private TextView tv_tracking_number;

	private Button btn_left;
    private TextView bar_name;
    private Button btn_right;

    /**
     * Set by the load callback. It stays null until then, and if the response is null initView is
     * skipped, so the fields keep their layout contents.
     */
    private BillContentInfo billContentInfo;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_detail_lanlevio);
		initHeadViews();
		findviews();
		// The views are found before the request starts because the callback writes straight into
		// them.
		getBill(this.getIntent().getStringExtra("String"));
		bindListener();
	}

	private void initHeadViews() {
        btn_left = (Button) findViewById(R.id.btn_left);
        bar_name = (TextView) findViewById(R.id.bar_name);
        btn_right = (Button) findViewById(R.id.btn_right);
        
        btn_right.setCompoundDrawables(null, null, null, null);
        
        bar_name.setText("发票查看");
        btn_right.setVisibility(View.INVISIBLE);
    }

	private void findviews() {
		iv_invoice_type = (ImageView)findViewById(R.id.iv_invoice_type);
		tv_invoice_head = (TextView)findViewById(R.id.tv_invoice_head);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_tax_number = (TextView)findViewById(R.id.tv_tax_number);
		tv_company_address = (TextView)findViewById(R.id.tv_company_address);
		tv_telephone = (TextView)findViewById(R.id.tv_telephone);
		tv_opening_bank = (TextView)findViewById(R.id.tv_opening_bank);
		tv_account = (TextView)findViewById(R.id.tv_account);
		tv_invoice_amount = (TextView)findViewById(R.id.tv_invoice_amount);
		tv_invoice_project = (TextView)findViewById(R.id.tv_invoice_project);
		tv_address = (TextView)findViewById(R.id.tv_address);
		tv_apply_man = (TextView)findViewById(R.id.tv_apply_man);
		tv_state = (TextView)findViewById(R.id.tv_state);
		tv_accept_person = (TextView)findViewById(R.id.tv_accept_person);
		tv_accept_explain = (TextView)findViewById(R.id.tv_accept_explain);
		tv_tracking_number = (TextView)findViewById(R.id.tv_tracking_number);
	}

	private void initView() {
		// Type 1 picks one icon and any other value picks the other. Content below works the same
		// way for the project label.
		iv_invoice_type.setBackgroundResource(billContentInfo.Type==1?R.drawable.icon_dedicated_tax:R.drawable.icon_general_tax);
		tv_invoice_head.setText("(抬头)"+billContentInfo.invoiceInfo.Name);
		// Without an address, the recipient name and address views are left untouched.
		if(billContentInfo.address!=null){
			tv_name.setText(billContentInfo.address.Name+"  "+billContentInfo.address.Mobile);
			tv_address.setText(billContentInfo.address.Address);
		}
		tv_tax_number.setText(billContentInfo.invoiceInfo.Tax);
		tv_company_address.setText(billContentInfo.invoiceInfo.Address);
		tv_telephone.setText(billContentInfo.invoiceInfo.Phone);
		tv_opening_bank.setText(billContentInfo.invoiceInfo.Bank);
		tv_account.setText(billContentInfo.invoiceInfo.BankID);
		tv_invoice_amount.setText("￥"+ValueUtil.double2String(billContentInfo.Amount));
		tv_invoice_project.setText(billContentInfo.Content==1?"服务费":"设备款");
		// The applicant line and the acceptance line below each join a person and a time with a
		// single space.
		tv_apply_man.setText(billContentInfo.AddUser+" "+billContentInfo.AddTime);
		tv_state.setText(getStatus(billContentInfo.Status));
		tv_accept_person.setText(billContentInfo.BillUser+" "+billContentInfo.BillTime);
		tv_accept_explain.setText(billContentInfo.BillRemark);
		tv_tracking_number.setText(billContentInfo.PostCompanyName+" "+billContentInfo.PostNo);
	}
	
	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Maps status codes 0 to 4 to their labels; any other code, such as -1 or 5, gets the fallback
	 * label.
	 */
	private String getStatus(int i){
		String status;
		switch (i) {
		case 0:
			status = "受理中";
			break;
		case 1:
			status = "已确认";
			break;
		case 2:
			status = "已开票";
			break;
		case 3:
			status = "受理取消";
			break;
		case 4:
			status = "已作废";
			break;
		default:
			status = "未知";
			break;
		}
		return status;
	}
	
	private void getBill(String billGUID){
		BillUtil.GetBill(InvoiceDetailActivity.this, billGUID, new BillUtil.GetBillCallBack() {
			
			@Override
			public void onSuccess(BillContentInfo info) {
				// Stored before the null check, so the field always holds the latest response.
				billContentInfo = info;
				if(billContentInfo!=null){
					initView();
				}
			}
		});
	}
}
