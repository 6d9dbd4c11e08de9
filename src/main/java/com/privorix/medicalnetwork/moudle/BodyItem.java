package com.privorix.medicalnetwork.moudle;

import java.io.Serializable;

/**
 * One entry of a symptom group. name is shown; nameVal is what is looked up; type tells how:
 * "类目" opens it as a drug category, any other type (such as 搜索词) searches drugs for it.
 */
public class BodyItem implements Serializable {
    /**
     * Only "类目" is special; every other type is searched as a keyword.
     */
    String type;
    String name;
    /**
     * Passed on as the lookup value, while name is shown.
     */
    String nameVal;

    public BodyItem(String type, String name, String nameVal) {
        this.type = type;
        this.name = name;
        this.nameVal = nameVal;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNameVal() {
        return nameVal;
    }
}
