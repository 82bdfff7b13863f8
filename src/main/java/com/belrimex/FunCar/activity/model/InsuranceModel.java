/*
 * Holds one insured person's name and identity card number as text, with plain getters and setters
 * and no checks.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One insured person of an insurance order. Gson fills it from the member_info JSON, so the field
 * names must stay name and id_card_number.
 */
public class InsuranceModel {

    private String name;
    /**
     * Stored unchecked; no length or format rule applies here.
     */
    private String id_card_number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public void setId_card_number(String id_card_number) {
        this.id_card_number = id_card_number;
    }
}
