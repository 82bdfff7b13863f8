/*
 * Orders members by their pinyin key, putting "*" keys first and ranking two "*" keys as equal.
 */
package com.belrimex.FunCar.activity.model;

import java.util.Comparator;

public class PinYinComparator implements Comparator<MembersModel> {

    @Override
    public int compare(MembersModel lhs, MembersModel rhs) {

        String lhsString = lhs.getPinyin();
        String rhsString = rhs.getPinyin();

        //首字母不是字母的情况
        if("*".equals(lhsString)){
            return "*".equals(rhsString) ? 0 : -1;
        }
        if("*".equals(rhsString)){
            return 1;
        }
        // A case-sensitive String comparison, so the "#" keys set by MembersModel sort before "A",
        // and a lowercase "a" sorts after "Z".
        return lhsString.compareTo(rhsString);
    }
}
