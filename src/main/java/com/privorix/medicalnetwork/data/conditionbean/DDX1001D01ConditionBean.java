/*
 * Carries one order: who placed it, the address and payment and delivery choices, three
 * timestamps, a status, four money amounts, flags, audit columns, and child lists for order
 * details, MultData entries and DDX1002M01ConditionBean records. Class constants give paired date
 * and time patterns, each pair with and without separators. All other members are plain accessors
 * that store and return values and lists as given, without deriving one field from another.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.sql.Timestamp;
import java.util.List;

public class DDX1001D01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = -5355203421619290204L;
	/**
	 * Each display pattern has a query twin that differs only in its separators. For the same
	 * moment "HH:mm" renders 09:45 while "HHmm" renders 0945, and the date pair differs in the
	 * same way by its slashes.
	 */
	public static final String DateFormatDisplay = "yyyy/MM/dd";
	/**
	 * Each delimiter constant is the separator used by the pattern beside it, so swapping the
	 * display delimiter for the query one turns a display-form value into the query form.
	 */
	public static final String DateFormatDisplayDelimiter = "/";
	public static final String TimeFormatDisplay = "HH:mm";
	public static final String TimeFormatDisplayDelimiter = ":";
	public static final String DateFormatQuery = "yyyyMMdd";
	public static final String DateFormatQueryDelimiter = ""; // 查询时去掉经过分割
	public static final String TimeFormatQuery = "HHmm";
	public static final String TimeFormatQueryDelimiter = ""; // 查询时去掉经过分割




	/**
	 * Held alongside personId, and neither setter updates the other, so the two can disagree
	 * unless both are set.
	 */
	private Person person;
	/**
	 * id and orderId are separate fields with no link between them in this bean.
	 */
	private String id; 
	private String orderId;
	private String orgId;
	/**
	 * Kept apart from recAddr; setting one leaves the other unchanged.
	 */
	private String addressId;
	/**
	 * 个人id
	 */
	private String personId;
	/**
	 * 订单类型 0,1
	 */
	private String type;
	/**
	 * 地址
	 */
	private String recAddr;
	/**
	 * 支付方式
	 */
	private String zffs;
	/**
	 * 配送方式
	 */
	private String psfs;
	/**
	 * 下单时间
	 */
	private Timestamp orderDatetime;
	/**
	 * 配货时间
	 */
	private Timestamp todDatetime;
	/**
	 * 配送完成时间
	 */
	private Timestamp otdDatetime;
	/**
	 * 订单状态
	 */
	private String status;
	/**
	 * 配送费
	 */
	private Double deliveryAmt;
	/**
	 * 商品原价
	 */
	private Double orderAmt;
	/**
	 * 优惠价
	 */
	private Double discountAmt;
	/**
	 * 实际支付价
	 */
	private Double amt;
	/**
	 * 备注
	 */
	private String memo;
	/**
	 * 期望接收时间(0:任意时间，1：仅工作日，2：仅周末）
	 */
	private String requiredTime;
	/**
	 * 发票抬头
	 */
	private String invoiceTitle;
	/**
	 * 该订单是否得到过评价0,未评价，1已评价
	 */
	private String reviewFlg;
	/**
	 * 是否删除，0未删除，1已删除
	 */
	private String delFlg;
	/**
	 * 添加时间
	 */
	private Timestamp addDate;
	/**
	 * 添加人员id
	 */
	private String addId;
	/**
	 * 更新时间
	 */
	private Timestamp updDate;
	/**
	 * 更新人员id
	 */
	private String updId;
	/**
	 * 订单对应的多个订单详细
	 */
	private List<OrderDetail> manyOrderDetail;
	/**
	 * Like the other two lists, this one is stored and returned by reference and is null until
	 * set.
	 */
	private List<MultData> manyMultData;
	/**
	 * 优惠券id
	 */
	private String discountCodeId;
	//orderPre bean
	private List<DDX1002M01ConditionBean> manyOrderPre;
	/**
	 * Returns the stored list itself, not a copy, so changes to it are seen through this bean.
	 */
	public List<OrderDetail> getManyOrderDetail() {
		return manyOrderDetail;
	}
	
	public String getDiscountCodeId() {
		return discountCodeId;
	}

	public void setDiscountCodeId(String discountCodeId) {
		this.discountCodeId = discountCodeId;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public void setManyOrderDetail(List<OrderDetail> manyOrderDetail) {
		this.manyOrderDetail = manyOrderDetail;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	/**
	 * Codes such as type, requiredTime, reviewFlg and delFlg are strings, and nothing limits them
	 * to the values named on the fields.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRecAddr() {
		return recAddr;
	}
	public void setRecAddr(String recAddr) {
		this.recAddr = recAddr;
	}
	public String getZffs() {
		return zffs;
	}
	public void setZffs(String zffs) {
		this.zffs = zffs;
	}
	public String getPsfs() {
		return psfs;
	}
	public void setPsfs(String psfs) {
		this.psfs = psfs;
	}
	/**
	 * The three timestamps are set independently, so no order between them is enforced. Each is a
	 * mutable Timestamp kept by reference.
	 */
	public Timestamp getOrderDatetime() {
		return orderDatetime;
	}
	public void setOrderDatetime(Timestamp orderDatetime) {
		this.orderDatetime = orderDatetime;
	}
	public Timestamp getTodDatetime() {
		return todDatetime;
	}
	public void setTodDatetime(Timestamp todDatetime) {
		this.todDatetime = todDatetime;
	}
	public Timestamp getOtdDatetime() {
		return otdDatetime;
	}
	public void setOtdDatetime(Timestamp otdDatetime) {
		this.otdDatetime = otdDatetime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * All four amounts are boxed Doubles and null until set. Nothing computes amt from orderAmt,
	 * deliveryAmt and discountAmt, so they hold whatever was last set, consistent or not.
	 */
	public Double getDeliveryAmt() {
		return deliveryAmt;
	}
	public void setDeliveryAmt(Double deliveryAmt) {
		this.deliveryAmt = deliveryAmt;
	}
	public Double getOrderAmt() {
		return orderAmt;
	}
	public void setOrderAmt(Double orderAmt) {
		this.orderAmt = orderAmt;
	}
	public Double getDiscountAmt() {
		return discountAmt;
	}
	public void setDiscountAmt(Double discountAmt) {
		this.discountAmt = discountAmt;
	}
	public Double getAmt() {
		return amt;
	}
	public void setAmt(Double amt) {
		this.amt = amt;
	}
	public String getDelFlg() {
		return delFlg;
	}
	public void setDelFlg(String delFlg) {
		this.delFlg = delFlg;
	}
	public Timestamp getAddDate() {
		return addDate;
	}
	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
	public String getAddId() {
		return addId;
	}
	public void setAddId(String addId) {
		this.addId = addId;
	}
	public Timestamp getUpdDate() {
		return updDate;
	}
	public void setUpdDate(Timestamp updDate) {
		this.updDate = updDate;
	}
	public String getUpdId() {
		return updId;
	}
	public void setUpdId(String updId) {
		this.updId = updId;
	}
	public Person getPerson() {
		return person;
	}
	public void setPerson(Person person) {
		this.person = person;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getRequiredTime() {
		return requiredTime;
	}
	public void setRequiredTime(String requiredTime) {
		this.requiredTime = requiredTime;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public String getReviewFlg() {
		return reviewFlg;
	}
	public void setReviewFlg(String reviewFlg) {
		this.reviewFlg = reviewFlg;
	}
	/**
	 * The element type is DDX1002M01ConditionBean, not the DDX1002D01ConditionBean defined next to
	 * this class.
	 */
	public List<DDX1002M01ConditionBean> getManyOrderPre() {
		return manyOrderPre;
	}
	public void setManyOrderPre(List<DDX1002M01ConditionBean> manyOrderPre) {
		this.manyOrderPre = manyOrderPre;
	}
	public List<MultData> getManyMultData() {
		return manyMultData;
	}
	public void setManyMultData(List<MultData> manyMultData) {
		this.manyMultData = manyMultData;
	}

	
}
