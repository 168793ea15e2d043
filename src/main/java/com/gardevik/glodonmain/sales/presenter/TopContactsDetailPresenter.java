/*
 * Shows, creates and saves the details of one contact as a fixed list of editable rows. The
 * constructor reads from the starting intent whether the contact is new and which contact and
 * account ids to use; a new contact starts in edit mode. getData either builds rows from a fresh
 * TopContactsInfo or fetches the saved contact, and onSuccess fills the rows from the reply. save
 * reads the rows back by position, checks required fields and the phone number, and sends them.
 * Each request queues an integer tag in retryList so retryOnSessionTimeOut can resend it after a
 * session timeout.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.TopContactsInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.TopContactsDetailResult;
import com.gardevik.api.result.TopNewContactsResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.TopModel;
import com.gardevik.glodonmain.sales.view.adapter.ContactsDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopContactsDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TopContactsDetailPresenter extends AbsListPresenter<ITopContactsDetailView> {
	
	public ContactsDetailAdapter adapter;
	private ArrayList<ItemInfo> data;
	private TopContactsInfo info;
	/**
	 * isEdit is set only in the constructor here and must be set before initData passes it to the
	 * adapter.
	 */
	public boolean isNewContacts,isEdit;
	private String contacts_id,account_id;
	public ItemInfo cur_itemInfo;
	public int cur_requestCode;
	//每个请求对应的标识
	private final int GET_CONTACTS_DETAIL=0;
	private final int SET_CONTACTS_DETAIL=1;
	private final int GET_CONTACTS_RELATION=2;
	private final int SET_CONTACTS_RELATION=3;
	//请求参数
	private HashMap<String, String> parameters;
	
	public TopContactsDetailPresenter(Context mContext, Activity mActivity,
			ITopContactsDetailView mViews) {
		super(mContext, mActivity, mViews);
		isNewContacts=mActivity.getIntent().getBooleanExtra("is_create", false);
		contacts_id=mActivity.getIntent().getStringExtra("contacts_id");
		account_id=mActivity.getIntent().getStringExtra("account_id");
		if (isNewContacts) {
			isEdit=true;
		}
	}
	
	public void initData(){
		
		data=new ArrayList<ItemInfo>();
		adapter=new ContactsDetailAdapter(mContext, data,itemClickListener,
				itemLongClickListener);
		adapter.setEdit(isEdit);
		
	}
	
	public void getData() {
		if (isNewContacts) {
			info=new TopContactsInfo();
			parseContactsDetail();
			mView.finish_load();
		} else {
			if (retryList==null) {
				retryList=new LinkedList<Object>();
			}
			// The queue is not cleared on this path, so any tag still in it is resent as well on a
			// timeout.
			retryList.add(GET_CONTACTS_DETAIL);
			TopModel.getTopContactsDetail(contacts_id, this);
		}
	}
	
	
	private boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {  
    // Matches exactly 11 digits: a three-digit prefix from the listed groups, then eight more; a
    // number starting 154 fails because the 15 group leaves out 4, and a 10- or 12-digit string
    // fails on length.
    String regExp = "^((13[0-9])|(14[0-9])|(15[0-35-9])|(16[0-9])|(17[0-8])|(18[02356-9])|(19[0-9]))\\d{8}$";  
    Pattern p = Pattern.compile(regExp);  
    Matcher m = p.matcher(str);  
    return m.matches();  
} 

	public void save(){
		if (retryList==null) {
			retryList=new LinkedList<Object>();
		}
		retryList.clear();
		// Queued before validation, so the tag remains even when a check below stops the save.
		retryList.add(SET_CONTACTS_DETAIL);
		if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
			// Index 3 is the phone row built by parseContactsDetail; the row order there and the
			// indices read below must stay in step.
			if (isChinaPhoneLegal(data.get(3).value)) {
				
				parameters=new HashMap<String, String>();
				
				parameters.put("accnt_id", account_id);
				if (!isNewContacts) {
					parameters.put("contact_id", info.contact_id);
				}
				parameters.put("last_name", data.get(1).value);
				parameters.put("sex", data.get(2).value);
				parameters.put("phone", data.get(3).value);
				parameters.put("job_title", data.get(4).value);
				parameters.put("department", data.get(5).value);
				parameters.put("comments", data.get(6).value);
				parameters.put("relation", data.get(7).value);
				
				TopModel.setTopContactsDetail(parameters,this);
			} else {
				GardeVikToast.getInstance().makeText(mContext, "您输入的手机号格式不符合！", Toast.LENGTH_SHORT).show();
				mView.save_failed();
			}
		} else {
			mView.save_failed();
		}
	}
	
	/**
	 * Appends eight rows in a fixed order that save relies on: index 0 a type-1 header row, then
	 * name, sex, phone, job title, department, a type-3 comments row, and relation, each taking
	 * its value from info. Rows are appended without clearing data first.
	 */
	private void parseContactsDetail() {
		
		ItemInfo itemInfo;
	
		itemInfo=new ItemInfo();
		itemInfo.type=1;
		data.add(itemInfo);
		
		itemInfo=new ItemInfo();
		itemInfo.type=2;
		itemInfo.icon_res=R.drawable.ic_contacts;
		itemInfo.color_res=R.color.color_FE6A6C;
		itemInfo.title="姓名";
		itemInfo.major=true;
		itemInfo.hint="请输入姓名";
		itemInfo.value=info.last_name;
		data.add(itemInfo);
		
		itemInfo=new ItemInfo();
		itemInfo.type=2;
		itemInfo.icon_res=R.drawable.ic_sex;
		itemInfo.color_res=R.color.color_FE6A6C;
		itemInfo.arrow=true;
		itemInfo.title="性别";
		itemInfo.major=true;
		itemInfo.value=info.sex;
		data.add(itemInfo);
		
		itemInfo=new ItemInfo();
		itemInfo.type=2;
		itemInfo.icon_res=R.drawable.ic_phone;
		itemInfo.color_res=R.color.color_FE6A6C;
		itemInfo.major=true;
		itemInfo.title="手机";
		itemInfo.hint="请输入手机号";
		itemInfo.phone=true;
		itemInfo.value=info.phone;
		data.add(itemInfo);
		
		itemInfo=new ItemInfo();
		itemInfo.type=2;
		itemInfo.icon_res=R.drawable.ic_position;
		itemInfo.color_res=R.color.color_FE6A6C;
		itemInfo.title="职务";
		itemInfo.major=true;
		itemInfo.arrow=true;
		itemInfo.value=info.job_title;
		data.add(itemInfo);
		
		itemInfo=new ItemInfo();
		itemInfo.type=2;
		itemInfo.icon_res=R.drawable.ic_top_department;
		itemInfo.color_res=R.color.color_FE6A6C;
		itemInfo.last=true;
		itemInfo.arrow=false;
		itemInfo.major=true;
		itemInfo.title="部门";
		itemInfo.value=info.department;
		data.add(itemInfo);
		
		itemInfo=new ItemInfo();
		itemInfo.type=3;
		itemInfo.icon_res=R.drawable.ic_top_department;
		itemInfo.color_res=R.color.color_FE6A6C;
		itemInfo.last=true;
		itemInfo.title="备注";
		itemInfo.hint="请输入备注";
		itemInfo.value=info.comments;
		data.add(itemInfo);
		
		itemInfo=new ItemInfo();
		itemInfo.type=2;
		itemInfo.last=true;
		itemInfo.arrow=true;
		itemInfo.major=true;
		itemInfo.title="联系人关系";
		itemInfo.value=info.relation;
		// The relation row also carries the relation id in its id field.
		itemInfo.id=info.relation_id;
		data.add(itemInfo);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList!=null&&retryList.size()>0) {
			do {
				Object object=retryList.pollFirst();
				// Tags are the boxed request constants; each one resends its request with the
				// current contacts_id or the stored parameters.
				if (((Integer)object).intValue()==GET_CONTACTS_DETAIL) {
					TopModel.getTopContactsDetail(contacts_id, this);
				} else if (SET_CONTACTS_DETAIL==((Integer)object).intValue()){
					TopModel.setTopContactsDetail(parameters, this);
				} else if (GET_CONTACTS_RELATION==((Integer)object).intValue()) {
					TopModel.getTopContactsRelation(contacts_id, this);
				} else if (SET_CONTACTS_RELATION==((Integer)object).intValue()) {
					TopModel.setTopContactsRelation(parameters, this);
				}
			} while (retryList.size()>0);
		}
	}
	
	@Override
	public void onSuccess(Object object) {
		super.onSuccess(object);
		// Specific result types are tested before the general BaseResult branch: a detail reply
		// fills and shows the rows, a new-contact reply stores the returned id in contacts_id, and
		// any other BaseResult except a LoginResult counts as a successful save.
		if (object instanceof TopContactsDetailResult) {
			TopContactsDetailResult result=(TopContactsDetailResult) object;
			info=result.detail;
			parseContactsDetail();
			mView.finish_load();
		} else if (object instanceof TopNewContactsResult) {
			TopNewContactsResult result=(TopNewContactsResult) object;
			contacts_id=result.contact_id;
			mView.save_success();
		} else if (object instanceof BaseResult&&!(object instanceof LoginResult)) {
			mView.save_success();
		}
	}
	

}
