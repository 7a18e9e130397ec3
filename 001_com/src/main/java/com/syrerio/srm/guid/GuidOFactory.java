package com.syrerio.srm.guid;

import java.util.function.ToIntFunction;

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
        call(tivGuid::readGuid, guid, "read");
        return new GuidO(guid);
    }

    public GuidO generateGuid() throws GuidStatusException {
        int[] guid = new int[4];
        call(tivGuid::generateGuid, guid, "generate");
        return new GuidO(guid);
    }

    public void writeGuid(GuidO guid) throws GuidStatusException {
        call(tivGuid::writeGuid, guid.toIntArray(), "write");
    }

    /** Runs one of the natives; a library that does not link, or a non-zero status, throws. */
    private static void call(ToIntFunction<int[]> nativeCall, int[] guid, String what) throws GuidStatusException {
        int status;
        try {
            status = nativeCall.applyAsInt(guid);
        } catch (UnsatisfiedLinkError e) {
            throw new GuidStatusException(GuidStatusException.LIBRARY_NOT_LOADED, e.toString());
        }
        if (status != 0) {
            throw new GuidStatusException(status, "Cannot " + what + " the GUID");
        }
    }
}
