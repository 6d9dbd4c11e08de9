/*
 * Adds two price values to everything inherited from DDX1101M02A6Bean. Both are kept as strings,
 * so parsing, formatting and range checks fall to whoever sets or reads them.
 */
package com.privorix.medicalnetwork.data.conditionbean;

public class DDX1101M02C3Bean extends DDX1101M02A6Bean {
    
    private String phonePrice;
    private String videoPrice;

    public String getPhonePrice() {
        return phonePrice;
    }

    public void setPhonePrice(String phonePrice) {
        this.phonePrice = phonePrice;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

}
