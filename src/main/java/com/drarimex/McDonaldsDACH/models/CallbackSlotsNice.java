package com.drarimex.McDonaldsDACH.models;

/**
 * One row of the nice getCallBackAgentAvailability answer: start and end (UTC,
 * yyyy-MM-dd'T'HH:mm:ss), the number of free places and the slot id.
 */
public class CallbackSlotsNice {
    private String start;
    private String end;
    private int count;
    private int slot;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public int getCount() {
        return count;
    }

    public int getSlot() {
        return slot;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }
}
