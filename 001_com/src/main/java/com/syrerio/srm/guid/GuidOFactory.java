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
        check(call(guid, 'r'), "read");
        return new GuidO(guid);
    }

    public GuidO generateGuid() throws GuidStatusException {
        int[] guid = new int[4];
        check(call(guid, 'g'), "generate");
        return new GuidO(guid);
    }

    public void writeGuid(GuidO guid) throws GuidStatusException {
        check(call(guid.toIntArray(), 'w'), "write");
    }

    private int call(int[] guid, char what) throws GuidStatusException {
        try {
            return what == 'r' ? tivGuid.readGuid(guid)
                    : what == 'g' ? tivGuid.generateGuid(guid) : tivGuid.writeGuid(guid);
        } catch (UnsatisfiedLinkError e) {
            throw new GuidStatusException(GuidStatusException.LIBRARY_NOT_LOADED, e.toString());
        }
    }

    private static void check(int status, String what) throws GuidStatusException {
        if (status != 0) {
            throw new GuidStatusException(status, "Cannot " + what + " the GUID");
        }
    }
}
