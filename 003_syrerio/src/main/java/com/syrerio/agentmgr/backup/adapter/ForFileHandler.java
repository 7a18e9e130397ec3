/*
 * SAX handler that records one descriptor, in document order, for each element with a filePath
 * attribute, while a stack of element names tracks the current nesting.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class ForFileHandler extends DefaultHandler
{

    private List fileDescriptors = new ArrayList();

    private Stack ancestors = new Stack();

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
     *      java.lang.String, java.lang.String)
     */
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        ancestors.pop();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
     *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
        // The stack holds the names from the root down to this element. endElement pops one per
        // element, so the stack stays matched.
        ancestors.push(localName);

        int idx = ancestors.size();

        String filePath;
        // For <config><dbData><tables filePath="db/t"/>, idx is 3 and the descriptor gets
        // "dbData", "tables" and "db/t". The element needs a parent, because idx - 2 indexes it.
        if ((filePath = atts.getValue("", Constants.FILE_PATH_ATTRIBUTE)) != null)
        {
            fileDescriptors.add(new FileDescriptor((String)ancestors.get(idx - 2), (String)ancestors.get(idx - 1),
                    filePath));
        }
    }

    /**
     * @return Returns the fileDescriptors.
     */
    public FileDescriptor[] getFileDescriptors()
    {
        return (FileDescriptor[])fileDescriptors.toArray(new FileDescriptor[fileDescriptors.size()]);
    }

}
