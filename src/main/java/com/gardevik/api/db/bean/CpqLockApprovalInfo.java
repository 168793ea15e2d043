/*
 * Carries one approval record for a lock application as 33 plain string fields, covering the
 * workflow process, the current task and execution, the approver and their organisation, the
 * applicant and order placer, and the approval outcome. Each field has a matching getter and
 * setter that read or write it directly, with no validation, conversion or derived values.
 * toString lists every field for logging. Nothing here enforces that the status, date and name
 * fields agree with one another.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class CpqLockApprovalInfo implements BaseInfo{

	/**
	 * Java serialization compares this fixed value when reading an instance back. Changing it
	 * makes earlier serialized instances fail to load, while leaving it unchanged after
	 * incompatible field changes lets mismatched data load.
	 */
	private static final long serialVersionUID = -6416228128133608049L;
	/**
	 * All fields start null and stay null until their setter is called, so callers must null-check
	 * any field the source may leave unfilled.
	 */
	private String task_name;
	private String process_id;
	private String process_status_name;
	private String approve_status_name;
	private String user_name;
	private String approve_status;//流程审批状态
	/**
	 * Dates are kept as text exactly as supplied and are never parsed or checked here, so their
	 * format depends on whoever sets them. Comparing two of them as strings orders them correctly
	 * only if both use one fixed-width format.
	 */
	private String process_last_update_date;
	private String task_id;
	private String parent_execution_id;
	private String execution_id;
	private String process_create_date;//流程创建日期
	private String apply_id;
	private String id;
	private String org_name;
	private String process_defn_key;
	private String approve_date;
	private String sales_user_name;
	private String apply_no;//锁申请单号
	private String recycle_mark;
	private String approve_comments;//审核意见
	/**
	 * The list stays one string: this class never splits or joins it, so the separator between
	 * lock numbers is whatever the writer used.
	 */
	private String lock_nos;//锁编号列表
	private String version;//产品版本号
	private String sales_user;//下单人
	private String process_records_last_update_date;
	private String start_user;//申请人ID
	private String version_mark;//版本类型
	private String user_id;//审批人ID
	private String org_id;//审批人所在部门
	private String process_instance_id;
	/**
	 * Held as a string, so checks must use equals against "0" or "1"; a null or any other value
	 * matches neither code.
	 */
	private String process_status;//流程审批状态，0-审批中，1-审批完结
	private String task_key;
	private String process_records_create_date;
	private String operation;
	/**
	 * Getters return the field exactly as stored, including null; every getter below works the
	 * same way.
	 */
	public String getTask_name() {
		return task_name;
	}
	/**
	 * Setters assign the argument unchanged, accepting null, empty or untrimmed text. Every setter
	 * below works the same way, so a later call simply overwrites an earlier one.
	 */
	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}
	public String getProcess_id() {
		return process_id;
	}
	public void setProcess_id(String process_id) {
		this.process_id = process_id;
	}
	public String getProcess_status_name() {
		return process_status_name;
	}
	public void setProcess_status_name(String process_status_name) {
		this.process_status_name = process_status_name;
	}
	public String getApprove_status_name() {
		return approve_status_name;
	}
	public void setApprove_status_name(String approve_status_name) {
		this.approve_status_name = approve_status_name;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getApprove_status() {
		return approve_status;
	}
	public void setApprove_status(String approve_status) {
		this.approve_status = approve_status;
	}
	public String getProcess_last_update_date() {
		return process_last_update_date;
	}
	public void setProcess_last_update_date(String process_last_update_date) {
		this.process_last_update_date = process_last_update_date;
	}
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	public String getParent_execution_id() {
		return parent_execution_id;
	}
	public void setParent_execution_id(String parent_execution_id) {
		this.parent_execution_id = parent_execution_id;
	}
	public String getExecution_id() {
		return execution_id;
	}
	public void setExecution_id(String execution_id) {
		this.execution_id = execution_id;
	}
	public String getProcess_create_date() {
		return process_create_date;
	}
	public void setProcess_create_date(String process_create_date) {
		this.process_create_date = process_create_date;
	}
	public String getApply_id() {
		return apply_id;
	}
	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}
	/**
	 * id and apply_id are independent fields here; setting one never changes the other.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrg_name() {
		return org_name;
	}
	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}
	public String getProcess_defn_key() {
		return process_defn_key;
	}
	public void setProcess_defn_key(String process_defn_key) {
		this.process_defn_key = process_defn_key;
	}
	public String getApprove_date() {
		return approve_date;
	}
	public void setApprove_date(String approve_date) {
		this.approve_date = approve_date;
	}
	public String getSales_user_name() {
		return sales_user_name;
	}
	public void setSales_user_name(String sales_user_name) {
		this.sales_user_name = sales_user_name;
	}
	public String getApply_no() {
		return apply_no;
	}
	public void setApply_no(String apply_no) {
		this.apply_no = apply_no;
	}
	public String getRecycle_mark() {
		return recycle_mark;
	}
	public void setRecycle_mark(String recycle_mark) {
		this.recycle_mark = recycle_mark;
	}
	public String getApprove_comments() {
		return approve_comments;
	}
	public void setApprove_comments(String approve_comments) {
		this.approve_comments = approve_comments;
	}
	public String getLock_nos() {
		return lock_nos;
	}
	public void setLock_nos(String lock_nos) {
		this.lock_nos = lock_nos;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getSales_user() {
		return sales_user;
	}
	public void setSales_user(String sales_user) {
		this.sales_user = sales_user;
	}
	public String getProcess_records_last_update_date() {
		return process_records_last_update_date;
	}
	public void setProcess_records_last_update_date(String process_records_last_update_date) {
		this.process_records_last_update_date = process_records_last_update_date;
	}
	public String getStart_user() {
		return start_user;
	}
	public void setStart_user(String start_user) {
		this.start_user = start_user;
	}
	public String getVersion_mark() {
		return version_mark;
	}
	public void setVersion_mark(String version_mark) {
		this.version_mark = version_mark;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getOrg_id() {
		return org_id;
	}
	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}
	public String getProcess_instance_id() {
		return process_instance_id;
	}
	public void setProcess_instance_id(String process_instance_id) {
		this.process_instance_id = process_instance_id;
	}
	public String getProcess_status() {
		return process_status;
	}
	public void setProcess_status(String process_status) {
		this.process_status = process_status;
	}
	public String getTask_key() {
		return task_key;
	}
	public void setTask_key(String task_key) {
		this.task_key = task_key;
	}
	public String getProcess_records_create_date() {
		return process_records_create_date;
	}
	public void setProcess_records_create_date(String process_records_create_date) {
		this.process_records_create_date = process_records_create_date;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	/**
	 * Builds one line naming all 33 fields in declaration order, each value wrapped in single
	 * quotes. String concatenation turns a null field into the text null, so an unset task_name
	 * shows as task_name='null', the same as a field holding the word null. A field added to the
	 * class appears here only if a line is also added for it.
	 */
	@Override
	public String toString() {
		return "CpqLockApprovalInfo{" +
				"task_name='" + task_name + '\'' +
				", process_id='" + process_id + '\'' +
				", process_status_name='" + process_status_name + '\'' +
				", approve_status_name='" + approve_status_name + '\'' +
				", user_name='" + user_name + '\'' +
				", approve_status='" + approve_status + '\'' +
				", process_last_update_date='" + process_last_update_date + '\'' +
				", task_id='" + task_id + '\'' +
				", parent_execution_id='" + parent_execution_id + '\'' +
				", execution_id='" + execution_id + '\'' +
				", process_create_date='" + process_create_date + '\'' +
				", apply_id='" + apply_id + '\'' +
				", id='" + id + '\'' +
				", org_name='" + org_name + '\'' +
				", process_defn_key='" + process_defn_key + '\'' +
				", approve_date='" + approve_date + '\'' +
				", sales_user_name='" + sales_user_name + '\'' +
				", apply_no='" + apply_no + '\'' +
				", recycle_mark='" + recycle_mark + '\'' +
				", approve_comments='" + approve_comments + '\'' +
				", lock_nos='" + lock_nos + '\'' +
				", version='" + version + '\'' +
				", sales_user='" + sales_user + '\'' +
				", process_records_last_update_date='" + process_records_last_update_date + '\'' +
				", start_user='" + start_user + '\'' +
				", version_mark='" + version_mark + '\'' +
				", user_id='" + user_id + '\'' +
				", org_id='" + org_id + '\'' +
				", process_instance_id='" + process_instance_id + '\'' +
				", process_status='" + process_status + '\'' +
				", task_key='" + task_key + '\'' +
				", process_records_create_date='" + process_records_create_date + '\'' +
				", operation='" + operation + '\'' +
				'}';
	}
}
