/*
 * Holds one tag's id, type, name and version, plus an optional map of attributes. The attributes
 * are exposed only as strings.
 */
package com.nd.android.im.orgtree_ui.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class TagValue {
    private long id;
    private int type;
    private String name;
    private long version;
    private Map<String, Object> attributes;

    public TagValue(long id, int type, String name, long version) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.version = version;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Builds a new map on each call by turning every attribute value into its toString() form.
     * When there are no attributes, the result is empty rather than null.
     */
    public Map<String, String> getAttributes() {
        Map<String, String> simpleMap = new HashMap<>();
        if (attributes != null) {
            for (String key : attributes.keySet()) {
                Object objectValue = attributes.get(key);
                String value = objectValue.toString();
                if (value != null) {
                    simpleMap.put(key, value.toString());
                }
            }
        }
        return simpleMap;
    }
}
