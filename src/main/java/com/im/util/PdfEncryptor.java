/*
 * Encrypts and decrypts PDF files with a password built from the credentials SoapService holds
 * when the instance is constructed. encryptFile and decryptFile read a named file from the app's
 * databases directory and write a renamed copy through applySecurity or removeSecurity. They
 * delete the source only when that write succeeds. createUnsecuredCopy works on a full path and
 * keeps the source. removeSecurity unlocks with this instance's key, so that key must match the
 * one an encrypted file was saved with.
 */
package com.im.util;

import com.im.data.AppBridge;
import com.im.data.ResourceIds;
import com.im.data.remote.soap.LoginCredential;
import com.im.data.remote.soap.SoapService;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFNet;
import com.soldebex.sdf.SecurityHandler;

import java.util.Locale;

public class PdfEncryptor {

  private String key = "test";

  public PdfEncryptor() {
    LoginCredential credential = SoapService.getInstance().GetCredentials();
    key = "test";
    if (credential != null) {
      // The key joins the password, device hash and user id. The last two are lowercased with
      // Locale.US so the result does not vary with the device language. With no credential, the
      // fixed default stays.
      key = credential.password + credential.deviceIdUserHash.toLowerCase(Locale.US) + credential.userId.toLowerCase(Locale.US);
    }
    // A library setup failure is only printed, so construction still succeeds.
    try {
      if (!PDFNet.a()) {
        PDFNet.a(AppBridge.getAppContext(), ResourceIds.Raw.pdfnet, "YOUR_PDFNET_LICENSE_KEY");
      }
    } catch (PDFNetException e) {
      e.printStackTrace();
    }
  }

  private void deleteDatabaseFile(String strFileName){
    java.io.File file = new java.io.File("//data//data//com.ixbetia.mobile//databases",strFileName);
    if (file.exists()) {
      file.delete();
    }
  }

  public String encryptFile(String strFileName) {

    String suffix = "_secured.pdf";
    String strEncryptFileName = null;
    if (strFileName.endsWith(".pdf")) {
      // Example: "scan.pdf" becomes "scan_secured.pdf". A name not ending in .pdf returns null
      // before any file is opened.
      strEncryptFileName = strFileName.substring(0, strFileName.lastIndexOf(".pdf")).concat(suffix);
    } else if (strFileName.endsWith("_unsecured.pdf")) {
      strEncryptFileName = strFileName.substring(0, strFileName.lastIndexOf("_unsecured.pdf")).concat(suffix);
    } else {
      return null;
    }
    String secure_path = "//data//data//com.ixbetia.mobile//databases/";

    try {
      java.io.InputStream unprotected = new java.io.FileInputStream(new java.io.File("//data//data//com.ixbetia.mobile//databases", strFileName));

      PDFDoc doc = new PDFDoc(unprotected);

      // The source is deleted only after the secured copy is saved. Any exception skips the delete
      // and returns null, leaving the original in place.
      applySecurity(doc, secure_path + strEncryptFileName );
      deleteDatabaseFile(strFileName);
      return strEncryptFileName;
    } catch (java.io.FileNotFoundException e) {
      e.printStackTrace();
    } catch (PDFNetException e) {
      e.printStackTrace();
    } catch (java.io.IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
        e.printStackTrace();
    }
    return null;
  }

  /**
   * Replaces any existing security handler with a new one whose user password is the instance key.
   * The document is closed after saving, so callers must not use it afterwards.
   */
  public void applySecurity(PDFDoc doc, String filePath) throws PDFNetException {
    doc.initSecurityHandler();
    SecurityHandler new_handler = new SecurityHandler();
    new_handler.changeUserPassword(key);

    // Set security permissions.
    new_handler.setPermission(4, true);
    new_handler.setPermission(6, false);

    // Set the new handler.
    doc.setSecurityHandler(new_handler);

    // Save the changes.
    doc.save(filePath, 16L, null);
    doc.close();
  }

  public String decryptFile(String strFileName) {
    String suffix = "_unsecured.pdf";
    String decryptFileName = null;
    if (strFileName.endsWith("_secured.pdf")) {
      // Example: "scan_secured.pdf" becomes "scan.pdf", "scan.pdf" becomes "scan_unsecured.pdf",
      // and "scan" becomes "scan_unsecured.pdf".
      decryptFileName = strFileName.substring(0, strFileName.lastIndexOf("_secured.pdf")).concat(".pdf");
    } else if (strFileName.endsWith(".pdf")) {
      decryptFileName = strFileName.substring(0, strFileName.lastIndexOf(".pdf")).concat(suffix);
    } else {
      decryptFileName = strFileName + suffix;
    }

    try {
      java.io.InputStream protected1 = new java.io.FileInputStream(new java.io.File("//data//data//com.ixbetia.mobile//databases", strFileName));
      PDFDoc doc = new PDFDoc(protected1);
      removeSecurity(doc, "//data//data//com.ixbetia.mobile//databases/" + decryptFileName);
      deleteDatabaseFile(strFileName);
    } catch (java.io.FileNotFoundException e) {
      e.printStackTrace();
    } catch (PDFNetException e) {
      e.printStackTrace();
    } catch (java.io.IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The computed name is returned even when an exception was caught and nothing was written.
    return decryptFileName;
  }
  public void removeSecurity(PDFDoc doc, String filePath) throws PDFNetException {

    // Unlock the document with the key when needed.
    if (!doc.initSecurityHandler())
    {
      // The fallback opens the standard handler with this instance's key, which must equal the key
      // the file was secured with.
      doc.initStdSecurityHandler(key);
    }
    doc.removeSecurity();
    doc.save(filePath, 16L, null);
    doc.close();

  }

  public String createUnsecuredCopy(String path){
    // String.replace changes every ".pdf" in the path, including any in a directory name, to
    // "_usecured.pdf". The name is returned even if writing the copy failed.
    String strUnsecuredFileName = path.replace(".pdf", "_usecured.pdf");
    try {
      java.io.InputStream POIVirus = new java.io.FileInputStream(new java.io.File(path));
      PDFDoc doc = new PDFDoc(POIVirus);
      removeSecurity(doc, strUnsecuredFileName);
    } catch (java.io.FileNotFoundException e) {
      e.printStackTrace();
    } catch (PDFNetException e) {
      e.printStackTrace();
    } catch (java.io.IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return strUnsecuredFileName;
  }

}
