package com.syrerio.srm.guid;

/**
 * Reads, generates and writes the system GUID through the GUID library (TivGuid). A non-zero
 * status from the library, or a library that cannot be loaded, becomes a GuidStatusException.
 */
public class GuidOFactory {

    private TivGuid tivGuid;

    public GuidOFactory() throws GuidStatusException {
        try {
            tivGuid = new TivGuid();
        } catch (LinkageError e) {
            throw new GuidStatusException(GuidStatusException.LIBRARY_NOT_LOADED, e.toString());
        }
    }

    public GuidO readGuid() throws GuidStatusException {
        int[] guid = new int[4];
        try {
            check(tivGuid.readGuid(guid), "read");
        } catch (UnsatisfiedLinkError e) {
            throw new GuidStatusException(GuidStatusException.LIBRARY_NOT_LOADED, e.toString());
        }
        return new GuidO(guid);
    }

    public GuidO generateGuid() throws GuidStatusException {
        int[] guid = new int[4];
        try {
            check(tivGuid.generateGuid(guid), "generate");
        } catch (UnsatisfiedLinkError e) {
            throw new GuidStatusException(GuidStatusException.LIBRARY_NOT_LOADED, e.toString());
        }
        return new GuidO(guid);
    }

    public void writeGuid(GuidO guid) throws GuidStatusException {
        try {
            check(tivGuid.writeGuid(guid.toIntArray()), "write");
        } catch (UnsatisfiedLinkError e) {
            throw new GuidStatusException(GuidStatusException.LIBRARY_NOT_LOADED, e.toString());
        }
    }

    /** A non-zero status from one of the natives throws. */
    private static void check(int status, String what) throws GuidStatusException {
        if (status != 0) {
            throw new GuidStatusException(status, "Cannot " + what + " the GUID");
        }
    }
}
