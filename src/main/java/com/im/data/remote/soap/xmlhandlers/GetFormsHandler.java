/*
 * SAX handler that saves a form template PDF. Inside GetFormTemplateResult, the text of
 * FormTemplateId is buffered into resp.formInstanceId, and the text of PdfBytes is streamed raw
 * into a temporary Base64 file. When PdfBytes ends, the file is decoded into formInstanceId plus
 * ".pdf" in the same directory and then removed; the PDF is passed to PdfEncryptor, and then
 * resp.gotForm is set. FormTemplateId must close before PdfBytes does, because the PDF name is
 * read at that moment.
 */
package com.im.data.remote.soap.xmlhandlers;

import android.util.Base64;

import com.im.data.remote.soap.responses.GetFormsResponse;
import com.im.util.PdfEncryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetFormsHandler extends DefaultHandler {

	public final static int GETFORMTEMPLATERESULT = 1;
	public boolean downloadAll = false;

	public GetFormsResponse resp;

	StringBuffer buff = null;
	boolean buffering = false;
	boolean writingFile = false;
	int mode = 0;
	int subMode = 0;

	final String formTemp = "Form.bin";
	File outFile = null;
	FileOutputStream outFileStream = null;

	File inBASE64 = null;
	FileInputStream inBASE64Stream = null;

	File outPDF = null;
	FileOutputStream outPDFStream = null;

	/**
	 * Throws an IOException for any name whose canonical path falls outside dir. For example,
	 * "../x.pdf" throws.
	 */
	private static File formFile(File dir, String name) throws IOException {
		File file = new File(dir, name);
		String base = dir.getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid form file name: " + name);
		}
		return file;
	}

	@Override
	public void startDocument() throws SAXException {
		resp = new GetFormsResponse();
		resp.gotForm = false;
		resp.formInstanceId = "";
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

		if (localName.equalsIgnoreCase("GetFormTemplateResult")) {
			mode = GETFORMTEMPLATERESULT;
		}

		// PdfBytes text goes to the file and not to the buffer, so buffering is turned off and
		// writingFile on.
		if (localName.equalsIgnoreCase("PdfBytes") && mode == GETFORMTEMPLATERESULT) {
			buff = new StringBuffer("");
			buffering = false;
			writingFile = true;

			outFile = new File("//data//data//com.ixbetia.mobile//databases", formTemp);
			try {
				outFileStream = new FileOutputStream(outFile);
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		else if (localName.equalsIgnoreCase("FormTemplateId") && mode == GETFORMTEMPLATERESULT) {
			// FormTemplateId text is collected in the buffer instead of the file.
			buff = new StringBuffer("");
			writingFile = false;
			buffering = true;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length) {

		if (writingFile) {
			try {
				byte[] buff = new byte[length];
				// This local byte array hides the StringBuffer field. Base64 text is ASCII, so it
				// holds one byte per char and length bytes cover the chunk.
				buff = new String(ch, start, length).getBytes();
				outFileStream.write(buff, 0, length);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if (buffering) {
			buff.append(ch, start, length);
		}

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		String value = "";
		buffering = false;
		writingFile = false;

		if (buff != null) {
			// value holds the FormTemplateId text when that element ends. For PdfBytes it is empty
			// because nothing was buffered.
			value = buff.toString();
		}

		if (mode == GETFORMTEMPLATERESULT) {

			if (localName.equals("PdfBytes")) {

				try {
					outFileStream.flush();
					outFileStream.close();

					inBASE64 = new File("//data//data//com.ixbetia.mobile//databases", formTemp);
					// If FormTemplateId has not ended yet, formInstanceId is still empty and the
					// PDF is named ".pdf".
					outPDF = formFile(new File("//data//data//com.ixbetia.mobile//databases"), resp.formInstanceId + ".pdf");

					try {
						inBASE64Stream = new FileInputStream(inBASE64);
						outPDFStream = new FileOutputStream(outPDF);
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					int bufferSize = 9600;
					byte[] buff = new byte[bufferSize];
					long length = inBASE64.length();
					int position = 0;
					int readSize = 0;
					byte[] decodedBuffer = null;

					if ((inBASE64.exists()) && (length > 0)) {

						// decode the stored Base64 text chunk by chunk into the PDF file
						while (position < length) {
							readSize = inBASE64Stream.read(buff, 0, buff.length);

							if (readSize == -1) {
								throw new IOException("FileInputStream returned -1");
							}

							decodedBuffer = Base64.decode(buff, 0, readSize, 0);

							outPDFStream.write(decodedBuffer);
							position += readSize;
						}

						inBASE64Stream.close();
						inBASE64.delete();

						outPDFStream.flush();
						outPDFStream.close();

						new PdfEncryptor().encryptFile(resp.formInstanceId + ".pdf");

						resp.gotForm = true;
					}
					else {
						// With no temp data, the streams are closed and the output PDF is deleted,
						// so gotForm stays false.
						if (inBASE64Stream != null) {
							inBASE64Stream.close();
						}
						if (outPDFStream != null) {
							outPDFStream.close();
						}
						outPDF.delete();
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if (localName.equalsIgnoreCase("FormTemplateId")) {
				resp.formInstanceId = value;
			}
		}

	}

}
