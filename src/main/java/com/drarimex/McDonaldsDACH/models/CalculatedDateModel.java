/*
 * Bundles a current-time value, a day-of-week number and service start and end Joda DateTime
 * values. It only returns them and computes nothing; it has no setters.
 */
package com.drarimex.McDonaldsDACH.models;

import org.joda.time.DateTime;

public class CalculatedDateModel {

    private DateTime myUTCCurTime;
    private int myDayOfWeek;
    private DateTime srvcStart;
    private DateTime srvcEnd;

    /**
     * Stores each argument as given, with no conversion or range checks; nulls are kept and
     * returned by the getters.
     */
    public CalculatedDateModel(DateTime myUTCCurTime, int myDayOfWeek, DateTime srvcStart, DateTime srvcEnd) {
        this.myUTCCurTime = myUTCCurTime;
        this.myDayOfWeek = myDayOfWeek;
        this.srvcStart = srvcStart;
        this.srvcEnd = srvcEnd;
    }

    public int getMyDayOfWeek() {
        return myDayOfWeek;
    }

    public DateTime getMyUTCCurTime() {
        return myUTCCurTime;
    }

    public DateTime getSrvcEnd() {
        return srvcEnd;
    }

    public DateTime getSrvcStart() {
        return srvcStart;
    }
}
