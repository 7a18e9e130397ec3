package com.syrerio.srm.guid;

/**
 * A failure of the GUID library, with its status code.
 */
public class GuidStatusException extends Exception {

    /** The GUID cannot be read. */
    public static final int READ_FAILED = 231628950;

    /** The GUID cannot be accessed. */
    public static final int ACCESS_FAILED = 231628952;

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
