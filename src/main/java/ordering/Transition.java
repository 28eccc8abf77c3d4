/*
 * Orders from-to string steps by a major, then minor, number.
 */
package ordering;

public final class Transition implements Comparable {

    public final int major;

    public final int minor;

    public final String from;

    public final String to;

    public Transition(int major, int minor, String from, String to) {
        this.major = major;
        this.minor = minor;
        this.from = from;
        this.to = to;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        Transition that = (Transition) other;
        int majorDiff = this.major - that.major;
        // The minor number breaks ties; from and to never affect order. Example: (2,1) against
        // (2,3) gives -2.
        return majorDiff == 0 ? this.minor - that.minor : majorDiff;
    }
}
