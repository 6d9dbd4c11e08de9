package com.privorix.medicalnetwork.moudle;

import java.io.Serializable;
import java.util.List;

/**
 * One symptom group of a body part (for example 头部症状) with the diseases listed under it.
 */
public class Bodyes implements Serializable {
    String name;
    /**
     * Serializing a group needs every BodyItem, and the list itself, to be Serializable.
     */
    List<BodyItem> item;

    public Bodyes(String name, List<BodyItem> item) {
        this.name = name;
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public List<BodyItem> getItem() {
        return item;
    }
}
