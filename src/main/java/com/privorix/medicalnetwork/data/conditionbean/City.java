/*
 * Mutable record for one city: ids, name, pinyin, postal code and sort order, plus a link up to
 * its province and a set of its districts. Because it extends BaseCondition, it can be passed
 * wherever that type is accepted. Each accessor reads or writes its field directly, with no checks
 * or copying.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;
import java.util.Set;

/**
 * 城市信息
 *
 */
public class City extends BaseCondition implements Serializable{

	private static final long serialVersionUID = 6910645728195141402L;
	private Integer id;
	private String name;
	private String pinyin;
	private String zipCd;//邮编
	private Integer sortSeq;//排序号
	/**
	 * The province is held twice, as this id and as the oneProv object, and the setters do not
	 * keep the two in step.
	 */
	private Integer provId;//省份ID
	private Prov oneProv;
	private Set<Dist> manyDist;
	public Integer getProvId() {
		return provId;
	}
	public void setProvId(Integer provId) {
		this.provId = provId;
	}
	public Prov getOneProv() {
		return oneProv;
	}
	public void setOneProv(Prov oneProv) {
		this.oneProv = oneProv;
	}
	public Set<Dist> getManyDist() {
		return manyDist;
	}
	public void setManyDist(Set<Dist> manyDist) {
		this.manyDist = manyDist;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getZipCd() {
		return zipCd;
	}
	public void setZipCd(String zipCd) {
		this.zipCd = zipCd;
	}
	public Integer getSortSeq() {
		return sortSeq;
	}
	public void setSortSeq(Integer sortSeq) {
		this.sortSeq = sortSeq;
	}
	
}
