// Stand-in for the wizard framework (which cannot be had): the attributes of a file or desktop item
// (only its name is used).
package com.installshield.util;

public class FileAttributes {
}
