/*
 * Builds a request body with XMLHandler and reads it back, and reads a server reply envelope.
 * Dotted paths name nested elements, both when adding and when reading. The first test passes the
 * body through UTF-8 bytes, so Chinese text and a long value must survive. The second test reads
 * repeated children either as dom4j Elements or as XML text that parses again.
 */
package com.belrimex.FunCar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.dom4j.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XMLHandlerTest {

    @Test
    public void aBodyWithNestedAndRepeatedElementsReadsBackAfterTheWire() throws Exception {
        XMLHandler body = new XMLHandler();
        body.addElement("activityName", "周末自驾");
        // The two departure paths share one departure element rather than making two, which is why
        // getElements("departure") finds one.
        body.addElement("departure.cityName", "北京");
        body.addElement("departure.cityCode", "010");
        // addElements writes one cityName element per value under a single destination, read back
        // in the same order.
        body.addElements("destination.cityName", Arrays.asList("承德", "张家口"));
        body.addElements("share.circleId", Arrays.asList("7", "9"));
        // A long is stored as its decimal text, so it reads back as "1700000000000".
        body.addElement("activityBeginTime", 1700000000000L);

        // What the server reads: the text the request sends.
        XMLHandler read = new XMLHandler(new String(body.toString().getBytes("UTF-8"), "UTF-8"));

        assertEquals("周末自驾", read.getValue("activityName"));
        assertEquals("北京", read.getValue("departure.cityName"));
        assertEquals("010", read.getValue("departure.cityCode"));
        assertEquals(1, read.getElements("departure").size());
        assertEquals(Arrays.asList("承德", "张家口"), read.getValues("destination.cityName"));
        assertEquals(Arrays.asList("7", "9"), read.getValues("share.circleId"));
        assertEquals("1700000000000", read.getValue("activityBeginTime"));
        // A path with no element gives null.
        assertNull(read.getValue("announcements"));
    }

    @Test
    public void readsTheReplyEnvelopeAndItsRepeatedChildren() throws Exception {
        String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><status>FAILURE</status>"
                + "<errorCode>1043</errorCode><data>"
                + "<circle><circleId>1</circleId><circleName>京A</circleName></circle>"
                + "<circle><circleId>2</circleId><circleName>沪B</circleName></circle>"
                + "</data></root>";
        XMLHandler handler = new XMLHandler(reply);

        assertEquals("FAILURE", handler.getValue("status"));
        assertEquals(1043, Integer.parseInt(handler.getValue("errorCode")));

        List<Element> circles = handler.getElements("data.circle");
        assertEquals(2, circles.size());
        // Wrapping an element in its own XMLHandler reads paths relative to that element.
        assertEquals("沪B", new XMLHandler(circles.get(1)).getValue("circleName"));

        // A repeated child that holds elements comes back as XML that reads again.
        List<String> texts = handler.getValues("data.circle");
        // Index 0 is the first circle, whose id is "1".
        assertEquals("1", new XMLHandler(texts.get(0)).getValue("circleId"));
    }
}
