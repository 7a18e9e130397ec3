/*
 * Supplies the Traditional Chinese (zh_TW) texts for the adapter's log messages as a
 * ListResourceBundle. ResourceBundle.getBundle, given the base name in
 * Constants.MESSAGE_BUNDLE_NAME, picks this class by its locale suffix. Each public constant is a
 * lookup key whose value equals its own name, and CONTENTS pairs each key with one message text.
 * Callers pass these key strings to the logger, together with arguments that fill the {0} and {1}
 * placeholders.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

public class AdapterMsgs_zh_TW extends ListResourceBundle {

    /**
     * Fully qualified name of this bundle class, held as a string constant.
     */
    public static final String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_zh_TW";

    public static final String TRANSFORMATION_ERROR = "TRANSFORMATION_ERROR";

    public static final String TRANSFORMATION_RESULT_WRITE_ERROR = "TRANSFORMATION_RESULT_WRITE_ERROR";

    public static final String BACKUP_FILE_NOT_FOUND = "BACKUP_FILE_NOT_FOUND";

    public static final String BACKUP_CONFIG_PARSE_ERROR = "BACKUP_CONFIG_PARSE_ERROR";

    public static final String SUCCESS = "SUCCESS";

    public static final String COPY_FILE = "COPY_FILE";

    public static final String TRANSOFORMATION_INTO = "TRANSOFORMATION_INTO";

    public static final String BACKUP_FILE_IS_WRONG_ZIP = "BACKUP_FILE_IS_WRONG_ZIP";

    public static final String BACKUP_FILE_READ_ERROR = "BACKUP_FILE_READ_ERROR";

    public static final String ADOPTATION_START = "ADOPTATION_START";

    /**
     * Rows of key and text. Every text starts with a message ID and is written in Unicode escapes,
     * split with + only for line length. COPY_FILE needs two arguments, which FilesTransformer
     * supplies as the copied file and the target directory.
     */
    private static final Object CONTENTS[][] = {
        {
        TRANSFORMATION_ERROR,
        "CTGEM0300E \u7121\u6CD5\u8F49\u63DB\u5099\u4EFD\u914D\u7F6E"+"\u3002"
        },
        {
        TRANSFORMATION_RESULT_WRITE_ERROR,
        "CTGEM0301E \u7CFB\u7D71\u5617\u8A66\u5BEB\u5165\u5099\u4EFD"+"\u6539\u5BEB\u7684\u7D50\u679C\uFF0C\u4F46\u7121\u6CD5\u5BEB\u5165\u6A94"+
        "\u6848 {0}\u3002"
        },
        {
        BACKUP_FILE_NOT_FOUND,
        "CTGEM0302E \u5728\u4F4D\u7F6E {0} \u627E\u4E0D\u5230\u5099\u4EFD"+"\u5957\u4EF6\u3002"
        },
        {
        BACKUP_CONFIG_PARSE_ERROR,
        "CTGEM0303E \u5099\u4EFD\u914D\u7F6E\u6A94 (\u5099\u4EFD\u5957\u4EF6"+"\u7684\u4E00\u90E8\u4EFD) \u683C\u5F0F\u932F\u8AA4\u7121\u6CD5\u5256\u6790"+
        "\u3002"
        },
        {
        SUCCESS,
        "CTGEM0304I \u5099\u4EFD\u5957\u4EF6\u5DF2\u9806\u5229\u6539\u5BEB"+"\uFF0C\u53EF\u5728\u65B0\u5132\u5B58\u5668\u4E0A\u56DE\u5FA9\u3002"
        },
        {
        COPY_FILE,
        "CTGEM0305I \u5728\u6539\u5BEB\u7A0B\u5E8F\u671F\u9593\uFF0C{0} \u5DF2"+"\u8907\u88FD\u5230 {1} \u6A94\u6848\u3002"
        },
        {
        TRANSOFORMATION_INTO,
        "CTGEM0306I \u5099\u4EFD\u914D\u7F6E\u6A94\u5DF2\u8F49\u63DB\u70BA"+" {0} \u6A94\u6848\u3002"
        },
        {
        BACKUP_FILE_IS_WRONG_ZIP,
        "CTGEM0307E \u6B64\u5099\u4EFD\u5957\u4EF6\u4E0D\u662F\u9069\u7576"+"\u7684 zip \u6A94\u6848\u3002"
        },
        {
        BACKUP_FILE_READ_ERROR,
        "CTGEM0308E \u7121\u6CD5\u8B80\u53D6\u5099\u4EFD\u5957\u4EF6\u6A94\u6848"+" {0}\u3002"
        },
        {
        ADOPTATION_START,
        "CTGEM0309I \u6B63\u5728\u63A1\u7528\u65B0\u5B89\u88DD\u7A0B\u5F0F\u7684\u5099\u4EFD\u5957\u4EF6 {0}\u3002"
        }

    };

    /**
     * Returns the shared array itself; ListResourceBundle reads it to build its lookup table.
     */
    public Object[][] getContents()
    {
        return CONTENTS;
    }

}
