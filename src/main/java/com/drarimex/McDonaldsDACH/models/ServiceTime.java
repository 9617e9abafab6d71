/*
 * Holds a location key and that location's UTC offset as separate hour and minute parts.
 * ServicesTable fetches one from App.app.serviceTimes by the stored location preference and
 * subtracts the offset from an entry's local opening times to get UTC instants.
 */
package com.drarimex.McDonaldsDACH.models;

public class ServiceTime {

    private int offsetHours, offsetMinutes;
    private String location;

    public ServiceTime(int offsetHours, int offsetMinutes, String location) {

        this.offsetHours = offsetHours;
        this.offsetMinutes = offsetMinutes;
        this.location = location;

    }

    public String getLocation() {

        return location;

    }

    public int getOffsetHours() {

        return offsetHours;

    }

    public int getOffsetMinutes() {

        return offsetMinutes;

    }

    public void setLocation(final String location) {

        this.location = location;

    }

    public void setOffsetHours(final int offsetHours) {

        this.offsetHours = offsetHours;

    }

    public void setOffsetMinutes(final int offsetMinutes) {

        this.offsetMinutes = offsetMinutes;

    }

}
