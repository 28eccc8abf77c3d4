/*
 * Immutable pair of brick dimensions used as the payload of a dropdown preset, with value-based
 * equality. equals and hashCode also fold in a fixed joint value of 10.0 that is not stored, so it
 * never tells two presets apart; only length and height do.
 */
package app.calculator;

public final class BrickPreset {
    public final double brickLength;
    public final double brickHeight;

    public BrickPreset(double brickLength, double brickHeight) {
        this.brickLength = brickLength;
        this.brickHeight = brickHeight;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrickPreset)) {
            return false;
        }
        BrickPreset brickPreset = (BrickPreset) obj;
        brickPreset.getClass();
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches the
        // bit-based hashes below.
        return Double.compare(10.0d, 10.0d) == 0 && Double.compare(this.brickLength, brickPreset.brickLength) == 0 && Double.compare(this.brickHeight, brickPreset.brickHeight) == 0;
    }
    @Override
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(10.0d);
        long doubleToLongBits2 = Double.doubleToLongBits(this.brickLength);
        long doubleToLongBits3 = Double.doubleToLongBits(this.brickHeight);
        return (((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ((int) ((doubleToLongBits3 >>> 32) ^ doubleToLongBits3));
    }
    @Override
    public final String toString() {
        return "BrickPreset(mortarJoint=10.0, brickLength=" + this.brickLength + ", brickHeight=" + this.brickHeight + ")";
    }
}
