/*
 * Wraps a list of combo entries, each with a type code, a type label, an expiry string, a
 * promotion price, a price, a number and its own list of content lines with per-line prices. The
 * nesting follows the data shape: CombosModel holds CombosEntity items, and each of those holds
 * CombosContentEntity items. All values pass through getters and setters with no checks.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

public class CombosModel {

    /**
     * Null until setCombos runs, so a caller that iterates it must handle that case first.
     */
    private List<CombosEntity> combos;

    public void setCombos(List<CombosEntity> combos) {
        this.combos = combos;
    }

    public List<CombosEntity> getCombos() {
        return combos;
    }

    public static class CombosEntity {
        private int type;
        private String combos_type;
        /**
         * Kept as a raw string: no date parsing or expiry check happens in this class.
         */
        private String expiry_date;
        /**
         * The promotion price and the regular price are separate ints that default to 0; nothing
         * here compares them or requires one to be lower than the other.
         */
        private int promotion_price;
        private int price;
        private int number;
        private List<CombosContentEntity> combos_content;

        public void setType(int type) {
            this.type = type;
        }

        public void setCombos_type(String combos_type) {
            this.combos_type = combos_type;
        }

        public void setExpiry_date(String expiry_date) {
            this.expiry_date = expiry_date;
        }

        public void setPromotion_price(int promotion_price) {
            this.promotion_price = promotion_price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setCombos_content(List<CombosContentEntity> combos_content) {
            this.combos_content = combos_content;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getType() {
            return type;
        }

        public String getCombos_type() {
            return combos_type;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public int getPromotion_price() {
            return promotion_price;
        }

        public int getPrice() {
            return price;
        }

        public List<CombosContentEntity> getCombos_content() {
            return combos_content;
        }

        /**
         * One line of a combo's contents, pairing a text with an int price; the entry's own price
         * fields are never computed from these lines.
         */
        public static class CombosContentEntity {
            private String content;
            private int price;

            public void setContent(String content) {
                this.content = content;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getContent() {
                return content;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
