/*
 * Serializable holder of a survey record: survey and visit ids, a content id, and the survey's
 * data, document and integration objects.
 */
package com.im.data.remote.json.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class DispoCalculator implements Serializable {
	public String SurveyDataId = "";
	public String PatientVisitId = "";
	public int SurveyContentId;
	public SurveyData SurveyData;
	public SurveyDocument SurveyDocument;
	public SurveyIntegrationData SurveyIntegrationData;
	
	/**
	 * SurveyData is a non-static inner class, so each instance needs an enclosing DispoCalculator
	 * and serializes a reference to it; SurveyAnswer is static and needs neither.
	 */
	public class SurveyData implements Serializable {
		public String Type = "";
		public String Version = "";
		public ArrayList<SurveyAnswer> SurveyAnswers = null;
	}
	
	public static class SurveyAnswer implements Serializable {
		public String QuestionKey = "";
		public String AnswerKey = "";
	}
}
