/*
 * Deletes PDF files from a fixed docs directory whose names contain a key derived from each
 * requested path. deleteDocument wraps one path in a list for deleteDocuments, which pairs every
 * listed .pdf with every requested key and passes each match to deleteFile through the shared
 * mFile field.
 */
package com.ixbetia.mobile.util;

import com.im.util.LogUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class DocumentFileDeleter {

	
    private final String FILE_DELETE_ERROR = "Error deleteing File";
    private File mFile;

	public DocumentFileDeleter() {
	}

	/**
	 * Deletes whatever mFile currently points to, so callers must set mFile first; a thrown
	 * exception is logged and reported as false.
	 */
	private boolean deleteFile() {
		boolean isSuccessful = false;

		try {
			isSuccessful = mFile.delete();
		} catch (Exception e) {
			LogUtils.error(FILE_DELETE_ERROR, String.format("Could not delete file %s", mFile.getAbsolutePath()));
		} // end try

		return isSuccessful;
	}

	public boolean deleteDocument(String fileToDelete) {
		boolean success = true;
		ArrayList<String> list = new ArrayList<String>();

		list.add(fileToDelete);
		if (list.size() > 0) {
			deleteDocuments(list);
		} // end if

		return success;
	}

	public void deleteDocuments(ArrayList<String> filesToDelete) {

		File saveDir = new File("//data//data//com.ixbetia.mobile//docs");
		FilenameFilter pdfFilter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".pdf");
			}
		};
		// listFiles returns null when the directory is missing or cannot be read, and the null
		// check below then does nothing.
		File[] files = saveDir.listFiles(pdfFilter);

		if (null != files) {
			for (File file : files) {
				for (String string : filesToDelete) {

					try {
						String fileKey = getFileKey(string);
						if (!fileKey.isEmpty() && file.getName().contains(fileKey)) {
							mFile = file;
							deleteFile();

						} // end if
					} catch (Exception e) {
						LogUtils.error(FILE_DELETE_ERROR, String.format("Could not delete file %s", file.getAbsolutePath()));

					} // end try
				} // end for
			} // end for
		}

	}
	/**
	 * For example, "//data//data//com.ixbetia.mobile//docs/abc.pdf" loses the directory prefix,
	 * then every "/", then ".pdf", giving "abc". An empty result is skipped by the caller.
	 */
	private String getFileKey(String fileString) {
		String fileKey = fileString.replace("//data//data//com.ixbetia.mobile//docs", "");
		fileKey = fileKey.replace("/", "");
		fileKey = fileKey.replace(".pdf", "");
		return fileKey;
	}

}
