/*
 * Keeps a document directory path and a PdfEncryptor made at construction, and hands a path to
 * that encryptor to write an unsecured copy, returning the copy's path.
 */
package com.im.util;

public class DocumentCapture {
  private static final int PDF_MARGIN = 150;
  private final int TargetWidth = 1275;
  private final int TargetHeight = TargetWidth * 1650/1275;
  private String docCaptureDirectory = null;
  private String encryptedFilePath;

  private PdfEncryptor pdfUtils;

  public DocumentCapture(String docPath) {
    this.docCaptureDirectory = docPath;
    pdfUtils = new PdfEncryptor();
  }

  public String makeUnsecuredCopy(String path) {

    String strUnsecuredFileName = pdfUtils.createUnsecuredCopy(path);
    return strUnsecuredFileName;
  }
}
