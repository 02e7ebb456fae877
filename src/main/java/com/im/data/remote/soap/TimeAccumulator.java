/*
 * Measures how a download's processing time splits between parsing and saving, then writes the
 * results into the SyncTimeCalculator instance. reset starts the overall clock. Each start/stop
 * pair adds one saving interval to the running total, and type 1 also marks the patient save
 * window while type 2 marks the bill window. finalResult counts everything not spent saving as
 * parsing, publishes the figures and starts a new round.
 */
package com.im.data.remote.soap;

public class TimeAccumulator {

    private long mStartTime;
    private long mStopTime;
    private long mTotalSavingTime;
    private long mParsingStartTime;
    private long mParsingEndtTime;
    private long mPatientStartTime;
    private long mPatientEndTime;
    private long mBillStartTime;
    private long mBillEndTime;


    public TimeAccumulator() {
        reset();
    }

    public void reset() {
        mParsingStartTime = System.currentTimeMillis();
        mTotalSavingTime = 0;
        mStopTime = 0;
        mStartTime = 0;
    }

    public void start(int type) {
        mStartTime = System.currentTimeMillis();
        if(type == 1){
            mPatientStartTime = mStartTime;
        }else if(type == 2){
            mBillStartTime = mStartTime;
        }
    }

    public void start(){
        mStartTime = System.currentTimeMillis();
    }

    public void stop(int type) {
        mStopTime = System.currentTimeMillis();
        mTotalSavingTime += (mStopTime - mStartTime);
        if(type == 1 ){
            mPatientEndTime = mStopTime;
        }else if(type == 2){
            mBillEndTime = mStopTime;
        }
    }

    public void stop(){
        mStopTime = System.currentTimeMillis();
        mTotalSavingTime += (mStopTime - mStartTime);
    }
    public void finalResult() {
        mParsingEndtTime = System.currentTimeMillis();

        // For example, 1000 ms since reset with 300 ms of saving intervals gives 700 ms of
        // parsing.
        long parsingTime = ((mParsingEndtTime - mParsingStartTime) - (mTotalSavingTime ));
        SyncTimeCalculator.getInstance().parsingTime = parsingTime;
        SyncTimeCalculator.getInstance().savingTime = mTotalSavingTime;
        // The patient and bill figures use the latest type-1 and type-2 marks. reset does not
        // clear those marks, so they carry over into the next round.
        SyncTimeCalculator.getInstance().patientSavingTime = (mPatientEndTime - mPatientStartTime);
        SyncTimeCalculator.getInstance().billSavingTime = (mBillEndTime - mBillStartTime);
        reset();
    }
}
