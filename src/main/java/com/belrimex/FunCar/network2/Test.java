/*
 * Standalone main that adds one element to an XMLHandler and prints the resulting text to standard
 * output.
 */
package com.belrimex.FunCar.network2;

import com.belrimex.FunCar.util.XMLHandler;

public class Test {

    public static void main(String... args) {
        XMLHandler xmlHandler = new XMLHandler();
        XMLHandler xmlHandler1 = new XMLHandler();
        xmlHandler1.addElement("weixin_refresh_token", "bhudhahfhf bhghgfuakg");
        System.out.print(xmlHandler1.toString());
    }
}
