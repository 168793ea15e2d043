/*
 * Holds an invoice application header as string fields plus a detail list. Each OrderDetail pairs
 * a list of OrderList entries (order number and main flag) with a list of ProductList entries
 * (product id). Getters and setters read and write fields directly. Each toString prints its own
 * fields and hands the lists to their own toString, giving a nested dump of the whole tree.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

public class CrmInvoiceDetailInfo implements BaseInfo{
	private static final long serialVersionUID = -1645416480668584625L;
	private String old_apply_id;//发票申请单号
	private String comments;//备注
	private String invoice_type;//发票种类
	private String full_invoice_flag;//发票内容
	private String bim_acnt_invoice_id;//财务管理平台创建的发票ID
	private String apply_date;//申请日期
	private String sum_type;//汇总类型
	/**
	 * Null until setDetail is called. The setter keeps the caller's list rather than a copy, so
	 * later changes to that list show up here.
	 */
	private ArrayList<OrderDetail> detail;
	public String getOld_apply_id() {
		return old_apply_id;
	}
	public void setOld_apply_id(String old_apply_id) {
		this.old_apply_id = old_apply_id;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getInvoice_type() {
		return invoice_type;
	}
	public void setInvoice_type(String invoice_type) {
		this.invoice_type = invoice_type;
	}
	public String getFull_invoice_flag() {
		return full_invoice_flag;
	}
	public void setFull_invoice_flag(String full_invoice_flag) {
		this.full_invoice_flag = full_invoice_flag;
	}
	public String getBim_acnt_invoice_id() {
		return bim_acnt_invoice_id;
	}
	public void setBim_acnt_invoice_id(String bim_acnt_invoice_id) {
		this.bim_acnt_invoice_id = bim_acnt_invoice_id;
	}
	public String getApply_date() {
		return apply_date;
	}
	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}

	public ArrayList<OrderDetail> getDetail() {
		return detail;
	}
	public void setDetail(ArrayList<OrderDetail> detail) {
		this.detail = detail;
	}
	public String getSum_type() {
		return sum_type;
	}
	public void setSum_type(String sum_type) {
		this.sum_type = sum_type;
	}
	@Override
	public String toString() {
		// Example: one detail with order A1, main flag Y and product P9 prints
		// detail=[OrderDetail{order_list=[OrderList{order_number='A1', main_flag='Y'}],
		// prod_list=[ProductList{prod_id='P9'}]}]. An unset list prints as null, without quotes.
		return "CrmInvoiceDetailInfo{" +
				"old_apply_id='" + old_apply_id + '\'' +
				", comments='" + comments + '\'' +
				", invoice_type='" + invoice_type + '\'' +
				", full_invoice_flag='" + full_invoice_flag + '\'' +
				", bim_acnt_invoice_id='" + bim_acnt_invoice_id + '\'' +
				", apply_date='" + apply_date + '\'' +
				", sum_type='" + sum_type + '\'' +
				", detail=" + detail +
				'}';
	}

	/**
	 * This is a non-static inner class, so each instance keeps a reference to an enclosing
	 * CrmInvoiceDetailInfo and must be created through one, as info.new OrderDetail(). The same
	 * applies to ProductList and OrderList below.
	 */
	public class OrderDetail implements BaseInfo{
		private static final long serialVersionUID = -6966921562834764735L;
		private ArrayList<OrderList> order_list;
		private ArrayList<ProductList> prod_list;
		public ArrayList<OrderList> getOrder_list() {
			return order_list;
		}
		public void setOrder_list(ArrayList<OrderList> order_list) {
			this.order_list = order_list;
		}
		public ArrayList<ProductList> getProd_list() {
			return prod_list;
		}
		public void setProd_list(ArrayList<ProductList> prod_list) {
			this.prod_list = prod_list;
		}
		@Override
		public String toString() {
			return "OrderDetail{" +
					"order_list=" + order_list +
					", prod_list=" + prod_list +
					'}';
		}
	}
	
	public class ProductList implements BaseInfo{
		private static final long serialVersionUID = -7395283024160373676L;
		private String prod_id;

		public String getProd_id() {
			return prod_id;
		}

		public void setProd_id(String prod_id) {
			this.prod_id = prod_id;
		}

		@Override
		public String toString() {
			return "ProductList{" +
					"prod_id='" + prod_id + '\'' +
					'}';
		}
	}
	
	public class OrderList  implements BaseInfo{
		private static final long serialVersionUID = 6483570033274736522L;
		/**
		 * Both values are kept as text exactly as supplied. No check limits main_flag to a set of
		 * values or limits how many entries in a list are flagged.
		 */
		private String order_number;
		private String main_flag;

		public String getOrder_number() {
			return order_number;
		}

		public void setOrder_number(String order_number) {
			this.order_number = order_number;
		}

		public String getMain_flag() {
			return main_flag;
		}

		public void setMain_flag(String main_flag) {
			this.main_flag = main_flag;
		}

		@Override
		public String toString() {
			return "OrderList{" +
					"order_number='" + order_number + '\'' +
					", main_flag='" + main_flag + '\'' +
					'}';
		}
	}
	
}
