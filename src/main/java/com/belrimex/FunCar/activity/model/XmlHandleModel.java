package com.belrimex.FunCar.activity.model;

/**
 * Base of the list and detail replies (scenic spots, routes, discussions, notifications, orders).
 * It carries the same envelope as XmlRequestModel, so such a reply can go wherever a plain
 * request result is expected.
 */
public class XmlHandleModel extends XmlRequestModel {
}
