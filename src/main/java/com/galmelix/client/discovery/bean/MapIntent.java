/*
 * Wraps a LinkedHashMap so it can travel as Serializable, keeping insertion order. setMap stores
 * the given map itself, not a copy.
 */
package com.galmelix.client.discovery.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class MapIntent implements Serializable {
    private LinkedHashMap mMap;

    public void setMap(LinkedHashMap map) {
        mMap = map;
    }

    public LinkedHashMap getMap() {
        return mMap;
    }
}
