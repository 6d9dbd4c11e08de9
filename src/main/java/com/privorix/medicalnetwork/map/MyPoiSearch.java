/*
 * Declares an empty public class with no fields or methods.
 */
package com.privorix.medicalnetwork.map;

public class MyPoiSearch {

}
