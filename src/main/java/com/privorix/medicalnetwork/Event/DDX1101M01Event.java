/*
 * Builds query conditions in the inherited condition-bean fields through its setters: one
 * constructor sets city, disease id, sort and discount flag, the other only the search value, and
 * neither sets isYouHui.
 */
package com.privorix.medicalnetwork.Event;

import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01ConditionBean;

public class DDX1101M01Event extends DDX1101M01ConditionBean{

    int isYouHui;
    public DDX1101M01Event(String cityId, String diseaseId, String sord, String discountFlag) {
        setCityId(cityId);
        setDiseaseId(diseaseId);
        setSord(sord);
        setDiscountFlag(discountFlag);
    }

    public int getIsYouHui() {
        return isYouHui;
    }
    public void setIsYouHui(int isYouHui) {
        this.isYouHui = isYouHui;
    }

    public DDX1101M01Event(String searchVal) {
        setSearchVal(searchVal);
    }
}
