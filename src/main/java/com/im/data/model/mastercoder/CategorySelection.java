/*
 * Records one category id together with five independent list positions, each chosen separately
 * through its setter. The class is Serializable so a selection can be stored or passed as a single
 * object.
 */
package com.im.data.model.mastercoder;

import java.io.Serializable;

public class CategorySelection implements Serializable {

	private String categoryId = "";
	
	/**
	 * Every index starts at -1, which is below any valid list position (0 and up). A caller must
	 * treat -1 as no selection before using the value to index a list.
	 */
	private int selectedMdmIndex = -1;
	
	private int selectedHistoryIndex = -1;
	
	private int selectedExamIndex = -1;
	
	private int selectedTimeIndex = -1;
	
	private int selectedCodeIndex = -1;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public int getSelectedMdmIndex() {
		return selectedMdmIndex;
	}

	public void setSelectedMdmIndex(int selectedMdmIndex) {
		this.selectedMdmIndex = selectedMdmIndex;
	}

	public int getSelectedHistoryIndex() {
		return selectedHistoryIndex;
	}

	public void setSelectedHistoryIndex(int selectedHistoryIndex) {
		this.selectedHistoryIndex = selectedHistoryIndex;
	}

	public int getSelectedExamIndex() {
		return selectedExamIndex;
	}

	public void setSelectedExamIndex(int selectedExamIndex) {
		this.selectedExamIndex = selectedExamIndex;
	}

	public int getSelectedTimeIndex() {
		return selectedTimeIndex;
	}

	public void setSelectedTimeIndex(int selectedTimeIndex) {
		this.selectedTimeIndex = selectedTimeIndex;
	}

	public void setSelectedCodeIndex(int selectedCodeIndex) {
		this.selectedCodeIndex = selectedCodeIndex;
	}
}
