package com.syrerio.srm.guid;

/**
 * A failure of the GUID library, with its status code.
 */
public class GuidStatusException extends Exception {

    /** The GUID library cannot be loaded. */
    public static final int LIBRARY_NOT_LOADED = 231628960;

    private final int status;

    public GuidStatusException(int status, String message) {
        super(message + " (status " + status + ")");
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
