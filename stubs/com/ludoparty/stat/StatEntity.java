// Stand-in for the ludoparty stat library's event fields.
package com.ludoparty.stat;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatEntity {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setAction(String action) {
        fields.put("action", action);
    }

    public void setLabel(String label) {
        fields.put("label", label);
    }

    public void setRefer(String refer) {
        fields.put("refer", refer);
    }

    public void setExtra(String extra) {
        fields.put("extra", extra);
    }

    public void setExtra1(String extra1) {
        fields.put("extra1", extra1);
    }

    public void setExtra2(String extra2) {
        fields.put("extra2", extra2);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
