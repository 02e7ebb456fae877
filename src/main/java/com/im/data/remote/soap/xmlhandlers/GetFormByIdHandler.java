/*
 * SAX handler that saves the PDF of a completed form. Inside GetCompletedFormByIdResult, the text
 * of PdfBytes is streamed raw into a temporary Base64 file. When PdfBytes ends, that file is
 * decoded into formInstanceId plus ".pdf" in the same directory and then removed; the PDF is
 * passed to PdfEncryptor, and after that resp.gotForm is set. Any IOException is printed and
 * leaves gotForm false.
 */
package com.im.data.remote.soap.xmlhandlers;

import android.util.Base64;

import com.im.data.remote.soap.responses.GetFormByIdResponse;
import com.im.util.PdfEncryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetFormByIdHandler extends DefaultHandler {

	public final static int GETCOMPLETEDFORMBYIDRESULT = 1;
	public boolean downloadAll = false;

	public GetFormByIdResponse resp;

	boolean writingFile = false;
	int mode = 0;
	int subMode = 0;

	public String formInstanceId;

	final String formTemp = "Form.bin";
	File outFile = null;
	FileOutputStream outFileStream = null;

	File inBASE64 = null;
	FileInputStream inBASE64Stream = null;

	File outPDF = null;
	FileOutputStream outPDFStream = null;

	public GetFormByIdHandler(String _formInstanceId) {
		super();
		this.formInstanceId = _formInstanceId;
	}

	/**
	 * Resolves name under dir and throws an IOException unless the canonical path lies inside dir.
	 * For example, "../x.pdf" resolves above dir and throws.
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
		resp = new GetFormByIdResponse();
		// gotForm starts false for each document and becomes true only after decoding and
		// encryptFile finish.
		resp.gotForm = false;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

		if (localName.equalsIgnoreCase("GetCompletedFormByIdResult")) {
			mode = GETCOMPLETEDFORMBYIDRESULT;
		}

		// Writing starts only in result mode. mode is never reset, so it stays set for the rest of
		// the document.
		if (localName.equalsIgnoreCase("PdfBytes") && mode == GETCOMPLETEDFORMBYIDRESULT) {
			writingFile = true;

			outFile = new File("//data//data//com.ixbetia.mobile//databases", formTemp);
			try {
				outFileStream = new FileOutputStream(outFile);
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		else if (localName.equalsIgnoreCase("CompletedFormId") && mode == GETCOMPLETEDFORMBYIDRESULT) {
			writingFile = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (writingFile) {
			try {
				byte[] buff = new byte[length];
				// Base64 text is ASCII, so the array holds one byte per char and writing length
				// bytes covers the whole chunk.
				buff = new String(ch, start, length).getBytes();
				outFileStream.write(buff, 0, length);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Cleared on every end tag, so file writing stops at the first element that closes after
		// PdfBytes opens.
		writingFile = false;

		if (mode == GETCOMPLETEDFORMBYIDRESULT) {

			if (localName.equals("PdfBytes")) {

				try {
					outFileStream.flush();
					outFileStream.close();

					inBASE64 = new File("//data//data//com.ixbetia.mobile//databases", formTemp);
					outPDF = formFile(new File("//data//data//com.ixbetia.mobile//databases"), formInstanceId + ".pdf");

					try {
						inBASE64Stream = new FileInputStream(inBASE64);
						outPDFStream = new FileOutputStream(outPDF);
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					// 9600 is a multiple of 4, so each full chunk ends on a Base64 group boundary
					// and can be decoded on its own.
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

						new PdfEncryptor().encryptFile(formInstanceId + ".pdf");

						resp.gotForm = true;
					}
					else {
						// An empty or missing temp file gives no PDF: the streams are closed and
						// the output file is deleted.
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
		}

	}

}
