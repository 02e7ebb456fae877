/*
 * Serializable holder for survey data in two parts: the proposal options and rejection reasons
 * offered to a convener, and the values a submission recorded against them.
 */
package com.im.data.remote.json.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyIntegrationData implements Serializable {
    /**
     * Fields carry no SerializedName, so any JSON mapping must use these exact capitalised names.
     */
    public ConvenerData ConvenerData;
    public IntegrationData IntegrationData;

    public class ConvenerData implements Serializable {
        public ArrayList<ProposalOption> ProposalOptions;
        public ArrayList<RejectionReason> RejectionReasons;

        public class ProposalOption implements Serializable {
            public String Key = "";
            public String Value = "";
            /**
             * Defaults to -1 rather than 0, so an option without a disposition pick id stays
             * distinguishable.
             */
            public int DispositionPickId = -1;
        }

        public class RejectionReason implements Serializable {
            public String Key = "";
            public String Value = "";
        }
    }

    public class IntegrationData implements Serializable {
        public String ProposalKey = "";
        public String SubmissionId = "";
        /**
         * Holds the Key of the chosen RejectionReason, kept as a string with an empty default.
         */
        public String SelectedRejectionKey = "";
        public String Comments = "";
        /**
         * Each date is kept twice as a string, one field suffixed AsDateTime; neither is parsed
         * here.
         */
        public String DateOfSubmissionAsDateTime = "";
        public String DateOfSubmission = "";

        public String DateCompletedAsDateTime = "";
        public String DateCompleted = "";
    }
}
