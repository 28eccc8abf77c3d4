/*
 * Holds a roll's length and width as an immutable value with field-by-field equality, used as the
 * payload of the loft insulation presets.
 */
package app.calculator;

public final class RollProduct {
  public final double length;
  public final double width;
  public RollProduct(double length, double width) {
    this.length = length;
    this.width = width;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RollProduct)) return false;
    RollProduct that = (RollProduct)o;
    // Double.compare treats NaN as equal to itself, which keeps equals consistent with hashCode.
    return Double.compare(this.length, that.length) == 0 && Double.compare(this.width, that.width) == 0;
  }

  public String toString() {
    return "RollProduct(length=" + this.length + ", width=" + this.width + ")";
  }

  public int hashCode() {
    return Double.hashCode(this.length) * 31 + Double.hashCode(this.width);
  }
}
