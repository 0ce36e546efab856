/*
 * Immutable value holding one distance band of weapon damage: start and end in meters plus head,
 * body and leg damage, filled from JSON by Gson through the serialized name on each field.
 * Equality and hashing cover all five fields, so two bands with the same numbers are
 * interchangeable as map keys or set members.
 */
package com.example.valcheck;

import com.google.gson.annotations.SerializedName;

public final class DamageRange {
    public static final int $stable = 0;
    @SerializedName("rangeStartMeters")
    private final int start;
    @SerializedName("rangeEndMeters")
    private final int end;
    @SerializedName("headDamage")
    private final double head;
    @SerializedName("bodyDamage")
    private final double body;
    @SerializedName("legDamage")
    private final double leg;

    public DamageRange(int start, int end, double head, double body, double leg) {
        this.start = start;
        this.end = end;
        this.head = head;
        this.body = body;
        this.leg = leg;
    }

    public final double getBody() {
        return body;
    }

    public final int getEnd() {
        return end;
    }

    public final double getHead() {
        return head;
    }

    public final double getLeg() {
        return leg;
    }

    public final int getStart() {
        return start;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DamageRange)) return false;
        DamageRange that = (DamageRange) o;
        if (start != that.start) return false;
        if (end != that.end) return false;
        // Double.compare rather than == makes NaN equal to itself and treats 0.0 and -0.0 as
        // different, which keeps equals consistent with Double.hashCode below.
        if (Double.compare(head, that.head) != 0) return false;
        if (Double.compare(body, that.body) != 0) return false;
        return Double.compare(leg, that.leg) == 0;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same five fields that equals compares;
        // changing one method without the other breaks hash-based collections.
        int result = Integer.hashCode(start);
        result = 31 * result + Integer.hashCode(end);
        result = 31 * result + Double.hashCode(head);
        result = 31 * result + Double.hashCode(body);
        result = 31 * result + Double.hashCode(leg);
        return result;
    }

    @Override
    public String toString() {
        return "DamageRange(start=" + start + ", end=" + end + ", head=" + head + ", body=" + body + ", leg=" + leg + ")";
    }
}
