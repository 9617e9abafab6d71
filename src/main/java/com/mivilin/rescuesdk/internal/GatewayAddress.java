package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

/**
 * One gateway the session may use: its address and the weight it gets when a gateway is picked
 * at random. It comes from the descriptor's ResolvedGatewayList or from a gateway list response.
 */
public class GatewayAddress {
    @SerializedName("Address") String address;
    @SerializedName("Weight")  int weight;

    public GatewayAddress(String address, int weight) {
        this.address = address;
        this.weight = weight;
    }

    public String getAddress() {
        return address;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GatewayAddress)) return false;
        GatewayAddress that = (GatewayAddress) o;
        return weight == that.weight && (address != null ? address.equals(that.address) : that.address == null);
    }

    @Override
    public int hashCode() {
        return 31 * (address != null ? address.hashCode() : 0) + weight;
    }

    @Override
    public String toString() {
        return weight + " " + address;
    }
}
