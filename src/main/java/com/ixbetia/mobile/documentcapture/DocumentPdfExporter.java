/*
 * Builds a PDF from captured page images, one page per image in array order, and saves it as
 * documentId.pdf in the capture directory. A page whose image path contains "land" is 1650 wide by
 * 1275 high; any other page is 1275 by 1650. This matches DocumentImageProcessor's output, so each
 * image is drawn at its own pixel size from the page origin. After saving,
 * PdfEncryptor.applySecurity receives the open document and its path. The returned
 * PatientDocument2 carries the plain PDF path, the id and the page count.
 */
package com.ixbetia.mobile.documentcapture;

import com.im.data.model.patient.document.PatientDocument2;
import com.im.util.PdfEncryptor;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.ElementBuilder;
import com.soldebex.pdf.ElementWriter;
import com.soldebex.pdf.Image;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;

public class DocumentPdfExporter
{

	private static final int PDF_MARGIN = 150;

	private final int TargetWidth = 1275;

	private final int TargetHeight = 1650;

	private PdfEncryptor pdfUtils;

	private String docCaptureDirectory;

	private String encryptedFilePath;

	public DocumentPdfExporter(String docCaptureDirectory)
	{
		this.docCaptureDirectory = docCaptureDirectory;
		pdfUtils = new PdfEncryptor();
	}

	public PatientDocument2 exportPdf(String[] scannedImages, String documentId)
	{
		String imagePdfFilePath = docCaptureDirectory + "/" + documentId + ".pdf";
		encryptedFilePath = docCaptureDirectory + "/" + documentId + "_encrypted.pdf";

		PatientDocument2 document = new PatientDocument2();
		document.setFileName(imagePdfFilePath);
		document.setDocumentId(documentId);
		// Replaced by the document's own count after the save, and by 0 (nothing captured) if
		// PDFNetException stops the build.
		document.setTotalPages(scannedImages.length);

		PDFDoc doc = null;
		try
		{
			doc = new PDFDoc();

			for (String imagePath : scannedImages)
			{
				ElementBuilder eb = new ElementBuilder(); // Used to build new Element objects
				ElementWriter writer = new ElementWriter(); // Used to write Elements to the page

				Page page;
				// Any "land" in the path, including in a directory name, selects a landscape page.
				if (imagePath.contains("land"))
					page = doc.pageCreate(new Rect(0, 0, TargetHeight, TargetWidth));
				else
					page = doc.pageCreate(new Rect(0, 0, TargetWidth, TargetHeight));

				writer.begin(page);

				Image image = Image.create(doc.getSDFDoc(), imagePath);
				writer.writePlacedElement(eb.createImage(image, 0, 0, image.getImageWidth(), image.getImageHeight()));

				writer.end();
				// A page is appended only after writer.end has finished its content.
				doc.pagePushBack(page);
			}

			doc.save(imagePdfFilePath, 0L, null);
			document.setTotalPages(doc.getPageCount());
			
			pdfUtils.applySecurity(doc, imagePdfFilePath);

		}
		catch (PDFNetException e)
		{
			e.printStackTrace();
			document.setTotalPages(0);
		}
		finally
		{
			// The document is closed in finally, whether the build succeeded or failed.
			if (doc != null)
			{
				try
				{
					doc.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return document;
	}

	public String encryptFile(String printPath)
	{
		// Returns whatever PdfEncryptor.createUnsecuredCopy produces for printPath.
		return pdfUtils.createUnsecuredCopy(printPath);
	}
}
