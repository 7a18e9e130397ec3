package com.syrerio.agentmgr.backup.adapter;

import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Implementation of <code>ConfigHandler</code> which transforms
 * input configuration into another according supplied XSL file.
 *
 */
public class XSLTConfigTransformer implements ConfigHandler {
	/** The logging class reference */
	private static final Class CLASS = XSLTConfigTransformer.class;
	/** The location of the generated file relative to base path */
	private File resultFile;
	/** The XSL file which is used for transformation */
	private String xslFile;

	/**
	 * Constructor which sets XSL file which will be used for transformation
	 * and file to which will be directed output transformation
	 * @param xslFile which will be used for transformation
	 * @param relativeOutputLocation location of generated output relative to base path
	 */
	public XSLTConfigTransformer(String xslFile, String relativeOutputLocation) {
		// A relative path is resolved against the process working directory by java.io.File, not
		// against any base path held here.
		resultFile = new File(relativeOutputLocation);
		this.xslFile = xslFile;
	}
	
	/**
	 * Method which runs transformation and generated configuration 
	 * files into location. Implemented as XSL transformation.
	 * @throws TransformException in case of failure during transformation process
	 */
	public void handle(InputStream inputStream) throws TransformException {
		Log.logger.log(Level.INFO, CLASS, "handle",
						"com.syrerio.agentmgr.backup.adapter.AdapterMsgs",
						"TRANSOFORMATION_INTO", resultFile);
		// make sure parent folders for file are in place
		if (resultFile.getParent() != null) {
			resultFile.getParentFile().mkdirs();
		}
		InputStream xslt = null;
		OutputStream outputStream = null;
		try {
			xslt = this.getClass().getResourceAsStream(xslFile);
			outputStream
					= new FileOutputStream(resultFile);

			Transformer transformer
					= TransformerFactory.newInstance()
						.newTransformer(new StreamSource(xslt));
			
			// The stylesheet gets the output file's folder as an absolute path, e.g.
			// "out/amInstall.rsp" gives the absolute form of "out".
			transformer.setParameter("destinationPath",
					resultFile.getAbsoluteFile().getParent());
			// The input is parsed by createReader() so its entity limits apply; the stylesheet
			// itself is loaded by the factory's own parser.
			transformer.transform(
					new SAXSource(createReader(), new InputSource(inputStream)),
					new StreamResult(outputStream));
			xslt.close();
			outputStream.close();
		} catch (TransformerConfigurationException tce) {
			Log.logger.trace(TraceType.ENTER, Level.FINE, CLASS, "handle",
					"Transformation configuration error",
					tce);
			Log.logger.log(Level.ERROR, CLASS, "handle",
					"com.syrerio.agentmgr.backup.adapter.AdapterMsgs",
					"TRANSFORMATION_ERROR");
			throw new TransformException("Backup configuration cannot be transformed", tce);
		} catch (TransformerException tce) {
			Log.logger.trace(TraceType.ENTER, Level.FINE, CLASS, "handle",
					"Transformation error",
					tce);
			Log.logger.log(Level.ERROR, CLASS, "handle",
					"com.syrerio.agentmgr.backup.adapter.AdapterMsgs",
					"TRANSFORMATION_ERROR");
			throw new TransformException("Backup configuration cannot be transformed", tce);
		} catch (IOException ioe) {
			Log.logger.trace(TraceType.ENTER, Level.FINE, CLASS, "handle",
					"Transformation write error",
					ioe);
			Log.logger.log(Level.ERROR, CLASS, "handle",
					"com.syrerio.agentmgr.backup.adapter.AdapterMsgs",
					"TRANSFORMATION_RESULT_WRITE_ERROR", resultFile);
			throw new TransformWriteException("Transformation output file ["
					+ resultFile + "] couldn't be write", ioe);
		} finally {
			// Closed here as well, so a failed transformation leaves neither file open.
			try {
				if (xslt != null) xslt.close();
			} catch (IOException e) {
			}
			try {
				if (outputStream != null) outputStream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Builds a namespace-aware reader, which XSLT needs, that resolves no external entities and
	 * loads no external DTD. A parser that rejects one of these features throws here, and handle()
	 * turns that into TransformException.
	 */
	private static XMLReader createReader() throws TransformerConfigurationException {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return spf.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			throw new TransformerConfigurationException(e);
		} catch (SAXException e) {
			throw new TransformerConfigurationException(e);
		}
	}

}
