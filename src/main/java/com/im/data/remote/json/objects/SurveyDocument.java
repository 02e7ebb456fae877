/*
 * Nested types describing a survey as plain serializable fields: the document holds sections, each
 * section holds questions, and each question has answer settings and options.
 */
package com.im.data.remote.json.objects;

import java.util.ArrayList;

public class SurveyDocument implements java.io.Serializable {
    /**
     * The only static nested class here; SurveyQuestion and its two classes are inner classes, so
     * each instance holds a reference to its enclosing object.
     */
    public static class SurveySection implements java.io.Serializable {
        public String Id;
        public String Title;
        public ArrayList<SurveyQuestion> SurveyQuestions;
    }

    public class SurveyQuestion implements java.io.Serializable {
        public String Key;
        public String Value;
        public AnswerSettings AnswerSettings;
        public ArrayList<AnswerOption> AnswerOptions;

        public class AnswerSettings implements java.io.Serializable {
            /**
             * The empty-string defaults mean a freshly built object never holds null in these
             * fields.
             */
            public String AnswerType = "";
            public String DefaultKey = "";
            public boolean IsRequired;
        }

        public class AnswerOption implements java.io.Serializable {
            public String Key = "";
            public String Value = "";
        }
    }

    /**
     * Version defaults to 0 when not set.
     */
    public String Type = "";
    public int Version;
    public ArrayList<SurveySection> SurveySections;
}
