package com.syrerio.cas.install.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * What an installed application server is, as its versionInfo tool (the command center's
 * predefined WASinfo command, run from the server's bin directory) reports it: the installed
 * products, each with its ID (the server type) and version.
 */
public class WebSphereInfo {
    private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    /** One installed product: "ID" and "Version" lines of the report. */
    public static class Info {
        public String id;
        public String version;
    }

    /** A directory of the installation ("<kind> Directory <path>" in the report); only packed by name. */
    public static class Directory {
    }

    private List products = new ArrayList();

    /**
     * Runs versionInfo in installDir/bin and reads its report; a report that cannot be had
     * throws IOException.
     */
    public WebSphereInfo(String installDir) throws IOException {
        String bin = installDir + File.separator + "bin";
        CommandReturnBundle crb = PlatformUtilities.getCommandCenter().executeNativeCmd("WASinfo", null, bin, bin);
        CommandCenterUtils.checkCommandReturnBundle("versionInfo failed in " + bin, crb);
        BufferedReader report = new BufferedReader(new StringReader(crb.commandStdOut == null ? "" : crb.commandStdOut));
        Info product = null;
        String line;
        while ((line = report.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("ID ")) {
                product = new Info();
                product.id = line.substring(3).trim();
                products.add(product);
            } else if (product != null && line.startsWith("Version ")) {
                product.version = line.substring(8).trim();
            }
        }
    }

    /** The ID of the first product installed, null when none is reported. */
    public String getWAStype() {
        return products.isEmpty() ? null : ((Info)products.get(0)).id;
    }

    /** The version of the first product installed, null when none is reported. */
    public String getProductVersion() {
        return products.isEmpty() ? null : ((Info)products.get(0)).version;
    }
}
