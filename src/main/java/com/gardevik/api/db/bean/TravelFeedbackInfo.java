/*
 * Holds one feedback case with its type, reply, description, comments, result, identifier, start
 * date and two lists of attachments. Fields are private and reached through getters and setters.
 * FileBean describes each attachment as a name and a URL.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelFeedbackInfo implements BaseInfo
{
	private static final long serialVersionUID = 8380818686903383041L;
	
	private String gst_question_type;

	private String gst_ctrip_reply;

	private String gst_user_desc;

	/**
	 * Gson reads either "comments" or "gst_comments" into this field but always writes "comments";
	 * if both keys appear, the one read last wins.
	 */
	@SerializedName(value = "comments", alternate = { "gst_comments"})
	private String comments;

	private String gst_uuid;

	private String gst_result;

	private String begin_dt;

	/**
	 * Has no initializer, so it stays null when the key is absent; check for null before
	 * iterating.
	 */
	private List<FileBean> files_other;

	private List<FileBean> files_ctrip;

	public String getGst_question_type() {
		return gst_question_type;
	}

	public void setGst_question_type(String gst_question_type) {
		this.gst_question_type = gst_question_type;
	}

	public String getGst_ctrip_reply() {
		return gst_ctrip_reply;
	}

	public void setGst_ctrip_reply(String gst_ctrip_reply) {
		this.gst_ctrip_reply = gst_ctrip_reply;
	}

	public String getGst_user_desc() {
		return gst_user_desc;
	}

	public void setGst_user_desc(String gst_user_desc) {
		this.gst_user_desc = gst_user_desc;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public List<FileBean> getFiles_other() {
		return files_other;
	}

	public void setFiles_other(List<FileBean> files_other) {
		this.files_other = files_other;
	}

	public List<FileBean> getFiles_ctrip() {
		return files_ctrip;
	}

	public void setFiles_ctrip(List<FileBean> files_ctrip) {
		this.files_ctrip = files_ctrip;
	}

	/**
	 * Static nested class, so it can be built without an enclosing TravelFeedbackInfo; it holds
	 * one attachment's file name and URL.
	 */
	public static class FileBean implements BaseInfo
	{
		private static final long serialVersionUID = 9114338177993605416L;
		
		private String file_name;

		private String file_url;

		public String getFile_name() {
			return file_name;
		}

		public void setFile_name(String file_name) {
			this.file_name = file_name;
		}

		public String getFile_url() {
			return file_url;
		}

		public void setFile_url(String file_url) {
			this.file_url = file_url;
		}

		@Override
		public String toString() {
			return "FileBean{" +
					"file_name='" + file_name + '\'' +
					", file_url='" + file_url + '\'' +
					'}';
		}
	}

	public String getGst_uuid() {
		return gst_uuid;
	}

	public void setGst_uuid(String gst_uuid) {
		this.gst_uuid = gst_uuid;
	}
	
	public String getBegin_dt() {
		return begin_dt;
	}

	public void setBegin_dt(String begin_dt) {
		this.begin_dt = begin_dt;
	}

	public String getGst_result() {
		return gst_result;
	}

	public void setGst_result(String gst_result) {
		this.gst_result = gst_result;
	}

	/**
	 * File lists print through List.toString, e.g. [FileBean{file_name='a', file_url='b'}], and a
	 * null list prints as null.
	 */
	@Override
	public String  toString( ) {
		return "TravelFeedbackInfo{" +
				"gst_question_type='" + gst_question_type + '\'' +
				", gst_ctrip_reply='" + gst_ctrip_reply + '\'' +
				", gst_user_desc='" + gst_user_desc + '\'' +
				", comments='" + comments + '\'' +
				", gst_uuid='" + gst_uuid + '\'' +
				", gst_result='" + gst_result + '\'' +
				", begin_dt='" + begin_dt + '\'' +
				", files_other=" + files_other +
				", files_ctrip=" + files_ctrip +
				'}';
	}
}
