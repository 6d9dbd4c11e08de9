/*
 * Holds a name and a list of Bodyes entries, both set by the constructor and each replaceable
 * through its own setter; the list reference is stored as passed.
 */
package com.privorix.medicalnetwork.moudle;

import java.util.List;

public class Man {
    String name;
    List<Bodyes> bodyes;

    public Man(String name, List<Bodyes> bodyes) {
        this.name = name;
        this.bodyes = bodyes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Bodyes> getBodyes() {
        return bodyes;
    }

    public void setBodys(List<Bodyes> bodyes) {
        this.bodyes = bodyes;
    }
}
