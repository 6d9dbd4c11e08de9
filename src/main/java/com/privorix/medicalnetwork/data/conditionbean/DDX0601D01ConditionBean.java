/*
 * Personal health profile: name, birth date, sex, height, weight, cycle figures and nine flags,
 * sent with the common columns. The numbers are boxed Integers, so null stands for a value that
 * was never set.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.Date;

/**
 * 个人健康信息
 */
public class DDX0601D01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String name;
	// 出生日期
	private Date dob;
	// "M" 男，"F" 女
	private String sex;
	/**
	 * Whole numbers only, with no unit stated in this bean.
	 */
	private Integer height;
	private Integer weight;
	// 月经周期
	private Integer period;
	// 经期天数
	private Integer days;
	// 生活习惯等标志，"Y"/"N"
	private String flg1;
	private String flg2;
	private String flg3;
	private String flg4;
	private String flg5;
	private String flg6;
	private String flg7;
	private String flg8;
	private String flg9;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes the bean.
	 */
	public Date getDob() {
		return dob;
	}

	public void setDob(Date dob) {
		this.dob = dob;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	/**
	 * The flags are strings, not booleans, so null, "Y" and "N" are three separate states.
	 */
	public String getFlg1() {
		return flg1;
	}

	public void setFlg1(String flg1) {
		this.flg1 = flg1;
	}

	public String getFlg2() {
		return flg2;
	}

	public void setFlg2(String flg2) {
		this.flg2 = flg2;
	}

	public String getFlg3() {
		return flg3;
	}

	public void setFlg3(String flg3) {
		this.flg3 = flg3;
	}

	public String getFlg4() {
		return flg4;
	}

	public void setFlg4(String flg4) {
		this.flg4 = flg4;
	}

	public String getFlg5() {
		return flg5;
	}

	public void setFlg5(String flg5) {
		this.flg5 = flg5;
	}

	public String getFlg6() {
		return flg6;
	}

	public void setFlg6(String flg6) {
		this.flg6 = flg6;
	}

	public String getFlg7() {
		return flg7;
	}

	public void setFlg7(String flg7) {
		this.flg7 = flg7;
	}

	public String getFlg8() {
		return flg8;
	}

	public void setFlg8(String flg8) {
		this.flg8 = flg8;
	}

	public String getFlg9() {
		return flg9;
	}

	public void setFlg9(String flg9) {
		this.flg9 = flg9;
	}

}
