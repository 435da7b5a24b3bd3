/*
 * Holds one phone consultation with its doctor and guidance, built by json2Model from the server's
 * JSON reply. The reply's code is stored first. The body under "obj" is read only when that code
 * equals RequestCode.SUCCESS, so any other code yields a model holding just its code. Dates,
 * consultation type codes and department ids are turned into display strings during parsing, so
 * the getters can feed the screen directly.
 */
package cn.com.dalberel.PhoneCallConsult;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  展示电话去咨询步骤
 */

public class PhoneCallConsultModel extends BaseOneModel<PhoneCallConsultModel>{
	private String consultId;//电话咨询ID
	private String userId;//user id

	private String consultDate;//咨询时间
	private String docFeats;//头像下方标签
	private String doctorDirect;//医生指导
	private String doctorSuggest;//医生建议
	private String consultType;//咨询类型

	private String consultTitle;//问题描述

	private List<String> urls;//图片链接

	private String doctorId;//医生ID
	private String doctorName;//医生姓名
	private String star;//医生评分
	private String docHospital;//所在医院
	private String departName;//所在科室
	private String docTitle;//医生职称
	private String docIntroduction;//医生简介
	private String doctorUrl;//医生头像

	@Override
	public PhoneCallConsultModel json2Model(String jsonObject) {
		PhoneCallConsultModel model = new PhoneCallConsultModel();
		try {
			JSONObject object = new JSONObject(jsonObject);
			// A missing "code" reads as 0.
			model.setCode(object.optInt("code"));
			if (model.getCode() == RequestCode.SUCCESS){
				object = object.optJSONObject("obj");
				model.setConsultId(object.optString("consultId"));
				model.setUserId(object.optString("userId"));
				// consultDate arrives as a long and is kept only as the text TimeUtil formats from
				// it.
				model.setConsultDate(TimeUtil.YYYY_MM_DD_HH_MM(object.optLong("consultDate")));
				model.setDoctorId(object.optString("doctorId"));
				model.setConsultTitle(object.optString("consultTitle"));
				model.setConsultType(EnumType.ConsultType.getConsultTypeByCode(object.optInt("consultType")).describe);
				JSONArray jsonArray = object.optJSONArray("consultationFiles");
				// The list is built in this instance's own urls field, and that same list is then
				// given to the returned model, so both refer to it.
				urls = new ArrayList<>();
				for (int i = 0;i<jsonArray.length();i++){
					JSONObject images = jsonArray.optJSONObject(i);
					urls.add(images.optString("fileUrl"));
				}
				model.setUrls(urls);
				JSONObject doctor = object.optJSONObject("doctor");
				model.setDepartName(EnumType.AdminOffice.getAdminOfficeByCode(doctor.optInt("departId")).describe);
				model.setDoctorName(doctor.optString("userName"));
				model.setDocIntroduction(doctor.optString("doc_introduction"));
				model.setDocHospital(doctor.optString("doc_hospital"));
				model.setDocTitle(doctor.optString("doc_title"));
				model.setDoctorUrl(doctor.optString("url"));
				// Appends the score unit, so doc_star "4.5" becomes "4.5分"; a missing doc_star
				// gives just "分".
				model.setStar(String.format("%s分",doctor.optString("doc_star")));
				JSONObject guide = object.optJSONObject("guide");
				model.setDoctorDirect(guide.optString("doctorDirect"));
				model.setDoctorSuggest(guide.optString("doctorSuggest"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	public String getConsultId() {
		return consultId;
	}

	public void setConsultId(String consultId) {
		this.consultId = consultId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getConsultDate() {
		return consultDate;
	}

	public void setConsultDate(String consultDate) {
		this.consultDate = consultDate;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getConsultType() {
		return consultType;
	}

	public void setConsultType(String consultType) {
		this.consultType = consultType;
	}

	public String getConsultTitle() {
		return consultTitle;
	}

	public void setConsultTitle(String consultTitle) {
		this.consultTitle = consultTitle;
	}

	public List<String> getUrls() {
		// Never returns null: when urls was never set, this returns an immutable empty list, so
		// callers cannot add to it.
		return urls == null ? Collections.<String>emptyList() : urls;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getDocHospital() {
		return docHospital;
	}

	public void setDocHospital(String docHospital) {
		this.docHospital = docHospital;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getDocFeats() {
		return docFeats;
	}

	public void setDocFeats(String docFeats) {
		this.docFeats = docFeats;
	}

	public String getDocIntroduction() {
		return docIntroduction;
	}

	public void setDocIntroduction(String docIntroduction) {
		this.docIntroduction = docIntroduction;
	}

	public String getDoctorUrl() {
		return doctorUrl;
	}

	public void setDoctorUrl(String doctorUrl) {
		this.doctorUrl = doctorUrl;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public String getDoctorSuggest() {
		return doctorSuggest;
	}

	public void setDoctorSuggest(String doctorSuggest) {
		this.doctorSuggest = doctorSuggest;
	}

	public String getDoctorDirect() {
		return doctorDirect;
	}

	public void setDoctorDirect(String doctorDirect) {
		this.doctorDirect = doctorDirect;
	}
}
