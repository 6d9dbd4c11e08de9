/*
 * Describes one message between a sender and a receiver, together with several string flags, the
 * message content, two monthly message counters and a display text. Unlike the other fields, the
 * flags start with fixed values, so a new bean already carries them before any setter runs.
 */
package com.privorix.medicalnetwork.data.conditionbean;

public class DDX1701M02ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;
	
	private String send;
	private String receive;
	/**
	 * vipDoctor and sendByServer start as "0", while canLeaveMsg and isSend start as "1"; send,
	 * receive, sendContent and showText start null.
	 */
	private String vipDoctor = "0";
	private String canLeaveMsg = "1";
	private String sendByServer = "0";
	private String isSend = "1";
	private String sendContent;
			
	/**
	 * Primitive ints, so both counters default to 0 and can never be null, unlike the string
	 * fields.
	 */
	private int currentMonthMsgCount;
	private int totalMonthMsgCount;
	private String showText;
	
	public String getSend() {
		return send;
	}
	public void setSend(String send) {
		this.send = send;
	}
	public String getReceive() {
		return receive;
	}
	public void setReceive(String receive) {
		this.receive = receive;
	}
	public String getVipDoctor() {
		return vipDoctor;
	}
	public void setVipDoctor(String vipDoctor) {
		this.vipDoctor = vipDoctor;
	}
	public String getCanLeaveMsg() {
		return canLeaveMsg;
	}
	public void setCanLeaveMsg(String canLeaveMsg) {
		this.canLeaveMsg = canLeaveMsg;
	}
	public int getCurrentMonthMsgCount() {
		return currentMonthMsgCount;
	}
	public void setCurrentMonthMsgCount(int currentMonthMsgCount) {
		this.currentMonthMsgCount = currentMonthMsgCount;
	}
	public int getTotalMonthMsgCount() {
		return totalMonthMsgCount;
	}
	public void setTotalMonthMsgCount(int totalMonthMsgCount) {
		this.totalMonthMsgCount = totalMonthMsgCount;
	}
	public String getSendByServer() {
		return sendByServer;
	}
	public void setSendByServer(String sendByServer) {
		this.sendByServer = sendByServer;
	}
	public String getIsSend() {
		return isSend;
	}
	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}
	
	public String getShowText() {
		return showText;
	}
	public void setShowText(String showText) {
		this.showText = showText;
	}
	public String getSendContent() {
		return sendContent;
	}
	public void setSendContent(String sendContent) {
		this.sendContent = sendContent;
	}
}
