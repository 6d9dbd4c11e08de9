/*
 * Five display strings (a name and image, a person's phone and image, and a store phone) layered
 * on the shared columns of CommonColumnsConditionBean. The accessors only read and write these
 * fields, so a null or empty value passes through unchanged.
 */
package com.privorix.medicalnetwork.data.conditionbean;

public class ConsOrderBaseBean extends CommonColumnsConditionBean  {
	
	private static final long serialVersionUID = 7608781618816783585L;
	private String name;
    private String img;
    private String personPhone;
    private String personImg;
    private String storePhone;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getPersonPhone() {
		return personPhone;
	}
	public void setPersonPhone(String personPhone) {
		this.personPhone = personPhone;
	}
	public String getPersonImg() {
		return personImg;
	}
	public void setPersonImg(String personImg) {
		this.personImg = personImg;
	}
	public String getStorePhone() {
		return storePhone;
	}
	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}
	
}
