/*
 * Feeds hand-written XML replies to Api's parsers and checks the model objects they build. It
 * covers an event list with a theme placed among the events, one event whose route is JSON text
 * inside XML, a failure reply with an error code, and input that is not XML.
 */
package com.belrimex.FunCar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlEventListModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void parsesAListOfEventsWithThemesPlacedAtTheirIndex() {
        String reply = "<root><status>SUCCESS</status><data>"
                + "<activities><activity_id>11</activity_id><activity_name>草原</activity_name>"
                + "<destination><cityName>承德</cityName><cityName>赤峰</cityName></destination>"
                + "<photo>a.jpg</photo><photo>b.jpg</photo></activities>"
                + "<activities><activity_id>12</activity_id><activity_name>海边</activity_name></activities>"
                + "<activity_themes><id>3</id><name>亲子</name><index>1</index></activity_themes>"
                + "</data></root>";

        // The two activities plus one theme at index 1 come back as a single list, ordered event
        // 11, the theme, then event 12.
        List<EventDetailModel> events = Api.parseEventList(reply).getActivity();

        assertEquals(3, events.size());
        assertEquals("11", events.get(0).getActivityId());
        // Repeated cityName and photo children become lists in document order.
        assertEquals(Arrays.asList("承德", "赤峰"), events.get(0).getCityNames());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), events.get(0).getPhotos());
        assertEquals("亲子", events.get(1).getActivityName());
        // The theme entry takes the theme's name as its activity name and reports type 1.
        assertEquals(1, events.get(1).getType());
        assertEquals("12", events.get(2).getActivityId());
    }

    @Test
    public void parsesOneEventWithItsRouteGivenAsJsonText() {
        String reply = "<root><status>SUCCESS</status><data><isMember>true</isMember><permission>2</permission>"
                + "<activityId>11</activityId><activityName>草原</activityName>"
                + "<route>{\"route\":[{\"name\":\"北京\",\"latitude\":39.9,\"longitude\":116.4},"
                + "{\"name\":\"承德\",\"latitude\":40.97,\"longitude\":117.93}]}</route>"
                + "<share><circleId>7</circleId><circleId>9</circleId></share></data></root>";

        // The route element holds JSON text, which the parser turns into route points with names
        // and coordinates.
        XmlEventRecruitModel event = Api.parseEventRecruit(reply);

        assertEquals("SUCCESS", event.getStatus());
        assertTrue(event.isMember());
        assertEquals(2, event.getPermission());
        assertEquals(2, event.getRoute().size());
        assertEquals("承德", event.getRoute().get(1).getName());
        // A tolerance of 1e-9 is used because the latitude is compared as a double.
        assertEquals(40.97, event.getRoute().get(1).getLatitude(), 1e-9);
        // The repeated circleId children come back as strings in order.
        assertEquals(Arrays.asList("7", "9"), event.getCircleId());
    }

    @Test
    public void aFailureCarriesItsNumericErrorCodeAndNoData() {
        XmlUserInfoModel user = Api.parseUserInfo(
                "<root><status>FAILURE</status><errorCode>1016</errorCode></root>");

        assertEquals("FAILURE", user.getStatus());
        // The error code is kept as text, so it is parsed to compare it as a number.
        assertEquals(1016, Integer.parseInt(user.getErrorCode()));
        assertNull(user.getUserId());
        // Input that does not parse gives null rather than an exception.
        assertNull(Api.parseRequestModel("not xml"));
    }
}
