package com.syrerio.srm.guid;

import java.io.Serializable;

/**
 * A GUID as the GUID library keeps it: four 32-bit groups.
 */
public class GuidO implements Serializable {

    private final int[] guid;

    GuidO(int[] guid) {
        this.guid = guid;
    }

    int[] toIntArray() {
        return guid;
    }

    /** Four groups of 8 hex digits separated by dots, e.g. 1A056D0A.F1E182C8.F09804F3.F6851E4F */
    public String toString() {
        return String.format("%08X.%08X.%08X.%08X", guid[0], guid[1], guid[2], guid[3]);
    }
}
