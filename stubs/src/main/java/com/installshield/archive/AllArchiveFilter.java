// Stand-in for the wizard framework (which cannot be had): packs every entry of an archive.
package com.installshield.archive;

public class AllArchiveFilter {
	public String toString() {
		return "all entries";
	}
}
